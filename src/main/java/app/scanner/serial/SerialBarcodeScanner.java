/*
 * Runs a serial barcode scanner reached through the link named "1DSCANNER". It switches power and
 * a trigger switch around reads over a link opened with "9600:N:8:1". decode depends on the link
 * set by open: it turns the trigger on, polls the link every 50 ms and returns the bytes gathered.
 * cancel and close end a running decode through the volatile decoding flag. Feature queries always
 * report no support, and the illumination setting is ignored.
 */
package app.scanner.serial;

import android.content.Context;

import com.lanletix.scanner.Scanner;
import com.port.Adapt;
import com.port.Link;

public class SerialBarcodeScanner extends Scanner {
    private Link link=null;
    /**
     * Set while decode runs. cancel and close clear it from other threads, and the polling loop
     * checks it before each poll.
     */
    volatile boolean decoding=false;
    @Override
    public boolean open(Context context) {
        try{
            link=Adapt.getLinkmanagerInstance().getLink("1DSCANNER");
            if(link==null)return false;
            Adapt.getSwitchmanagerInstance().disable("TrigScanner");
            Adapt.getPowermanagerInstance().enable("1DSCANNER");
            Adapt.getSwitchmanagerInstance().enable("1DSCANNER");
            if(link.open("9600:N:8:1")==false)return false;
            Thread.sleep(200);
        }
        catch(Exception e)
        {
            return false;
        }
        return true;
    }

    @Override
    public boolean open() {
        return open(null);
    }

    @Override
    public void close() {
        try
        {
            if(link==null)return;
            // decode is synchronized but close is not. Clearing the flag and waiting 100 ms lets a
            // running poll loop, which wakes every 50 ms, exit before the trigger, power and link
            // are shut down.
            decoding=false;
            Thread.sleep(100);
            Adapt.getSwitchmanagerInstance().disable("TrigScanner");
            Adapt.getPowermanagerInstance().disable("1DSCANNER");
            Adapt.getSwitchmanagerInstance().disable("1DSCANNER");
            link.close();
            link=null;
            Thread.sleep(50);
        }
        catch(Exception e){}
    }

    @Override
    public synchronized byte[] decode(int timeout) {
        long start=0;
        byte[] recv=new byte[1024];
        int recved=0;
        if(decoding)return null;
        try
        {
            start=System.currentTimeMillis();
            decoding=true;
            Adapt.getSwitchmanagerInstance().enable("1DSCANNER");
            Thread.sleep(10);
            // Discards any bytes already waiting before the trigger fires, so stale input is not
            // returned as a scan.
            link.clear_input();
            Adapt.getSwitchmanagerInstance().enable("TrigScanner");
            boolean received=false;
            // Poll every 50 ms; stop once data has arrived and the line goes quiet, or on timeout
            for(int cnt=0;(cnt<timeout)&&decoding;cnt+=50)
            {
                Thread.sleep(50);
                // Reads into the remaining space of the 1024-byte buffer. Once the buffer is full,
                // the requested length is 0.
                int n=link.read(recv,recved,recv.length-recved);
                if(n>0)
                {
                    received=true;
                    recved+=n;
                }
                else
                {
                    // An empty poll after data ends the read. With a timeout of 3000 and no data,
                    // the loop stops after at most 60 polls of 50 ms.
                    if(received)break;
                    else if((System.currentTimeMillis()-start)>timeout)break;
                }

            }
            Adapt.getSwitchmanagerInstance().disable("TrigScanner");
        }
        catch(Exception e)
        {

        }
        // Reset outside the try, so an exception does not leave the scanner marked as busy.
        decoding=false;
        // Returns exactly the received bytes, or null when nothing arrived, a call was rejected,
        // or decoding was cancelled before any data came.
        if(recved>0)
        {
            byte[] results=new byte[recved];
            System.arraycopy(recv, 0, results, 0, recved);
            return results;
        }
        return null;
    }

    @Override
    public void cancel() {
        decoding=false;
    }

    @Override
    protected void finalize() {
        // Runs close() when the object is collected.
        close();
    }

    @Override
    public boolean support(String flag) {
        return false;
    }

    @Override
    public boolean setSupport(String flag, boolean support) {
        return false;
    }

    @Override
    public void setIllumination(int mode) {

    }

}
