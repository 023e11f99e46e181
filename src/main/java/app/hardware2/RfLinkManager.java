package app.hardware2;

import com.port.Link;
import com.port.LinkManager;

/**
 * Hands out one lazily created SerialLink for both "UHF" and "HF", compared case-insensitively,
 * and null for any other name; pause and goon do nothing.
 */
public class RfLinkManager extends LinkManager {    
    Link link      = null;
    
    private Link getOrCreateLink() {
        if (null == link) {
            link = new SerialLink();
        }
        
        return link;
    }

    @Override
    public void pause() {
    }

    @Override
    public void goon() {
    }

    @Override
    public Link getLink(String link) {
    	return (link.equalsIgnoreCase("UHF") || link.equalsIgnoreCase("HF")) ? getOrCreateLink() : null;
    }
}
