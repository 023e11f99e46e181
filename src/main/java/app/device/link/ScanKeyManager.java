/*
 * Reads a raw key code through Switch.connect and translates it with convertKeyCode into the key
 * code the upper layer expects.
 */
package app.device.link;

import android.util.Log;

import com.ralvoro.port.x3a.lib.Switch;
import com.port.KeyManager;

/**
 * 按键管理类
 * 
 */
public class ScanKeyManager extends KeyManager {
	@Override
	protected int getKey() {
		int key = Switch.connect(105, true);
		Log.d("Lorlanex", "KeyManager get key:" + key);
		// Zero and negative values are returned unchanged. Positive codes outside the table become
		// 0, so 62 gives 32 but 70 gives 0.
		if (key > 0) {
			key = convertKeyCode(key);
		}
		return key;
	}

	// 将底层按键码转换为上层按键码
	int convertKeyCode(int sourceCode) {
		switch (sourceCode) {
		case 67:
			return 1;
		case 68:
			return 2;
		case 62:
			return 32;
		case 60:
			return 22;
		case 61:
			return 21;
		}
		return 0;
	}
}
