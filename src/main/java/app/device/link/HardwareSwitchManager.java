/*
 * Checks switch names with convertSwitch and rejects unknown ones with false. For switch code 102
 * it also sets the scan trigger on the ScannerLink taken from the global link manager, and any
 * other valid code succeeds without further action.
 */
package app.device.link;

import com.port.Adapt;
import com.port.SwitchManager;

public class HardwareSwitchManager extends SwitchManager {

	@Override
	public boolean enable(String device) {
		// convertSwitch returns 0 for a name it does not know.
		int dev = convertSwitch(device);
		if (dev == 0) {
			return false;
		}

		// 102: 扫描头
		if (102 == dev) {
			((ScannerLink) Adapt.getLinkmanagerInstance().getLink("SCAN"))
					.triggerScan(true);
		}

		return true;
	}

	@Override
	public boolean disable(String device) {
		int dev = convertSwitch(device);
		if (dev == 0) {
			return false;
		}

		// The cast needs the global link manager to map "SCAN" to a ScannerLink; a null or
		// different link throws here.
		if (102 == dev) {
			((ScannerLink) Adapt.getLinkmanagerInstance().getLink("SCAN"))
					.triggerScan(false);
		}

		return true;
	}
}
