/*
 * Wraps the link named "ESAM" as a COM port. open fetches the link, then steps through switch,
 * power and delays before opening it. send and recv re-enable the switch and pass straight to the
 * link. close powers down and drops the link. All methods share the link field, and send, recv and
 * clear_input do nothing while it is null.
 */
package app.zentevia;

import com.lanletix.com.COM;
import com.port.Adapt;
import com.port.Link;

/**********************************************************
 *  ESAM 通讯口
 **********************************************************/
public class EsamComPort extends com.lanletix.com.COM {
    Link link = null;

    public EsamComPort() {
    }

    @Override
    public boolean open(String param) {

        try {
            link = Adapt.getLinkmanagerInstance().getLink("ESAM");

            if (link == null) return false;

            // The order is switch off, power on, wait 20 ms, switch on, wait 50 ms, then open the
            // link; the delays block the calling thread.
            Adapt.getSwitchmanagerInstance().disable("ESAM");
            Adapt.getPowermanagerInstance().enable("ESAM");
            Thread.sleep(20);
            Adapt.getSwitchmanagerInstance().enable("ESAM");
            Thread.sleep(50);
            boolean ret = link.open(param);
            if (ret == false) return false;

        } catch (Exception ignored) {
            return false;
        }

        return true;
    }

    @Override
    public void close() {
        try {
            // Power and switch go off before the link closes. With no link fetched, link.close
            // throws, the exception is dropped, and the field stays null.
            Adapt.getPowermanagerInstance().disable("ESAM");
            Adapt.getSwitchmanagerInstance().disable("ESAM");
            link.close();
            link = null;
        } catch (Exception ignored) {
        }
    }

    @Override
    public int send(byte[] data, int offset, int len) {
        // Returns 0 without touching hardware for null data, or when open has not stored a link.
        if (data == null) return 0;
        if (link == null) return 0;

        try {
            // The switch is enabled before every write and a failure there is ignored, so the
            // write still runs.
            Adapt.getSwitchmanagerInstance().enable("ESAM");//使能拨动开关
        } catch (Exception ignored) {
        }

        return link.write(data, offset, len);
    }


    @Override
    public int recv(byte[] data, int offset, int len) {
        if (data == null) return 0;
        if (link == null) return 0;

        try {
            Adapt.getSwitchmanagerInstance().enable("ESAM");//使能拨动开关
        } catch (Exception ignored) {
        }

        return link.read(data, offset, len);
    }


    @Override
    public void clear_input() {
        if (link == null) return;
        link.clear_input();
    }


    @Override
    protected void finalize() {
        // When an open port is garbage-collected, close runs and turns power and switch off.
        close();
    }

}
