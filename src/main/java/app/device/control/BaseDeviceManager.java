/*
 * Device-support layer that calls HALMisc.setDev(1) once per instance, after the parent
 * constructor runs, and passes every non-negative device code on to HardwareProperties.
 */
package app.device.control;

import app.device.link.HardwareProperties;

import velvotor.device.utils.HALMisc;

import com.port.Device;

public class BaseDeviceManager extends HardwareProperties{


	public BaseDeviceManager(){
		super();
		HALMisc.setDev(1);	
	}
	
	@Override
	public boolean support(String deviceName) {
		
		int deviceCode = Device.convertDevice(deviceName);
		// Negative codes are rejected before the parent sees them; code 0x11 takes the same path
		// as every other code.
		if(deviceCode < 0) return false;
		
		switch(deviceCode){
		case 0x11:
		default:
			return super.support(deviceName);
		}
		
	}
	
	@Override
	public String getDeviceModel(String deviceName) {
		
		int deviceCode = Device.convertDevice(deviceName);
		// Unknown names give "NONE"; both branches return the parent's model.
		if(deviceCode < 0) return "NONE";
		
		switch(deviceCode){
		case 0x11:
			return super.getDeviceModel(deviceName);
		default:
			return super.getDeviceModel(deviceName);
		}
		
	}
	
}
