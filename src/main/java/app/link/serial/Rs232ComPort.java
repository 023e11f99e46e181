/*
 * Maps the adapter's RS232 link onto the COM interface. open gets the link, enables power then
 * switch, and opens it with the caller's port string; send and recv re-enable the switch before
 * each transfer and return 0 if the buffer or link is null; close disables switch then power
 * before closing the link.
 */
package app.link.serial;

import com.lanletix.com.COM;
import com.port.Adapt;
import com.port.Link;

public class Rs232ComPort extends COM {
	Link link = null;

	@Override
	public boolean open(String port) {
		try{
			link = Adapt.getLinkmanagerInstance().getLink("RS232");
			if(link==null) return false;
			Adapt.getPowermanagerInstance().enable("RS232");
			Adapt.getSwitchmanagerInstance().enable("RS232");
			return link.open(port);
		}catch (Exception e) {}
		// Exceptions in lookup, enabling or opening end here as false.
		return false;
	}

	@Override
	public void close() {
		try{
			Adapt.getSwitchmanagerInstance().disable("RS232");
			Adapt.getPowermanagerInstance().disable("RS232");
			link.close();
			link = null;
		} catch (Exception e) {}
	}

	@Override
	public int send(byte[] buffer, int offset, int length) {
		if(buffer==null) return 0;
		if(link==null) return 0;
		try{
			Adapt.getSwitchmanagerInstance().enable("RS232");
		} catch (Exception e) {}
		return link.write(buffer, offset, length);
	}

	@Override
	public int recv(byte[] buffer, int offset, int length) {
		if(buffer==null) return 0;
		if(link==null) return 0;
		try{
			Adapt.getSwitchmanagerInstance().enable("RS232");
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
