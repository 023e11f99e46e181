/*
 * Maps switch names to hardware actions: pressing the scanner trigger through the shared link
 * manager, and routing RFID and PSAM through HALMisc.
 */
package app.device.config;

import app.device.link.ScannerLink;

import velvotor.device.utils.HALMisc;

import com.port.Adapt;
import com.port.LinkManager;
import com.port.SwitchManager;

public class PowerSwitchManager extends SwitchManager{

	@Override
	public boolean enable(String devName) {
		
		// Code 0 means the name was not recognised and is the only case that returns false; any
		// other code returns true even if no branch below acts on it.
		int code = SwitchManager.convertSwitch(devName);	
		if(code == 0) return false;
		
		// Code 102 drives the scanner trigger through the "SCAN" link, which must be a ScannerLink
		// or the cast throws.
		if(102 == code){
			LinkManager lm = Adapt.getLinkmanagerInstance();
			ScannerLink link = (ScannerLink)lm.getLink("SCAN");
			link.triggerScan(true);
		}
		// Enabling passes 1 to connectRFID for code 1 and 0 for code 2; disabling passes 0 for
		// both.
		if(code == 0x01){
			HALMisc.connectRFID(1);
		}else if(code == 0x02){	
			HALMisc.connectRFID(0);
		}
		// Code 5 selects PSAM channel 0 and code 0x11 (17) selects channel 1.
		if(code == 0x05){
			HALMisc.connectPSAM(0);
		}else if(code == 0x11){
			HALMisc.connectPSAM(1);
		}
	
		return true;
	}

	@Override
	public boolean disable(String devName) {
		
		int code = SwitchManager.convertSwitch(devName);
		if(code == 0) return false;

		if(102 == code){
			final LinkManager lm = Adapt.getLinkmanagerInstance();
			ScannerLink link = (ScannerLink)lm.getLink("SCAN");
			link.triggerScan(false);
		} 
		if(code == 0x01 || code == 0x02){
			HALMisc.connectRFID(0);
		}
		// Disabling either PSAM code returns the selector to 0.
		if(code == 0x05){
			HALMisc.connectPSAM(0);
		}else if(code == 0x11){
			HALMisc.connectPSAM(0);
		}
		return true;
	}
	
}
