/*
 * Same port logic as the ESAM wrapper, but every lookup and control call uses the name "RESAM".
 * open fetches that link, switches off, powers on, waits 20 ms, switches on and waits 50 ms before
 * opening it. Each send and recv re-enables the switch first. While the link field is null, send,
 * recv and clear_input do nothing.
 */
package app.zentevia;

import com.lanletix.com.COM;
import com.port.Adapt;
import com.port.Link;

/**********************************************************
 *  RESAM 通讯口
 **********************************************************/
public class ResamComPort extends com.lanletix.com.COM {
    Link link = null;
    @Override
    public boolean open(String param) {

        try {
            link = Adapt.getLinkmanagerInstance().getLink("RESAM");
            // A null link from the manager ends open with false before any switch or power call.
            if (link==null)return false;
            Adapt.getSwitchmanagerInstance().disable("RESAM");
            Adapt.getPowermanagerInstance().enable("RESAM");
            Thread.sleep(20);
            Adapt.getSwitchmanagerInstance().enable("RESAM");
            Thread.sleep(50);
            boolean ret = link.open(param);
            if (ret==false)return false;

        }catch (Exception e){
            return false;
        }

        return true;
    }

    @Override
    public void close() {
        try {
            // Power and switch are turned off before the link closes. An exception at any step
            // stops the rest and is dropped.
            Adapt.getPowermanagerInstance().disable("RESAM");
            Adapt.getSwitchmanagerInstance().disable("RESAM");
            link.close();
            link=null;
        }catch (Exception ignored){
        }
    }

    @Override
    public int send(byte[] data, int offset, int len) {
        // Returns 0 for null data or when no link is stored, without touching the switch.
        if (data==null)return 0;
        if (link==null)return 0;

        try {
            // Re-enabling the switch before each transfer keeps the line on even if something
            // turned it off after open; a failure is ignored.
            Adapt.getSwitchmanagerInstance().enable("RESAM");//使能拨动开关
        }catch (Exception ignored){
        }

        return link.write(data,offset,len);
    }


    @Override
    public int recv(byte[] data, int offset, int len) {
        if (data==null)return 0;
        if (link==null)return 0;

        try {
            Adapt.getSwitchmanagerInstance().enable("RESAM");//使能拨动开关
        }catch (Exception ignored){
        }

        return link.read(data,offset,len);
    }


    @Override
    public void clear_input() {
        if (link==null)return ;
        link.clear_input();
    }


    @Override
    protected void finalize(){
        // close also runs when the object is garbage-collected.
        close();
    }

}
