/*
 * Presents the adapter's UHF link as a COM port. open drives the switch off, powers up, waits 20
 * ms, enables the switch and waits 50 ms more before opening the link with the caller's port
 * string; send and recv re-enable the switch each time, and close powers down and releases the
 * link.
 */
package app.link.uhf;

import com.lanletix.com.COM;
import com.port.Adapt;
import com.port.Link;

public class UhfComPort extends COM {
	Link link = null;
	
	@Override
	public boolean open(String port) {
		try{
			link = Adapt.getLinkmanagerInstance().getLink("UHF");
			if(link == null) return false;
			Adapt.getSwitchmanagerInstance().disable("UHF");
			Adapt.getPowermanagerInstance().enable("UHF");
			// If either sleep is interrupted, the catch below returns false and the link is left
			// unopened.
			Thread.sleep(20);
			Adapt.getSwitchmanagerInstance().enable("UHF");
			Thread.sleep(50);
			return link.open(port);
		}catch (Exception e) {}
		return false;
	}

	@Override
	public void close() {
		try{
			Adapt.getPowermanagerInstance().disable("UHF");
			Adapt.getSwitchmanagerInstance().disable("UHF");
			link.close();
			link = null;
		} catch (Exception e) {}
	}

	@Override
	public int send(byte[] buffer, int offset, int length) {
		if(buffer==null) return 0;
		if(link == null) return 0;
		try{
			Adapt.getSwitchmanagerInstance().enable("UHF");
		} catch (Exception e) {}
		return link.write(buffer, offset, length);
	}

	@Override
	public int recv(byte[] buffer, int offset, int length) {
		if(buffer==null) return 0;
		if(link == null) return 0;
		try{
			Adapt.getSwitchmanagerInstance().enable("UHF");
		} catch (Exception e) {}
		return link.read(buffer, offset, length);
	}

	@Override
	public void clear_input(){
		if(link == null) return;
		link.clear_input();
	}

	@Override
	protected void finalize(){
		close();
	}
	
}
