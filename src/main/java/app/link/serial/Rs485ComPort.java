/*
 * Runs the adapter's RS485 link as a COM port, steering a separate RS485Send switch alongside the
 * main one. open and recv leave RS485Send disabled, send enables it before writing, and close
 * disables it together with power and the main switch before closing the link.
 */
package app.link.serial;

import com.lanletix.com.COM;
import com.port.Adapt;
import com.port.Link;

public class Rs485ComPort  extends COM {
	Link link = null;
	
	@Override
	public  boolean open(String port) {
		try{
			link = Adapt.getLinkmanagerInstance().getLink("RS485");
			if(link==null) return false;
			// RS485Send is disabled before power comes on, the same state recv sets before
			// reading.
			Adapt.getSwitchmanagerInstance().disable("RS485Send");
			Adapt.getPowermanagerInstance().enable("RS485");
			Adapt.getSwitchmanagerInstance().enable("RS485");
			return link.open(port);
		}catch (Exception e) {}
		return false;
	}

	@Override
	public void close() {
		try{
			Adapt.getPowermanagerInstance().disable("RS485");
			Adapt.getSwitchmanagerInstance().disable("RS485");
			Adapt.getSwitchmanagerInstance().disable("RS485Send");
			link.close();
			link = null;
		} catch (Exception e) {}
	}

	@Override
	public int send(byte[] buffer, int offset, int length) {
		if(buffer==null) return 0;
		if(link==null) return 0;
		try{
			Adapt.getSwitchmanagerInstance().enable("RS485");
			Adapt.getSwitchmanagerInstance().enable("RS485Send");
		} catch (Exception e) {}
		return link.write(buffer, offset, length);
	}

	@Override
	public int recv(byte[] buffer, int offset, int length) {
		if(buffer==null) return 0;
		if(link==null) return 0;
		try{
			Adapt.getSwitchmanagerInstance().enable("RS485");
			// Each send leaves RS485Send enabled; recv disables it again before reading, so the
			// two calls flip it back and forth.
			Adapt.getSwitchmanagerInstance().disable("RS485Send");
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
