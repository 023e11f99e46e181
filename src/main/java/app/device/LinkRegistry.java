/*
 * Maps device names to Link objects, comparing names without regard to case. Each link is created
 * on its first request and the same instance is returned afterwards. Several names share one
 * instance: SCAN and 1DSCANNER get the HF link, and IRDA, RS232 and RS485 all get the link built
 * by getIrdaLink. Opening or closing a shared link through one name therefore affects the others.
 * pause and goon forward to DeviceBridge.
 */
package app.device;

import app.hardware.ChannelLink;
import app.hardware.DeviceBridge;
import app.hardware.HfLink;
import app.hardware.UartLink;
import com.port.Link;
import com.port.LinkManager;

/**********************************************************
 *  通讯口类
 *  设备名称: "UHF","HF","ESAM","PSAM","IRDA","SCAN","1DSCANNER","RS232","RS485","MCU"
 **********************************************************/
public class LinkRegistry extends com.port.LinkManager {

    /**
     * Cached links, null until their getter first runs. Each getter builds at most one object per
     * registry instance.
     */
    Link uhfLink = null;//UHF模块
    Link hfLink = null;//HF模块

    Link esamLink = null;//ESAM模块
    Link psamLink = null;//接触读卡
    Link irdaLink = null;//IRDA/RS232/RS485共用
    Link mcuLink = null;//支持MCU接口形式的设备

    private Link getUhfLink() {
        if (null == uhfLink) {
            // UHF and ESAM are both ChannelLink objects, but on channels 0 and 2, so they are
            // separate instances.
            uhfLink = new ChannelLink(0);
        }
        return uhfLink;
    }

    private Link getHfLink() {
        if (null == hfLink) {
            hfLink = new HfLink(1);
        }
        return hfLink;
    }

    private Link getEsamLink() {
        if (null == esamLink) {
            esamLink = new ChannelLink(2);
        }
        return esamLink;
    }

    private Link getPsamLink() {
        if (null == psamLink) {
            // PSAM uses SerialLink, which opens the card and exchanges data through DeviceBridge's
            // PSAM calls.
            psamLink = new SerialLink();
        }
        return psamLink;
    }

    private Link getIrdaLink() {

        if (null == irdaLink) {
            // UhfLink on channel 1 starts a carrier through DeviceBridge before opening its base
            // channel, and stops it on close.
            irdaLink = new UhfLink(1);
        }
        return irdaLink;
    }

    private Link getMcuLink() {
        if (null == mcuLink) {
            mcuLink = new UartLink();
        }
        return mcuLink;
    }


    @Override
    public Link getLink(String param) {

        // A null name throws NullPointerException on the first comparison. A name that matches no
        // branch returns null.
        if (param.equalsIgnoreCase("UHF")) {
            return getUhfLink();
        } else if (param.equalsIgnoreCase("HF")) {
            return getHfLink();
        } else if (param.equalsIgnoreCase("SCAN") || param.equalsIgnoreCase("1DSCANNER")) {
            return getHfLink();
        } else if (param.equalsIgnoreCase("ESAM")) {
            return getEsamLink();
        } else if (param.equalsIgnoreCase("PSAM")) {
            return getPsamLink();
        } else if (param.equalsIgnoreCase("IRDA")) {
            return getIrdaLink();
        } else if (param.equalsIgnoreCase("RS232")) {
            return getIrdaLink();
        } else if (param.equalsIgnoreCase("RS485")) {
            return getIrdaLink();
        } else if (param.equalsIgnoreCase("MCU")) {
            return getMcuLink();
        }
        return null;
    }


    @Override
    public void pause() {
        DeviceBridge.pause();
    }


    @Override
    public void goon() {
        DeviceBridge.resume();
    }
}
