package velvotor.device.utils;

/**
 * JNI bindings implemented in velvotor_dev, which is loaded on first use of this class.
 */
public class HALMisc {
	static {
		System.loadLibrary("velvotor_dev" );
	}

	public native static boolean isUHFExist();
	public native static int connectRFID(int type);
	public native static int connectPSAM(int type);
	public native static int setDev(int dev);
}
