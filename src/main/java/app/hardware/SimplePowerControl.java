/*
 * Switches numbered device power like PowerControl, but with no ordering between devices and no
 * state. Number 7 is handled by DeviceBridge direction and output calls alone. Numbers 10 and 11
 * get bridge setup before Power.enable, and every other nonzero number goes straight to
 * Power.enable.
 */
package app.hardware;

import com.ralvoro.port.x3a.lib.Power;
import com.port.PowerManager;

public class SimplePowerControl extends PowerManager {

    @Override
    public boolean enable(String power)
    {
        int subDev = com.port.Device.convertDevice(power);
        if (subDev == 0) return false;

        if (7 == subDev)
        {
            DeviceBridge.getInstance().updateDirection(0, 256);
            DeviceBridge.getInstance().updateOutput(256, 0);
            return true;
        }

        if (10 == subDev || 11 == subDev)
        {
            DeviceBridge.getInstance().updateMode(0, 56);
            DeviceBridge.getInstance().updateDirection(0, 56);
            DeviceBridge.getInstance().updateOutput(16, 40);
        }

        // A negative Power.enable result means failure; zero or positive counts as success.
        if (Power.enable(subDev, true) < 0)
            return false;

        return true;
    }

    @Override
    public boolean disable(String power)
    {
        int subDev = com.port.Device.convertDevice(power);
        if (subDev == 0) return false;

        if (subDev == 7)
        {
            DeviceBridge.getInstance().updateDirection(0, 256);
            // Disabling 7 returns the bridge's updateOutput result, while enable returns true
            // regardless.
            return DeviceBridge.getInstance().updateOutput(0, 256);
        }

        if (subDev == 10 || subDev == 11)
        {
            DeviceBridge.getInstance().updateMode(0, 56);
            DeviceBridge.getInstance().updateDirection(0, 56);
            DeviceBridge.getInstance().updateOutput(56, 0);
        }

        if (Power.enable(subDev, false) < 0)
            return false;

        return true;
    }

    @Override
    public boolean check(String power) {
        return false;
    }

    @Override
    public int getBackupPowerSOC()
    {
        return Power.getPower(1);
    }
}
