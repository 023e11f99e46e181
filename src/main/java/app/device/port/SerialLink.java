/*
 * Drives the serial device /dev/ttySAC1 through the native Serial wrapper. open must run first;
 * until then, and after close, write and read return 0 and clear_input does nothing. Reads do not
 * wait: they take only what is already buffered.
 */
package app.device.port;

import com.ralvoro.port.x3a.lib.Serial;
import com.port.Link;

import java.io.File;
import java.io.IOException;

public class SerialLink extends Link {
    private static final File SERIAL_DEVICE = new File("/dev/ttySAC1");
    private Serial serial = null;

    // Expects "rate:parity:dataBits:stopBits".
    @Override
    public boolean open(String params) {
        // Missing fields throw ArrayIndexOutOfBoundsException and non-numeric ones
        // NumberFormatException, and neither is caught. For example, "112500:E:8:0" gives rate
        // 112500, even parity, 8 data bits and, after the stop-bit check below, 1 stop bit. Any
        // parity other than E, EVEN, O or ODD, in any case, means none.
        String[] args = params.split(":");
        int rate = Integer.parseInt(args[0]);
        int nDataBits = Integer.parseInt(args[2]);
        int nStopBits = Integer.parseInt(args[3]);
        int nParity = (args[1].equalsIgnoreCase("E")
                || args[1].equalsIgnoreCase("EVEN")
                ? Serial.PARITY_EVEN : (args[1].equalsIgnoreCase("O")
                || args[1].equalsIgnoreCase("ODD")
                ? Serial.PARITY_ODD : Serial.PARITY_NONE));
        nStopBits = nStopBits == 0 ? 1: nStopBits;

        try {
            if (null == (serial = new Serial(SERIAL_DEVICE))) {
                return false;
            }
            serial.setOption(rate, nParity, nDataBits, nStopBits);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public void close() {
        if (null == serial) {
            return;
        }
        serial.close();
        serial = null;
    }

    @Override
    public int write(byte[] buf, int offset, int count) {
        if (null == serial) {
            return 0;
        }
        try {
            serial.getOutputStream().write(buf, offset, count);
            serial.getOutputStream().flush();
            // Returns count on success and 0 on IOException.
            return count;
        } catch (IOException e) {
        }
        return 0;
    }

    @Override
    public int read(byte[] buf, int offset, int count) {
        int len = 0;
        if (null == serial) {
            return 0;
        }
        try {
            len = serial.getInputStream().available();
            if (len <= 0) {
                return 0;
            }
            // Caps the read at the bytes available; for example, count 64 with 10 available reads
            // at most 10.
            count = count > len ? len : count;
            return serial.getInputStream().read(buf, offset, count > len ? len : count);
        } catch (IOException e) {
        }
        return 0;
    }

    @Override
    public void clear_input() {
        if (null == serial) {
            return;
        }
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
