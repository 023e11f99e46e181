/*
 * Switch manager that takes no action: enable and disable report success for any name
 * convertSwitch maps to a nonzero code, and false for any other name.
 */
package device.port;

import com.port.SwitchManager;

public class DeviceSwitchManager extends SwitchManager {

    @Override
    public boolean enable(String device) {
    	if(SwitchManager.convertSwitch(device) == 0) {
    		return false;
    	}
    	return true;
    }


    @Override
    public boolean disable(String device) {
    	if(SwitchManager.convertSwitch(device) == 0) {
    		return false;
    	}
    	return true;
    }
}
