package velvotor.device.utils;

/**
 * Same native call set as RESAM except Reset. The velvotor_dev library is loaded when this class
 * first initialises.
 */
public class SecurityUnit {
	static {
		System.loadLibrary("velvotor_dev" );
	}
	
	public native static int Init();
	public native static int DeInit();
	public native static int ClearSendCache();	
	public native static int ClearRecvCache();
	public native static int Config(int baudrate, int databit, int parity, int stopbit, int mode);
	public native static int SpiConfig(int protocol, int mode, int data_order);
	public native static int SendData(byte[] data, int offset, int len);
	public native static int RecvData(byte[] data, int offset, int len);
	public native static int SetTimeOut(int flag, int out);
}
