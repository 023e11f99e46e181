/*
 * Reports device code 103 as always supported and defers every other code to BaseDeviceManager,
 * whose constructor still calls HALMisc.setDev(1).
 */
package app.device.control;

import com.port.Device;

public class ExtendedDeviceManager extends BaseDeviceManager{

	public ExtendedDeviceManager(){
		super();
	}
	
	@Override
	public boolean support(String deviceName) {
		
		int deviceCode = Device.convertDevice(deviceName);
		// Negative codes return false without reaching the parent.
		if(deviceCode < 0 ) return false;
		
		switch(deviceCode){
		case 103:
			return true;
		default:
			return super.support(deviceName);
		}
		
	}
}
