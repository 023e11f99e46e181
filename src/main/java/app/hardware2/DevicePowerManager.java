/*
 * Switches power for device 1 by broadcasting an intent when a context has been set through
 * setContext, and by writing one byte to a proc file otherwise. Devices 3 and 4 need no action and
 * report success, and every other id fails.
 */
package app.hardware2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.port.Device;
import com.port.PowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DevicePowerManager extends PowerManager {
	Context context;
	
	private boolean setHardwareEnabled(boolean enabled) {
		// The context alone picks the path, so passing null to setContext falls back to the file
		// write.
		if (context != null) {
			Intent intent = new Intent("android.intent.action.SETTINGS_BJ");
			intent.putExtra("enable", enabled);
	    	context.sendBroadcast(intent);
	    	return true;
		} else {
			try {
				String 		 commandFileName = "/proc/AEON_BEIJIA";
				File   		 commandFile     = new File(commandFileName);
				OutputStream os   			 = new FileOutputStream(commandFile);
				os.write(enabled ? 0x30 : 0x31);
				os.flush();
				os.close();
				return true;
			} catch (Exception e) {
				Log.e("HwDebug", e.toString());
				return false;
			}
		}
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	@Override
	public boolean enable(String device) {
		int deviceId = Device.convertDevice(device);
		// Negative ids also reach the final else and return false.
		if (deviceId == 0) {
			return false;
		}
		
		if (1 == deviceId) {
			return setHardwareEnabled(true);
		} else if (3 == deviceId || 4 == deviceId) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean disable(String device) {
		int deviceId = Device.convertDevice(device);
		if (deviceId == 0) {
			return false;
		}
		
		if (1 == deviceId) {
			return setHardwareEnabled(false);
		} else if (3 == deviceId || 4 == deviceId) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public int getBackupPowerSOC() {
		return 0;
	}

	@Override
	public boolean check(String device) {
		return false;
	}
}
