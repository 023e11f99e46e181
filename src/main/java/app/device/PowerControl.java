/*
 * Turns module power on and off by device name. Most ids go to Power.enable. Id 7 is driven only
 * through one DeviceBridge output bit. Ids 10 and 11 first configure three bridge lines and then
 * also go to Power.enable.
 */
package app.device;

import com.ralvoro.port.x3a.lib.Power;
import com.port.Device;
import com.port.PowerManager;
import app.hardware.DeviceBridge;

/**********************************************************
 *  电源控制类
 **********************************************************/
public class PowerControl extends com.port.PowerManager {
    @Override
    public boolean enable(String param) {

        int id = Device.convertDevice(param);
        // Only id 0 is rejected here; any other value from convertDevice, negative ones included,
        // reaches the later steps.
        if (id == 0) return false;

        if (7 == id) {
            // The mask is bit 8 (0x100). Enable passes it as updateOutput's first argument and
            // disable as its second, with 0 in the other place.
            DeviceBridge.getInstance().updateDirection(0, 0b00000000000000000000000100000000);
            DeviceBridge.getInstance().updateOutput(0b00000000000000000000000100000000, 0);
            return true;
        }
        if (10 == id || 11 == id) {

            // Bits 3–5 (0x38) are set in mode and direction. updateOutput then gets bit 4 as its
            // first argument and bits 3 and 5 as its second.
            DeviceBridge.getInstance().updateMode(0, 0b0000000000000000000000000111000);
            DeviceBridge.getInstance().updateDirection(0, 0b0000000000000000000000000111000);
            DeviceBridge.getInstance().updateOutput(0b10000, 0b101000);
        }

        // Id 2 is sent to Power as 3, the same renumbering SwitchControl uses.
        if (2 == id) id = 3;

        // Only a negative return counts as failure.
        int ret = Power.enable(id, true);
        if (ret < 0) return false;
        return true;
    }

    @Override
    public boolean disable(String param) {
        int id = Device.convertDevice(param);
        if (id == 0) return false;

        if (7 == id) {
            DeviceBridge.getInstance().updateDirection(0, 0b00000000000000000000000100000000);
            return DeviceBridge.getInstance().updateOutput(0, 0b00000000000000000000000100000000);
        }

        if (10 == id || 11 == id) {

            DeviceBridge.getInstance().updateMode(0, 0b0000000000000000000000000111000);
            DeviceBridge.getInstance().updateDirection(0, 0b0000000000000000000000000111000);
            // On disable, all three bits 3–5 go into updateOutput's first argument.
            DeviceBridge.getInstance().updateOutput(0b111000, 0);
        }

        if (2 == id) id = 3;

        int ret = Power.enable(id, false);
        if (ret < 0) return false;
        return true;
    }

    @Override
    public boolean check(String param) {
        // Always false; no power state is read back.
        return false;
    }

    @Override
    public int getBackupPowerSOC() {
        // Returns Power.getPower(1) unchanged.
        return Power.getPower(1);
    }
}
