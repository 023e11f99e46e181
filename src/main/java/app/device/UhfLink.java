package app.device;

import app.hardware.ChannelLink;
import app.hardware.DeviceBridge;

/**********************************************************
 *  IRDA/RS232/RS485 通讯链路
 *  打开前先开启载波，关闭时关闭载波
 **********************************************************/
public class UhfLink extends ChannelLink {
    public UhfLink(int ch) {
        super(ch);
    }

    @Override
    public boolean open(String param) {
        try {
            // The carrier on channel 1 must start before the base link; if it fails or throws, the
            // base link is never opened.
            if (!DeviceBridge.getInstance().enableCarrier(1, 38000, 50))return false;
        }catch (Exception e){
            return false;
        }
        return super.open(param);
    }

    @Override
    public void close() {
        try {
            // A failure stopping the carrier is ignored so the base close still runs.
            DeviceBridge.getInstance().disableCarrier(1);
        }catch (Exception e){
        }
        super.close();
    }
}
