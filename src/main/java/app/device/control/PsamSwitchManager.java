/*
 * Selects the PSAM channel through HALMisc, then hands enable and disable on to
 * HardwareSwitchManager and returns its result.
 */
package app.device.control;

import app.device.link.HardwareSwitchManager;

import velvotor.device.utils.HALMisc;

import com.port.SwitchManager;

public class PsamSwitchManager extends HardwareSwitchManager {

	@Override
	public boolean enable(String deviceName) {
		
		int deviceCode = SwitchManager.convertSwitch(deviceName);
		
		// Code 5 selects channel 0 and code 0x11 selects channel 1; any other code only reaches
		// the parent.
		if(deviceCode == 0x05){
			HALMisc.connectPSAM(0);
		}else if(deviceCode == 0x11){
			HALMisc.connectPSAM(1);
		}
	
		return super.enable(deviceName);
	}

	@Override
	public boolean disable(String deviceName) {
		int deviceCode = SwitchManager.convertSwitch(deviceName);
		
		// Disabling either PSAM code first resets the selector to 0.
		if(deviceCode == 0x05){
			HALMisc.connectPSAM(0);
		}else if(deviceCode == 0x11){
			HALMisc.connectPSAM(0);
		}
		
		return super.disable(deviceName);
	}

}
