/*
 * Polls a key through Switch.connect(105, true) and translates the native code it returns into
 * this program's key numbers.
 */
package app.hardware;

import com.ralvoro.port.x3a.lib.Switch;
import com.port.KeyManager;

public class KeyCodeManager extends KeyManager {

    int translateKeyCode(int nativeKeyCode)
    {
        int keyCode = 0;

        // A table lookup: for example, 310 gives 21 and 67 gives 1, while any unlisted code gives
        // 0.
        switch ( nativeKeyCode )
        {
            case 87:
                keyCode = 3;
                break;
            case 88:
                keyCode = 4;
                break;
            case 310:
                keyCode = 21;
                break;
            case 312:
                keyCode = 22;
                break;
            case 311:
                keyCode = 31;
                break;
            case 313:
                keyCode = 32;
                break;
            case 67:             keyCode = 1;
                break;
            case 63:             keyCode = 12;
                break;
            case 68:             keyCode = 2;
                break;
            default:
                keyCode = 0;
        }

        return keyCode;
    }

    @Override
    protected int getKey() {
        int keyCode = 0;
        keyCode = Switch.connect(105, true);
        // Zero and negative results skip translation, so a negative value reaches the caller
        // unchanged.
        if ( keyCode > 0)
        {
            keyCode = translateKeyCode(keyCode);
        }
        return keyCode ;
    }

}
