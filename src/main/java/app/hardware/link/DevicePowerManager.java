package app.hardware.link;

import app.hardware.DeviceBridge;
import com.ralvoro.port.x3a.lib.Power;
import com.port.Device;
import com.port.PowerManager;

public class DevicePowerManager extends PowerManager {

	@Override
	public boolean enable(String deviceName) {
		int dev = Device.convertDevice(deviceName);
		// 0 from convertDevice means an unknown name.
		if (dev == 0)
			return false;
		
		// ESAM power is driven through the native hardware pins
		if (7 == dev) {
			// Enable and disable pass updateOutput the same two values in opposite order.
			DeviceBridge.getInstance().updateDirection(0, 0x100);
			DeviceBridge.getInstance().updateOutput(0x100, 0);
			return true;
		}
		
		// Any non-negative result counts as success.
		int ret = Power.enable(dev, true);
		if (ret < 0)
			return false;

		return true;
	}

	@Override
	public boolean disable(String deviceName) {
		int dev = Device.convertDevice(deviceName);
		if (dev == 0)
			return false;

		if (7 == dev) {
			DeviceBridge.getInstance().updateDirection(0, 0x100);
			// Unlike enable, the updateOutput result is returned here.
			return DeviceBridge.getInstance().updateOutput(0, 0x100);
		}
		
		int ret = Power.enable(dev, false);
		if (ret < 0)
			return false;
		
		return true;
	}

	@Override
	public boolean check(String deviceName) {
		return false;
	}
	
	@Override
	public int getBackupPowerSOC() {
		return Power.getPower(1);
	}
}
