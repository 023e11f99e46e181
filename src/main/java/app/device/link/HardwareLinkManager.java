/*
 * Hands out one Link object per hardware device kind, keyed by a device name string. getLink
 * compares the name without regard to case, and some aliases share a link: UHF and HF, and SCAN
 * and 1DSCANNER. It then calls a private getter that creates the link the first time and caches it
 * in a field, so every later lookup for that kind gets the same instance. Unknown names return
 * null, and pause and goon do nothing here.
 */
package app.device.link;

import com.port.Link;
import com.port.LinkManager;

//链路管理类
public class HardwareLinkManager extends LinkManager {

	/**
	 * Each field is null until its getter is first called, and from then on it holds the single
	 * instance returned for that device kind.
	 */
	Link uhfLink = null;
	Link scanLink = null;
	Link esamLink = null;
	Link resamLink = null;
	Link psamLink = null;
	Link irdaLink = null;
	Link laserIrdaLink = null;
	Link rs232Link = null;
	Link rs485Link = null;
	Link mcuLink = null;

	/**
	 * Creates the link on first use and returns the cached one afterwards, so getLink("HF")
	 * followed by getLink("uhf") yields the same object.
	 */
	private Link getUhfLink() {
		if (uhfLink == null) {
			uhfLink = new RfidLink();
		}

		return uhfLink;
	}

	private Link getScanLink() {
		if (scanLink == null) {
			scanLink = new ScannerLink();
		}

		return scanLink;
	}

	private Link getEsamLink() {
		if (esamLink == null) {
			esamLink = new SecurityUnitLink();
		}

		return esamLink;
	}

	private Link getResamLink() {
		if (resamLink == null) {
			resamLink = new ResamLink();
		}

		return resamLink;
	}

	private Link getPsamLink() {
		if (psamLink == null) {
			psamLink = new PsamLink();
		}

		return psamLink;
	}

	private Link getIrdaLink() {
		if (irdaLink == null) {
			irdaLink = new IrdaLink();
		}

		return irdaLink;
	}

	private Link getLaserIrdaLink() {
		if (laserIrdaLink == null) {
			laserIrdaLink = new LaserIrdaLink();
		}

		return laserIrdaLink;
	}

	private Link getRs232Link() {
		if (rs232Link == null) {
			rs232Link = new Rs232Link();
		}

		return rs232Link;
	}

	private Link getRs485Link() {
		if (rs485Link == null) {
			rs485Link = new Rs485Link();
		}

		return rs485Link;
	}

	private Link getMcuLink() {
		if (mcuLink == null) {
			mcuLink = new McuLink();
		}

		return mcuLink;
	}

	@Override
	public Link getLink(String device) {
		// device must not be null, since the first equalsIgnoreCase call would throw
		// NullPointerException; because case is ignored, "laserirda" still selects the LaserIRDA
		// branch.
		if (device.equalsIgnoreCase("UHF") || device.equalsIgnoreCase("HF")) {
			return getUhfLink();
		} else if (device.equalsIgnoreCase("SCAN")
				|| device.equalsIgnoreCase("1DSCANNER")) {
			return getScanLink();
		} else if (device.equalsIgnoreCase("ESAM")) {
			return getEsamLink();
		} else if (device.equalsIgnoreCase("RESAM")) {
			return getResamLink();
		} else if (device.equalsIgnoreCase("PSAM")) {
			return getPsamLink();
		} else if (device.equalsIgnoreCase("IRDA")) {
			return getIrdaLink();
		} else if (device.equalsIgnoreCase("LaserIRDA")) {
			return getLaserIrdaLink();
		} else if (device.equalsIgnoreCase("RS232")) {
			return getRs232Link();
		} else if (device.equalsIgnoreCase("RS485")) {
			return getRs485Link();
		} else if (device.equalsIgnoreCase("MCU")) {
			return getMcuLink();
		}

		// Any name not matched above, including an empty string, ends here, so callers must check
		// for null before using the link.
		return null;
	}

	@Override
	public void pause() {
	}

	@Override
	public void goon() {
	}

}
