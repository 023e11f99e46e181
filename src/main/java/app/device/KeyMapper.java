/*
 * Reads a key code from Switch.connect(105, true) and translates known positive codes into small
 * key ids returned by getKey.
 */
package app.device;

import com.ralvoro.port.x3a.lib.Switch;
import com.port.KeyManager;

/**********************************************************
 *  按键功能
 **********************************************************/
public class KeyMapper extends com.port.KeyManager {
    @Override
    protected int getKey() {
        // A zero or negative result skips mapping and is returned unchanged.
        int key= Switch.connect(105,true);
        if (key>0){
            key=mapKeyCode(key);
        }
        return key;
    }

    int mapKeyCode(int keyCode) {
        // Codes not listed in the switch map to 0.
        int ID = 0;
        switch (keyCode) {
            case 310:ID = 21;break;
            case 311:ID = 31;break;
            case 312:ID = 22;break;
            case 313:ID = 32;break;
            case 63:ID = 12;break;
            case 67:ID = 1;break;
            case 68:ID = 2;break;
            case 87:ID = 3;break;
            case 88:ID = 4;break;
            default:break;
        }
        return ID;
    }
}
