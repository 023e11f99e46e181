package velvotor.device.utils;

/**
 * Native decode calls in velvotor_dev, loaded on first use of this class.
 */
public class Scanner {
	static {
		System.loadLibrary("velvotor_dev" );
	}
	
	public native static int Init();
	public native static int DeInit();	
	public native static int Decode(int mode, byte[] data, int offset, int timeout);
	public native static int Cancel();
}
