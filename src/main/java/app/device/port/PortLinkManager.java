/*
 * Hands out serial links by device type: UHF, HF, SCAN, 1DSCANNER and IRDA all share one
 * SerialLink created on first request, while any other type gets null.
 */
package app.device.port;

import com.port.Link;
import com.port.LinkManager;

public class PortLinkManager extends LinkManager {
    Link link = null;

    public PortLinkManager() {}

    /**
     * The link is created once and reused, so opening or closing it through one type affects the
     * others.
     */
    private Link obtainLink() {
        if (this.link == null) {
            this.link = new SerialLink();
        }
        return this.link;
    }

    @Override
    public Link getLink(String type) {
        // Names match case-insensitively, and a null type throws NullPointerException.
        if (!type.equalsIgnoreCase("UHF") && !type.equalsIgnoreCase("HF")) {
            if (type.equalsIgnoreCase("SCAN") || type.equalsIgnoreCase("1DSCANNER")) {
                return this.obtainLink();
            } else if (type.equalsIgnoreCase("IRDA")) {
                return this.obtainLink();
            } else if (type.equalsIgnoreCase("RS232")) {
                return null;
            } else {
                if (type.equalsIgnoreCase("RS485")) {
                    return null;
                }
                return null;
            }
        } else {
            return this.obtainLink();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void goon() {
    }
}
