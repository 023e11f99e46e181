/*
 * Drives the PESAM port in MCU upgrade mode. open first switches into that mode, then initialises
 * the port and sets it to 115200 baud, 8 data bits, parity 0 and 1 stop bit, without reading para.
 * close leaves the mode before DeInit, and write and read forward logged byte ranges to PESAM.
 */
package app.device.link;

import android.util.Log;

import velvotor.device.utils.PESAM;

import com.port.Link;
import com.util.Helper.Helper_String;

public class McuLink extends Link {

    @Override
    public boolean open(String para) {
        try {

            PESAM.SetUpdataMode(1);    //进入单片机升级模式

            // If Init fails, open returns false right after the upgrade mode has been set, and
            // close is what sets the mode back to 0.
            if(0!=PESAM.Init())
                return false;
            PESAM.SetTimeOut(1, 1);
            // The Config status is not read, so success depends only on Init and on no exception
            // being thrown.
            PESAM.Config(115200, 8, 0, 1, 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void close() {
        // Leaves the upgrade mode that open set before the port is released.
        PESAM.SetUpdataMode(0);    //退出单片机升级模式
        PESAM.DeInit();
    }

    @Override
    public int write(byte[] buf, int offset, int size) {
        Log.d("devlink","MCU Send: "+Helper_String.Bytes2String(buf, offset, size));
        // Returns size when SendData reports 0 and returns 0 for any other status.
        return (0==PESAM.SendData(buf, offset, size))?size:0;
    }

    @Override
    public int read(byte[] buf, int offset, int len) {
        // Logs only positive counts; zero or negative RecvData results pass through to the caller.
        int recvlen = PESAM.RecvData(buf, offset, len);
        if(recvlen>0){
            Log.d("devlink","MCU Recv: "+Helper_String.Bytes2String(buf, offset, recvlen));
        }
        return recvlen;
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
        return null;
    }

}
