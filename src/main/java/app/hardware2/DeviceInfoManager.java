/*
 * Reports the platform release, the serial number from a system property, and which modules are
 * fitted, decoded once in the constructor from two hex digits of that serial into fields that
 * support and getDeviceModel then read.
 */
package app.hardware2;

import android.annotation.SuppressLint;
import android.os.Build;

import com.port.Device;
import com.port.PropertiesManager;
import com.util.SystemUtils;

public class DeviceInfoManager extends PropertiesManager {
	int snDigit4;
	int snDigit5;
	
	@SuppressLint("DefaultLocale")
	public DeviceInfoManager() {
		snDigit4 = 0;
		snDigit5 = 0;
		
		// hex digits 4 and 5 of the serial number encode the fitted modules
		String sn = getSN();
		// A serial under 15 characters leaves both digits at 0, so devices 1, 3 and 4 report
		// unsupported; a non-hex character at index 4 or 5 makes parseInt throw out of the
		// constructor.
		if (null != sn && sn.length() >= 15) {
			sn = sn.toUpperCase();
			snDigit4 = Integer.parseInt("" + sn.charAt(4), 16);
			snDigit5 = Integer.parseInt("" + sn.charAt(5), 16);
		}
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
		int deviceId = Device.convertDevice(device);
		if (deviceId < 0) {
			return false;
		}
		
		boolean support;
		switch (deviceId) {
			case 1:
				// Digit 4 qualifies at 1 to 7 or 12 to 15; for example 'C' gives 12 and counts,
				// while 0 and 8 to 11 do not.
				support = (snDigit4 > 0 && snDigit4 <= 7) || (snDigit4 > 11 && snDigit4 <= 15); 
				break;
			case 3:
				// Digit 5 selects device 3 at 1 to 9 and device 4 at 10 to 15; at 0 it selects
				// neither.
				support = (snDigit5 > 0 && snDigit5 < 10);
				break;
			case 4:
				support = (snDigit5 >= 10);
				break;
			case 101:
			case 103:
			case 106:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
				support = true;
				break;
			default:
				support = false;
				break;
		}
		return support;
	}

	@Override
	public String getDeviceModel(String device) {
		int deviceId = Device.convertDevice(device);
		if (deviceId < 0) {
			return "NONE";
		}
		
		String model;
		switch (deviceId) {
	    	case 1:
	    	case 2:
	    		model = getRFIDModel(snDigit4, deviceId);
	    		break;
	    	case 3:
	    	case 4:
	    		model = getSCANNERModel(snDigit5);
	    		break;
	    	default:
	    		model = null;
	    		break;
		}
		model = (model == null) ? "NONE" : model;
		return model;
	}
}
