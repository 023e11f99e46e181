/*
 * Drives the serial device /dev/ttyMT2 at a chosen baud rate with 8 data bits, no parity and 1
 * stop bit, reading through a 10240-byte internal buffer. open must succeed before the other
 * calls. write and read return -1 for a null buffer and -2 when offset plus count runs past its
 * end.
 */
package app.device.port.mt;

import android.util.Log;

import com.ralvoro.port.x3a.lib.Serial;
import com.port.Link;

import java.io.File;
import java.io.IOException;

public class MtSerialLink extends Link {
    private final File MT_DEVICE = new File("/dev/ttyMT2");
    private Serial serial = null;
    private byte[] buffer = new byte[10240];

    @Override
    public boolean open(String params) {
        String[] arr = params.split(":");
        // Only the first colon-separated field, the baud rate, is used; a non-numeric value throws
        // NumberFormatException before the try.
        int baudrate = Integer.parseInt(arr[0]);

        try {
            serial = new Serial(MT_DEVICE);
            serial.setOption(baudrate, Serial.PARITY_NONE, 8, 1);
        } catch (Exception e) {
            try {
                Log.d("Debug", "open exception： " + e.getMessage());
                return false;
            } catch (Exception ex) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void close() {
        try {
            // Exceptions, including one from a close before open, are swallowed.
            serial.close();
        } catch (Exception ex) {
        }
    }

    @Override
    public int write(byte[] buf, int offset, int count) {
        if (buf == null) {
            return -1;
        }
        if (offset + count > buf.length) {
            return -2;
        }
        int off = offset;
        int len = count;

        try {
            serial.getOutputStream().write(buf, off, len);
            serial.getOutputStream().flush();
            return count;
        } catch (Exception e) {
            // Any exception, including one from a link that was never opened, gives 0.
            return 0;
        }
    }

    @Override
    public int read(byte[] buf, int offset, int count) {
        if (buf == null) {
            return -1;
        }
        if (offset + count > buf.length) {
            return -2;
        }
        int off = 0;
        int recv_len = 0;
        try {
            // Reads the available bytes, at most count and 10240, into the internal buffer, then
            // copies them into buf at offset; the rest stay for the next read.
            int available = serial.getInputStream().available();
            if (available > this.buffer.length - off) {
                available = this.buffer.length - off;
            }
            available = Math.min(available, count);

            recv_len = serial.getInputStream().read(this.buffer, off, available);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        // For example, with 50 bytes available and count 20, 20 bytes are read into buffer, copied
        // to buf at offset, and 20 is returned.
        int copyLen = count;
        if (count > recv_len) {
            copyLen = recv_len;
        }

        System.arraycopy(this.buffer, 0, buf, offset, copyLen);

        return copyLen;
    }

    @Override
    public void clear_input() {
        serial.flushInput();
    }

    @Override
    public void clear_output() {

    }

    @Override
    public byte[] xfer(byte[] buf, int len, int timeout) {
        return null;
    }
}
