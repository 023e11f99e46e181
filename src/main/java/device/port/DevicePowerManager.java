/*
 * Power manager that touches no hardware. enable and disable return true for any name that
 * Device.convertDevice maps to a nonzero code and false otherwise, check always returns false, and
 * getBackupPowerSOC always returns 0.
 */
package device.port;

import com.port.Device;
import com.port.PowerManager;

/**
 * 设备电源管理类
 */
public class DevicePowerManager extends PowerManager {

    @Override
    public boolean enable(String device) {
    	if(Device.convertDevice(device) == 0) {
    		return false;
    	}
    	return true;
    }

    @Override
    public boolean disable(String device) {
    	if(Device.convertDevice(device) == 0) {
    		return false;
    	}
    	return true;
    }

    @Override
	public boolean check(String device) {
		return false;
	}
    
    @Override
    public int getBackupPowerSOC() {
    	return 0;
    }
}
