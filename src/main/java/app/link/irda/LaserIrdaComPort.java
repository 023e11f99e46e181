/*
 * Drives the adapter's LaserIRDA link as a COM port: open fetches the link, enables its power and
 * switch and opens it with the given port string; send and recv enable the switch again before
 * each write or read; close disables power and switch, then closes and releases the link.
 */
package app.link.irda;

import com.lanletix.com.COM;
import com.port.Adapt;
import com.port.Link;

public class LaserIrdaComPort extends COM {
	Link link = null;

	@Override
	public boolean open(String port) {
		try{
			link = Adapt.getLinkmanagerInstance().getLink("LaserIRDA");
			if(link == null) return false;
			Adapt.getPowermanagerInstance().enable("LaserIRDA");
			Adapt.getSwitchmanagerInstance().enable("LaserIRDA");
			return link.open(port);
		}catch (Exception e) {}
		// Any exception from lookup, enabling or opening is swallowed here and reported only as
		// false.
		return false;
	}
	@Override
	public void close() {
		try{
			Adapt.getPowermanagerInstance().disable("LaserIRDA");
			Adapt.getSwitchmanagerInstance().disable("LaserIRDA");
			link.close();
			link = null;
		} catch (Exception e) {}
	}
	@Override
	public int send(byte[] buffer, int offset, int length) {
		if(buffer==null) return 0;
		if(link == null) return 0;
		try{
			Adapt.getSwitchmanagerInstance().enable("LaserIRDA");
		} catch (Exception e) {}
		return link.write(buffer, offset, length);
	}

	@Override
	public int recv(byte[] buffer, int offset, int length) {
		if(buffer==null) return 0;
		if(link == null) return 0;
		try{
			Adapt.getSwitchmanagerInstance().enable("LaserIRDA");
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
