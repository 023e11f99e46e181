package app.device.port;

import com.ralvoro.port.x3a.lib.Switch;
import com.port.KeyManager;

/**
 * Maps raw driver key codes to port-layer key values; the switch driver reports key presses
 * through switch 105.
 */
public class KeyCodeMapper extends KeyManager {

    // Translates a raw key code reported by the switch driver into the key value used by the port layer.
    int mapKeyCode(int code) {
        switch(code) {
            case 466: return 1;
            case 467: return 2;
            case 468: return 3;
            case 469: return 4;
            case 470: return 22;
            case 471: return 21;
            // Any unlisted code gives 0.
            case 472: return 31;
            case 473: return 32;
            case 59:  return 12;
            default:  return 0;
        }
    }

    @Override
    protected int getKey() {
        int code = 0;
        // Only positive driver results are mapped; 0 or a negative result is returned unchanged.
        if ((code = Switch.connect(105, true)) > 0) {
            return mapKeyCode(code);
        }
        return code;
    }

}
