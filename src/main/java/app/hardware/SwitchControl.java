/*
 * Turns named switches on and off, with convertSwitch mapping the name to a code. Codes 7 and 101
 * are driven through DeviceBridge direction and output masks, and all others go to Switch.connect.
 */
package app.hardware;

import com.ralvoro.port.x3a.lib.Switch;
import com.port.SwitchManager;

public class SwitchControl extends SwitchManager {

    @Override
    public boolean enable(String key)
    {
        int code = convertSwitch(key);
        // Code 0 is treated as unknown and rejected.
        if (code == 0) return false;

        if (7 == code)
        {
            DeviceBridge.getInstance().updateDirection(0, 16384);
            DeviceBridge.getInstance().updateOutput(16384, 0);
            return true;
        }

        if (101 == code)
        {
            DeviceBridge.getInstance().updateDirection(0, 512);
            DeviceBridge.getInstance().updateOutput(512, 0);
            return true;
        }

        if (Switch.connect(code, true) < 0)
            return false;

        return true;
    }

    @Override
    public boolean disable(String key)
    {
        int code = convertSwitch(key);
        if (code == 0) return false;

        if (7 == code)
        {
            DeviceBridge.getInstance().updateDirection(0, 16384);
            // Repeats the enable calls with updateOutput's two arguments swapped, and returns true
            // without looking at the bridge results.
            DeviceBridge.getInstance().updateOutput(0, 16384);
            return true;
        }

        if (101 == code)
        {
            DeviceBridge.getInstance().updateDirection(0, 512);
            DeviceBridge.getInstance().updateOutput(0, 512);
            return true;
        }

        if (Switch.connect(code, false) < 0)
            return false;

        return true;
    }
}
