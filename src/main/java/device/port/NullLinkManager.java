/*
 * Link manager with no links: getLink returns null for every device name, and pause and goon do
 * nothing.
 */
package device.port;

import com.port.Link;
import com.port.LinkManager;

public class NullLinkManager extends LinkManager {
    @Override
    public Link getLink(String device) {
		return null;
    }

	@Override
	public void pause() {
		
	}

	@Override
	public void goon() {
		
	}

}
