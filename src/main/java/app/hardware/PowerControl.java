/*
 * Switches power to devices numbered by com.port.Device.convertDevice, through Power.enable and,
 * for some numbers, DeviceBridge direction and output calls. It also sequences device 15 around
 * devices 13 and 14, tracking what it has switched in three flags.
 */
package app.hardware;

import com.ralvoro.port.x3a.lib.Power;
import com.port.PowerManager;

public class PowerControl extends PowerManager
{
    /**
     * Flags record only what this instance switched and are set after Power.enable succeeds. They
     * are not read back from hardware, so a failed call leaves them unchanged.
     */
    private boolean device13Powered = false ;
    private boolean device14Powered = false;
    private boolean device15Powered = false;

    @Override
    public boolean enable(String power)
    {
        int subDev = com.port.Device.convertDevice(power);
        // Only 0 is rejected here; a negative number goes on to Power.enable.
        if (subDev == 0) return false;

        // Number 7 uses only DeviceBridge and returns true without calling Power.enable.
        if (7 == subDev)
        {
            DeviceBridge.getInstance().updateDirection(0, 256);
            DeviceBridge.getInstance().updateOutput(256, 0);
            return true;
        }

        // For 10 and 11 the bridge setup runs first, then control falls through to Power.enable
        // below.
        if (10 == subDev || 11 == subDev)
        {
            DeviceBridge.getInstance().updateMode(0, 56);
            DeviceBridge.getInstance().updateDirection(0, 56);
            DeviceBridge.getInstance().updateOutput(16, 40);
        }

        // devices 13 and 14 are never powered together
        if (13 == subDev)
        {
            if (device14Powered )
            {
                if (Power.enable(14, false) < 0)
                    return false;
                device14Powered = false;
            }
        }
        if (14 == subDev)
        {
            if (device13Powered)
            {
                if (Power.enable(13, false) < 0)
                    return false;
                device13Powered = false;
            }
        }

        if (Power.enable(subDev, true) < 0)
            return false;

        if (14 == subDev)
            device14Powered = true;
        if (13 == subDev)
            device13Powered = true;
        // device 15 is switched on after device 13 or 14
        if ((13 == subDev || 14 == subDev) && !device15Powered)
        {
            try
            {
                // Waits 100 ms between 13 or 14 coming on and 15. If 15 then fails, enable returns
                // false while the 13 or 14 flag stays set.
                Thread.sleep(100);
            } catch (InterruptedException e)
            { e.printStackTrace(); }
            if (Power.enable(15, true) < 0)
                return false;
            device15Powered = true;
        }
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
            return DeviceBridge.getInstance().updateOutput(0, 256);
        }

        if (subDev == 10 || subDev == 11)
        {
            DeviceBridge.getInstance().updateMode(0, 56);
            DeviceBridge.getInstance().updateDirection(0, 56);
            DeviceBridge.getInstance().updateOutput(56, 0);
        }

        if (13 == subDev || 14 == subDev)
        {
            // Device 15 is switched off only when the other of 13 and 14 is not flagged, and
            // before the requested device goes off.
            if ((13 == subDev || !device13Powered) && (14 == subDev || !device14Powered))
            {
                // Example: with 13 and 15 on, disabling 13 finds 14 unflagged. So 15 goes off, a
                // 100 ms pause follows, then 13 goes off, and both flags clear.
                if (Power.enable(15, false) < 0)
                    return false;
                device15Powered = false;
                try
                {
                    Thread.sleep(100);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
        if (Power.enable(subDev, false) < 0)
            return false;

        if (13 == subDev)
            device13Powered = false;
        if (14 == subDev)
            device14Powered = false;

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
