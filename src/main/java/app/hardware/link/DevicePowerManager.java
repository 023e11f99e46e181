package app.hardware.link;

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
			// Enable and disable pass writePins the same two values in opposite order.
			NativeHardware.getInstance().configurePins(0, 0x100);
			NativeHardware.getInstance().writePins(0x100, 0);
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
			NativeHardware.getInstance().configurePins(0, 0x100);
			// Unlike enable, the writePins result is returned here.
			return NativeHardware.getInstance().writePins(0, 0x100);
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
