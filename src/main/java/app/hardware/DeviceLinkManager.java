/*
 * Maps a device name to a Link. Each Link is created on first request, and the same cached object
 * is returned afterwards. pause and goon are forwarded to DeviceBridge. Names match
 * case-insensitively, and an unknown name gives null.
 */
package app.hardware;

import com.port.Link;
import com.port.LinkManager;

public class DeviceLinkManager extends LinkManager {

    /**
     * Each field caches one Link; nothing in this class resets it to null.
     */
    Link uhfLink = null;
    Link scanLink = null;
    Link esamLink = null;
    Link psamLink = null;
    Link serialLink = null;
    Link mcuLink = null;

    /**
     * Channel 0, shared by the names UHF and HF.
     */
    private Link getUhfLink()
    {
        if (uhfLink == null)
            uhfLink = new ChannelLink(0);
        return uhfLink;
    }

    private Link getScanLink()
    {
        if ( scanLink == null) {
            scanLink = new HfLink(1);
        }
        return scanLink;
    }

    private Link getEsamLink()
    {
        if (esamLink == null)
            esamLink = new ChannelLink(2);
        return esamLink;
    }

    private Link getPsamLink()
    {
        if (psamLink == null)
            psamLink = new BufferedLink();
        return psamLink;
    }

    /**
     * IRDA, RS232 and RS485 all receive this one IrdaLink on channel 1. Opening any of them
     * therefore also enables the IrdaLink carrier, and they share open state.
     */
    private Link getSerialLink()
    {
        if ( serialLink == null )
        {
            serialLink = new IrdaLink(1);
        }
        return serialLink;
    }

    private Link getMcuLink()
    {
        if ( mcuLink == null )
        {
            mcuLink = new UartLink();
        }
        return mcuLink;
    }

    @Override
    public Link getLink(String name) {
        if (name.equalsIgnoreCase("UHF") || name.equalsIgnoreCase("HF"))
            return getUhfLink();
        if (name.equalsIgnoreCase("SCAN") || name.equalsIgnoreCase("1DSCANNER"))
            return getScanLink();
        else if (name.equalsIgnoreCase("ESAM"))
            return getEsamLink();
        else if (name.equalsIgnoreCase("PSAM"))
            return getPsamLink();
        else if (name.equalsIgnoreCase("IRDA"))
            return getSerialLink();
        else if (name.equalsIgnoreCase("RS232"))
            return getSerialLink();
        else if (name.equalsIgnoreCase("RS485"))
            return getSerialLink();
        else if (name.equalsIgnoreCase("MCU"))
            return getMcuLink();
        else
            return null;
    }

    @Override
    public void pause() {
        // These map to DeviceBridge's static pause and resume, which UartLink also calls around
        // its own port.
        DeviceBridge.pause();
    }

    @Override
    public void goon() {
        DeviceBridge.resume();
    }

}
