package velvotor.device.utils;

/**
 * The usual serial-style native calls plus SetUpdataMode, all implemented in velvotor_dev and loaded
 * on first use.
 */
public class PESAM {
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
	public native static int SetUpdataMode(int updata);
}
