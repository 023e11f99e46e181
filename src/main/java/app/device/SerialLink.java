/*
 * Exposes PSAM contact-card access as a Link. open calls DeviceBridge.openPsam at 9600 and keeps
 * the returned bytes, and read copies from those stored bytes. xfer sends a command through
 * transferPsam and returns its reply. write sends nothing and returns 0.
 */
package app.device;

import app.hardware.DeviceBridge;
import com.port.Link;

/**********************************************************
 *  PSAM 接触卡接口
 *  支持模块："PSAM"
 **********************************************************/
public class SerialLink extends com.port.Link {

    /**
     * Bytes returned by openPsam. Null when the link is closed, or when opening failed or threw.
     */
    byte[] buffer = null;
    @Override
    public boolean open(String param) {
        try {
            buffer = DeviceBridge.getInstance().openPsam(9600);
        }catch (Exception e){
            buffer = null;
        }
        if (buffer==null)return false;
        return true;
    }

    @Override
    public void close() {
        try {
            DeviceBridge.getInstance().closePsam();
        } catch (Exception ignored) {
        }
        // The buffer is cleared even if closePsam throws, so later reads return 0.
        buffer = null;
    }

    @Override
    public int write(byte[] data, int off, int len) {
        return 0;
    }

    @Override
    public int read(byte[] rsp_data, int off, int len) {
        // -1 means there is no target array and -2 a range past its end; both are checked before
        // the buffer.
        if (rsp_data==null){
            return -1;
        }

        if (off+len > rsp_data.length){
            return -2;
        }

        if (buffer==null)  return 0;

        // len is capped at the stored length, and copying always starts at buffer index 0, so each
        // read gets the same leading bytes. Example: 12 stored bytes and len 20 copies 12 and
        // returns 12.
        if (len>buffer.length)len=buffer.length;

        System.arraycopy(buffer,0,rsp_data,off,len);
        return len;
    }

    /**
     * Both clear methods do nothing for this link.
     */
    @Override
    public void clear_input() {

    }

    @Override
    public void clear_output() {

    }

    @Override
    public byte[] xfer(byte[] data, int off, int len) {
        byte []rsp_data=null;

        // Null comes back for a null array, a range past its end, or any exception from
        // transferPsam.
        if (data==null){
            return rsp_data;
        }

        if (off+len > data.length){
            return rsp_data;
        }

        try {
            rsp_data= DeviceBridge.getInstance().transferPsam(data,off,len);
        }catch (Exception e){
            rsp_data=null;
        }

        return rsp_data;
    }
}
