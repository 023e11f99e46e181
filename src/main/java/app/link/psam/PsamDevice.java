/*
 * Wraps a PSAM link as a card device: open powers and enables the chosen port, opens it at 9600
 * and returns the first bytes read as the ATR, and xfer forwards exchanges over the open link.
 */
package app.link.psam;

import com.lanletix.psam.PSAM;
import com.port.Adapt;
import com.port.Link;

public class PsamDevice extends PSAM {
	private String portName = "PSAM";
	Link link = null;

	public PsamDevice(int socket){
		// Any positive socket selects PSAM2; zero or negative keeps PSAM.
		if(socket>0) portName = "PSAM2";
	}

	@Override
	public byte[] open(String port) {
		try{
			link = Adapt.getLinkmanagerInstance().getLink(portName);
			Adapt.getPowermanagerInstance().enable(portName);
			Adapt.getSwitchmanagerInstance().enable(portName);
			// The port argument is not used; the link is opened with "9600".
			if(!link.open("9600")) return null;

			byte[] buffer = new byte[1024];
			int len = link.read(buffer);
			// A read of zero or fewer bytes yields null instead of an empty ATR.
			if(len<=0) return null;
			byte[] ATR = new byte[len];  
			System.arraycopy(buffer, 0, ATR, 0, len);
			return ATR;
		}catch (Exception e) {}
		return null;
	}


	@Override
	public void close() {
		try{
			// The link is closed before switch and power; with no link they are still disabled.
			if (link != null) link.close();
			link = null;
			Adapt.getSwitchmanagerInstance().disable(portName);
			Adapt.getPowermanagerInstance().disable(portName);
		} catch (Exception e) {}
	}

	@Override
	public byte[] xfer(byte[] buffer, int offset, int length) {
		if(link == null) return null;
		Adapt.getSwitchmanagerInstance().enable(portName);
		return link.xfer(buffer, offset, length);
	}

	@Override
	protected void finalize(){
		close();
	}

}
