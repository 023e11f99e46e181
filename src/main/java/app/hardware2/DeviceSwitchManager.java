package app.hardware2;

import com.port.SwitchManager;

/**
 * Only validates the switch name: a name that convertSwitch maps to 0 fails, any other succeeds,
 * and no hardware is touched.
 */
public class DeviceSwitchManager extends SwitchManager {
	@Override
	public boolean enable(String device) {
		if (0 == convertSwitch(device)) {
			return false;
		}
		
		return true;
	}

	@Override
	public boolean disable(String device) {
		if (0 == convertSwitch(device)) {
			return false;
		}
		
		return true;
	}	
}
