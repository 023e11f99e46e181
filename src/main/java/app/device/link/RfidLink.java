/*
 * Adapts the RFID port to Link and logs its traffic with an "HF" prefix. open turns a
 * "baud:parity:databits:stopbits" string into Init, SetTimeOut and Config calls, and only a zero
 * Config status means success. write and read forward byte ranges to RFID, the clear methods empty
 * its send and receive caches, and close calls DeInit.
 */
package app.device.link;

import android.util.Log;

import velvotor.device.utils.RFID;

import com.port.Link;
import com.util.Helper.Helper_String;

public class RfidLink extends Link {

    @Override
    public boolean open(String para) {
        int ret = -1;
        try {
            // "19200:EVEN:8:1" gives baud 19200, parity 2, 8 data bits and 1 stop bit; a missing
            // field raises an index exception, which the catch turns into false.
            String arry[] = para.split(":");
            int nBaudRate = Integer.parseInt(arry[0]);
            int nDataBit = Integer.parseInt(arry[2]);
            int nStopBit = Integer.parseInt(arry[3]);
            int nParity = 0;
            if (arry[1].equalsIgnoreCase("E") || arry[1].equalsIgnoreCase("EVEN")) {
                nParity = 2;
            } else if (arry[1].equalsIgnoreCase("O") || arry[1].equalsIgnoreCase("ODD")) {
                nParity = 1;
            }
            // On an Init failure, open stops before SetTimeOut or Config runs.
            if (0 != RFID.Init())
                return false;
            RFID.SetTimeOut(1, 1);
            ret = RFID.Config(nBaudRate, nDataBit, nParity, nStopBit, 0);
        } catch (Exception e) {
            return false;
        }
        return (0 == ret);
    }

    @Override
    public void close() {
        RFID.DeInit();
    }

    @Override
    public int write(byte[] buf, int offset, int size) {
        Log.d("devlink", "HF Send: " + Helper_String.Bytes2String(buf, offset, size));
        // The return value is size when SendData gives 0 and 0 otherwise, never a partial count.
        return (0 == RFID.SendData(buf, offset, size)) ? size : 0;
    }

    @Override
    public int read(byte[] buf, int offset, int len) {
        // RecvData's count goes back unchanged, including zero or negative values; only a positive
        // count is written to the log.
        int recvlen = RFID.RecvData(buf, offset, len);
        if (recvlen > 0) {
            Log.d("devlink", "HF Recv: " + Helper_String.Bytes2String(buf, offset, recvlen));
        }
        return recvlen;
    }

    @Override
    public void clear_input() {
        RFID.ClearRecvCache();
    }

    @Override
    public void clear_output() {
        RFID.ClearSendCache();
    }

    @Override
    public byte[] xfer(byte[] txBuf, int offset, int size) {
        return null;
    }

}
