/*
 * Turns module switches on and off by the id from SwitchManager.convertSwitch. Ids 7 and 101 are
 * handled only through one DeviceBridge output line each. Every other nonzero id goes to
 * Switch.connect, with 2 renumbered to 3.
 */
package app.device;

import com.ralvoro.port.x3a.lib.Switch;
import com.port.SwitchManager;
import app.hardware.DeviceBridge;

/**********************************************************
 *  拨动开关类
 **********************************************************/
public class SwitchControl extends SwitchManager {

    @Override
    public boolean enable(String param) {

        int id = SwitchManager.convertSwitch(param);
        if (id == 0) return false;

        if (7 == id) {
            // Bit 14 (0x4000) for id 7. On enable the mask is set as output direction and passed
            // as updateOutput's first argument.
            DeviceBridge.getInstance().updateDirection(0, 0b00000000000000000100000000000000);
            DeviceBridge.getInstance().updateOutput(0b00000000000000000100000000000000, 0);
            return true;
        }

        if (101 == id) {
            // Bit 9 (0x200) for id 101, handled the same way as id 7.
            DeviceBridge.getInstance().updateDirection(0, 0b00000000000000000000001000000000);
            DeviceBridge.getInstance().updateOutput(0b00000000000000000000001000000000, 0);
            return true;
        }

        if (2 == id) id = 3;

        // Only a negative result from Switch.connect counts as failure.
        int ret = Switch.connect(id, true);
        if (ret < 0) return false;

        return true;
    }

    @Override
    public boolean disable(String param) {
        int id = SwitchManager.convertSwitch(param);
        if (id == 0) return false;

        if (7 == id) {
            DeviceBridge.getInstance().updateDirection(0, 0b00000000000000000100000000000000);
            // Disable moves the mask into updateOutput's second argument, with 0 as the first, the
            // reverse of enable.
            DeviceBridge.getInstance().updateOutput(0b00000000000000000000000000000000, 0b00000000000000000100000000000000);
            return true;
        }

        if (101 == id) {
            DeviceBridge.getInstance().updateDirection(0, 0b00000000000000000000001000000000);
            DeviceBridge.getInstance().updateOutput(0b00000000000000000000000000000000, 0b00000000000000000000001000000000);
            return true;
        }

        if (2 == id) id = 3;

        int ret = Switch.connect(id, false);
        if (ret < 0) return false;

        return true;
    }
}
