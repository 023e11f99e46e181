/*
 * Wraps PESAM for PSAM use. open configures the port and captures the first block the device
 * sends, and read returns that captured block. Commands go through xfer, which sends a range and
 * returns one response of up to 1024 bytes. write does nothing and returns 0, and para is not
 * used.
 */
package app.device.link;

import android.util.Log;

import velvotor.device.utils.PESAM;

import com.port.Link;
import com.util.Helper.Helper_String;

public class PsamLink extends Link {

    /**
     * Holds the bytes captured in open; null means nothing arrived or open failed, and then read
     * returns 0.
     */
    byte[] data = null;
    @Override
    public boolean open(String para) {
        try {
            data = null;
            byte[] recvbuf = new byte[1024];
            if(0!=PESAM.Init())return false;
            PESAM.Config(115200, 8, 0, 1, 1);
            PESAM.SetTimeOut(1, 3000);
            // Receives up to 1024 bytes with the timeout set just above; open succeeds only if at
            // least one byte arrived.
            int len = PESAM.RecvData(recvbuf, 0, recvbuf.length);
            if(len>0){
                data = new byte[len];
                System.arraycopy (recvbuf, 0, data, 0, len);
            }
        } catch (Exception e) {
            data = null;
        }
        return (data!=null);
    }

    @Override
    public void close() {
        PESAM.DeInit();
    }

    @Override
    public int write(byte[] buf, int offset, int size) {
        return 0;
    }

    @Override
    public int read(byte[] buf, int offset, int len) {
        if(buf==null)return -1;
        // Rejects a range that runs past buf: a buffer of length 10 with offset 4 and len 8 ends
        // at 12 and returns -2.
        if(offset+len>buf.length)return -2;
        if(data==null)return 0;
        // Copying always starts at the beginning of data with no read position, so repeated reads
        // return the same bytes.
        if(len>data.length)len=data.length;
        System.arraycopy (data, 0, buf, offset, len);
        if(len>0){
            Log.d("devlink","PSAM Recv: "+Helper_String.Bytes2String(buf, offset, len));
        }
        return len;
    }

    @Override
    public void clear_input() {
        PESAM.ClearRecvCache();
    }

    @Override
    public void clear_output() {
        PESAM.ClearSendCache();
    }

    @Override
    public byte[] xfer(byte[] txBuf, int offset, int size) {
        if(txBuf==null)return null;
        // Applies the same range check as read but returns null instead of -2.
        if(offset+size>txBuf.length)return null;
        try {
            byte[] recvbuf = new byte[1024];
            PESAM.SetTimeOut(1, 3000);
            // The SendData status is not checked, so the result depends only on RecvData returning
            // bytes.
            PESAM.SendData(txBuf, offset, size);
            Log.d("devlink","PSAM Send: "+Helper_String.Bytes2String(txBuf, offset, size));
            int len = PESAM.RecvData(recvbuf, 0, recvbuf.length);
            if(len<=0)return null;
            Log.d("devlink","PSAM Recv: "+Helper_String.Bytes2String(recvbuf, 0, len));
            // Copies into an array of exactly len bytes so the caller gets only the response.
            byte[] rbuf = new byte[len];
            System.arraycopy(recvbuf, 0, rbuf, 0, len);
            return rbuf;
        } catch (Exception e) {
            return null;
        }
    }

}
