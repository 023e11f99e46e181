/*
 * Polls switch 105 for a raw key code and translates it into this manager's key numbers.
 */
package app.hardware.link;

import com.ralvoro.port.x3a.lib.Switch;
import com.port.KeyManager;

public class HardwareKeyManager extends KeyManager {

	/**
	 * Codes not listed map to 0. The side keys map as 310 to 21, 312 to 22, 311 to 31 and 313 to
	 * 32.
	 */
	int mapKeyCode(int code) {
		int ret = 0;

		switch (code) {
		// 控制按钮
		case 67:
			ret = 1;
			break;

		case 68:
			ret = 2;
			break;

		case 87:
			ret = 3;
			break;

		case 88:
			ret = 4;
			break;

		case 63:
			ret = 12;
			break;

		// 侧缩板按钮
		case 310:
			ret = 21;
			break;

		case 311:
			ret = 31;
			break;

		case 312:
			ret = 22;
			break;

		case 313:
			ret = 32;
			break;

		default:
			break;
		}

		return ret;
	}

	@Override
	protected int getKey() {
		int op = Switch.connect(105, true);
		// Zero and negative results skip mapping and are returned unchanged.
		if (op > 0)
			op = mapKeyCode(op);

		return op;
	}

}
