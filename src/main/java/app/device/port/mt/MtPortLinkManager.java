/*
 * Routes UHF and HF, matched case-insensitively, to one MtSerialLink that is created on first
 * request and then reused. Every other type is answered by DeviceLinkManager's getLink, and pause
 * and goon do nothing.
 */
package app.device.port.mt;

import app.hardware.link.DeviceLinkManager;

import com.port.Link;

public class MtPortLinkManager extends DeviceLinkManager {
    Link link = null;

    public MtPortLinkManager() { }

    private Link getEsamLink() {
        if (link == null) {
            link = new MtSerialLink();
        }
        return link;
    }

    @Override
    public Link getLink(String type) {
        if (type.equalsIgnoreCase("UHF") || type.equalsIgnoreCase("HF")) {
            return getEsamLink();
        }
        return super.getLink(type);
    }

    @Override
    public void pause() {}

    @Override
    public void goon() {}

}
