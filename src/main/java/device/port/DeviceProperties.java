/*
 * Properties provider that reports the Android release string as the version and ro.serialno as
 * the serial. It claims no peripherals: support is always false, every model is "NONE", and the
 * constructor does nothing.
 */
package device.port;

import android.annotation.SuppressLint;
import android.os.Build;

import com.port.PropertiesManager;
import com.util.SystemUtils;

public class DeviceProperties extends PropertiesManager {

	@SuppressLint("DefaultLocale")
	public DeviceProperties() {
	}

	@Override
	public String getVersion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getSN() {
		return SystemUtils.getSystemProperties("ro.serialno");
	}

	@Override
	public boolean support(String device) {
		return false;
	}

    @Override
    public String getDeviceModel(String device) {
		return "NONE";
    }
}
