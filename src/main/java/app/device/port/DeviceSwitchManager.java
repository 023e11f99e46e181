/*
 * Connects or disconnects named switches through the native Switch library, after convertSwitch
 * maps the name to a number.
 */
package app.device.port;

import com.ralvoro.port.x3a.lib.Switch;
import com.port.SwitchManager;

public class DeviceSwitchManager extends SwitchManager {

    @Override
    public boolean enable(String name) {
        int sw = convertSwitch(name);
        // A 0 from convertSwitch means the name is unknown, and a negative library result means
        // the change failed.
        if (sw == 0) {
            return false;
        }

        if (Switch.connect(sw, true) < 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean disable(String name) {
        int sw = convertSwitch(name);
        if (sw == 0) {
            return false;
        }

        if (Switch.connect(sw, false) < 0) {
            return false;
        }
        return true;
    }

}
