package app.device;

import app.hardware.ChannelLink;
import app.hardware.DeviceBridge;

/**********************************************************
 *  IRDA/RS232/RS485 通讯链路
 *  打开前先开启通道，关闭时释放通道
 **********************************************************/
public class UhfLink extends ChannelLink {
    public UhfLink(int ch) {
        super(ch);
    }

    @Override
    public boolean open(String param) {
        try {
            // Channel 1 must open before the base link; if it fails or throws, the base link is
            // never opened.
            if (!DeviceBridge.getInstance().openChannel(1, 38000, 50))return false;
        }catch (Exception e){
            return false;
        }
        return super.open(param);
    }

    @Override
    public void close() {
        try {
            // A failure releasing the channel is ignored so the base close still runs.
            DeviceBridge.getInstance().closeChannel(1);
        }catch (Exception e){
        }
        super.close();
    }
}
