/*
 * Switches device power lines on and off through the native Power library after mapping a device
 * name to its numeric code, and reports the backup battery charge.
 */
package app.device.port;

import com.ralvoro.port.x3a.lib.Power;
import com.port.Device;
import com.port.PowerManager;

public class DevicePowerManager extends PowerManager {

    @Override
    public boolean enable(String device) {
        int dev = Device.convertDevice(device);
        // Code 0 means the name did not map, so nothing is powered.
        if (dev == 0) {
            return false;
        } else if (8 == dev) {
            // device 8 is powered through power line 9
            dev = 9;
        }

        // A negative return from the library counts as failure, and zero or positive counts as
        // success.
        if (Power.enable(dev, true) < 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean disable(String device) {
        int dev = Device.convertDevice(device);
        if (dev == 0) {
            return false;
        } else if (8 == dev) {
            dev = 9;
        }

        if (Power.enable(dev, false) < 0) {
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
        return Power.getPower(0);
    }
}
