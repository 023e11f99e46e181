/*
 * Exposes the adapter's IRDA link through the COM interface: open looks up the link, powers and
 * enables it and opens it with the caller's port string, send and recv re-enable the switch before
 * each transfer, and close turns power and switch off and drops the link.
 */
package app.link.irda;

import com.lanletix.com.COM;
import com.port.Adapt;
import com.port.Link;

public class IrdaComPort extends COM {
	Link link = null;

	@Override
	public boolean open(String port) {
		try{
			link = Adapt.getLinkmanagerInstance().getLink("IRDA");
			if(link==null) return false;
			Adapt.getPowermanagerInstance().enable("IRDA");
			Adapt.getSwitchmanagerInstance().enable("IRDA");
			return link.open(port);
		}catch (Exception e) {}
		return false;
	}

	@Override
	public void close() {
		try{
			// Power and switch are turned off first, so they go off even when no link is held and
			// link.close() throws into the empty catch.
			Adapt.getPowermanagerInstance().disable("IRDA");
			Adapt.getSwitchmanagerInstance().disable("IRDA");
			link.close();
			link = null;
		} catch (Exception e) {}
	}

	@Override
	public int send(byte[] buffer, int offset, int length) {
		if(buffer==null) return 0;
		if(link==null) return 0;
		try{
			Adapt.getSwitchmanagerInstance().enable("IRDA");
		} catch (Exception e) {}
		return link.write(buffer, offset, length);
	}

	@Override
	public int recv(byte[] buffer, int offset, int length) {
		if(buffer==null) return 0;
		if(link==null) return 0;
		try{
			Adapt.getSwitchmanagerInstance().enable("IRDA");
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
