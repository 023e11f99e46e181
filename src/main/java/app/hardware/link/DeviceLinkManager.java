/*
 * Maps device names to Link objects. Each object is created on first request and then reused, so
 * every caller asking for the same name shares one instance and its open or closed state. UHF and
 * HF share channel 0, ESAM uses channel 2, and IRDA and RS232 share an IrdaLink on channel 1.
 */
package app.hardware.link;

import com.port.Link;
import com.port.LinkManager;

public class DeviceLinkManager extends LinkManager {
	/**
	 * Each field stays null until getLink first asks for that device.
	 */
	Link uhfLink = null;
	Link scannerLink = null; 
	Link esamLink = null;
	Link psamLink = null;
	Link irdaLink = null;
	Link rs485Link = null;
	Link mcuLink = null;
	
	private Link getUhfLink() {
		if (uhfLink == null)
			uhfLink = new ChannelLink(0);
		return uhfLink;
	}

	
	private Link getScannerLink() {
		if (scannerLink == null)
			scannerLink = new ScannerLink();
		return scannerLink;
	}

	private Link getEsamLink() {
		if (esamLink == null)
			esamLink = new ChannelLink(2);
		
		return esamLink;
	}
	
	private Link getPsamLink() {
		if (psamLink == null)
			psamLink = new PsamLink();
		
		return psamLink;
	}
	
	private Link getIrdaLink() {
		if (irdaLink == null)
			irdaLink = new IrdaLink(1);
		
		return irdaLink;
	}
	
	private Link getRs485Link() {
		if (rs485Link == null)
			rs485Link = new Rs485Link();

		return rs485Link;
	}

	private Link getMcuLink() {
		if (mcuLink == null)
			mcuLink = new SerialPort1Link();

		return mcuLink;
	}

	@Override
	public Link getLink(String deviceName) {
		// Names are matched without regard to case. An unknown name returns null, and a null name
		// throws.
		if (deviceName.equalsIgnoreCase("UHF") || deviceName.equalsIgnoreCase("HF")) {
			return getUhfLink();
		} else if (deviceName.equalsIgnoreCase("SCAN")
				|| deviceName.equalsIgnoreCase("1DSCANNER")) {
			return getScannerLink();
		} else if (deviceName.equalsIgnoreCase("ESAM")) {
			return getEsamLink();
		} else if (deviceName.equalsIgnoreCase("PSAM")) {
			return getPsamLink();
		} else if (deviceName.equalsIgnoreCase("IRDA")) {
			return getIrdaLink();
		} else if (deviceName.equalsIgnoreCase("RS232")) {
			// RS232 returns the same IrdaLink instance as IRDA, so opening it through either name
			// also turns on the carrier.
			return getIrdaLink();
		} else if(deviceName.equalsIgnoreCase("RS485"))
			return getRs485Link();
		else if (deviceName.equalsIgnoreCase("MCU"))
			return getMcuLink();

		return null;
	}

	/**
	 * pause and goon have no effect for these links.
	 */
	@Override
	public void pause() {
		
	}

	@Override
	public void goon() {
		
	}
}
