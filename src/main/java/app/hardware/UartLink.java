/*
 * Runs a serial port on /dev/ttyMT1 as a Link and pauses DeviceBridge for as long as that port is
 * open. open parses a "baud:parity:data:stop" string, opens the port and sets its options. close
 * releases the port and resumes the bridge, and read and write use the port's streams.
 */
package app.hardware;

import com.ralvoro.port.x3a.lib.Serial;
import com.port.Link;

import java.io.File;
import java.io.IOException;

public class UartLink extends Link {
    private static final File ttyFile = new File("/dev/ttyMT1");
    /**
     * Set by open and cleared by close. While it is null, read and write return 0 and clear_input
     * does nothing.
     */
    private Serial serialPort = null;

    public UartLink()
    {
    }

    @Override
    public boolean open(String params)//"9600:n:8:1"
    {
        String[] vParams = params.split(":");

        // As in ChannelLink, missing or non-numeric fields throw from outside the try. A stop
        // value of 0 becomes 1 and other values pass through, so "9600:n:8:0" opens at 9600 baud
        // with 8 data bits, 1 stop bit and no parity.
        int baud = Integer.parseInt(vParams[0]);
        int data = Integer.parseInt(vParams[2]);
        int stop = Integer.parseInt(vParams[3]);
        int parity = Serial.PARITY_NONE;
        if ( stop == 0) stop = 1;

        if (vParams[1].equalsIgnoreCase("N") || vParams[1].equalsIgnoreCase("NONE"))
            parity = Serial.PARITY_NONE;

        else if (vParams[1].equalsIgnoreCase("E") || vParams[1].equalsIgnoreCase("EVEN"))
            parity = Serial.PARITY_EVEN;

        else if (vParams[1].equalsIgnoreCase("O") || vParams[1].equalsIgnoreCase("ODD"))
            parity = Serial.PARITY_ODD;

        try
        {
            serialPort = new Serial(ttyFile);
            if ( serialPort == null) return false;

            // the bridge is paused while this serial port is open
            DeviceBridge.getInstance();
            DeviceBridge.pause();

            serialPort.setOption(baud, parity, data, stop);
            return true;
        } catch (SecurityException ex)
        {
            return false;
        } catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public void close()
    {
        // Returning early when the port is not open keeps resume from running without a matching
        // pause.
        if ( serialPort == null) return ;

        serialPort.close();
        serialPort = null ;
        DeviceBridge.getInstance();
        DeviceBridge.resume();
    }

    @Override
    public int write(byte[] buffer, int offset, int length)
    {
        if ( serialPort == null)  return 0;

        try
        {
            // Success reports the full length, since the stream either writes all bytes or throws.
            serialPort.getOutputStream().write(buffer, offset, length);
            serialPort.getOutputStream().flush();
        } catch (IOException e)
        {
            return 0;
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length)
    {
        int bytesRead = 0;
        if ( serialPort == null)  return 0;

        try
        {
            // The stream's count is returned as is, including -1 at end of stream.
            bytesRead = serialPort.getInputStream().read(buffer, offset, length);
        } catch (IOException e)
        {
            return 0;
        }

        return bytesRead;
    }

    @Override
    public void clear_input()
    {
        if ( serialPort == null)  return ;

        serialPort.flushInput();
    }

    @Override
    public void clear_output()
    {
        return ;
    }

    @Override
    public byte[] xfer(byte[] buffer, int offset, int length ) {
        return null;
    }

}
