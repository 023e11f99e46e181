package app.hardware.link;

import app.hardware.DeviceBridge;
import com.ralvoro.port.x3a.lib.Switch;
import com.port.SwitchManager;

public class DeviceSwitchManager extends SwitchManager {

	@Override
	public boolean enable(String device) {
		int dev = convertSwitch(device);
		// 0 means an unknown switch name.
		if (dev == 0)
			return false;
		
		if(7 == dev) {
			// Device 7 uses pin 0x04 instead of Switch; enable and disable pass updateOutput the same
			// two values in opposite order.
			DeviceBridge.getInstance().updateDirection(0, 0x04);
			DeviceBridge.getInstance().updateOutput(0x04, 0);
			return true;
		}
		
		// switch 101 is driven through switch 106
		if (101 == dev)
			dev = 106;


		int ret = Switch.connect(dev, true);
		// Any non-negative result counts as success.
		if (ret < 0)
			return false;

		return true;
	}

	@Override
	public boolean disable(String device) {
		int dev = convertSwitch(device);
		if (dev == 0)
			return false;
		
		if(7 == dev) {
			DeviceBridge.getInstance().updateDirection(0, 0x04);
			DeviceBridge.getInstance().updateOutput(0, 0x04);
			return true;
		}
		
		// Same remap as enable, so both directions act on switch 106.
		if (101 == dev)
			dev = 106;

		int ret = Switch.connect(dev, false);
		if (ret < 0)
			return false;
		
		return true;
	}

}
