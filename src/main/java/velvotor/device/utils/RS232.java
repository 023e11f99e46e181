package velvotor.device.utils;

/**
 * JNI bindings into velvotor_dev, loaded when the class initialises. The signatures match the other
 * serial-style classes.
 */
public class RS232 {
	static {
		System.loadLibrary("velvotor_dev" );
	}
	
	public native static int Init();
	public native static int DeInit();
	public native static int ClearSendCache();	
	public native static int ClearRecvCache();
	public native static int Config(int baudrate, int databit, int parity, int stopbit, int mode);
	public native static int SendData(byte[] data, int offset, int len);
	public native static int RecvData(byte[] data, int offset, int len);
	public native static int SetTimeOut(int flag, int out);
}
