package velvotor.device.utils;

/**
 * Reads version and company codes from the velvotor_dev native library.
 */
public class LibInfo {
	static {
		System.loadLibrary("velvotor_dev" );
	}
	
	public native static int getVersion();	
	public native static int getCompany();
}
