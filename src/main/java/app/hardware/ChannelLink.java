/*
 * Drives one numbered DeviceBridge channel as a Link, with the number fixed at construction. open
 * parses a "baud:parity:data:stop" string and reopens the channel. read, write and the clear calls
 * forward to the bridge for that channel, and bridge exceptions become 0 or a silent return.
 */
package app.hardware;

import com.port.Link;

public class ChannelLink extends Link
{
    private int channel = -1;

    public ChannelLink(int type)
    {
        channel = type;
    }

    @Override
    public boolean open(String params)//"9600:n:8:1"
    {
        // Fields are positional and parsed outside the try, so a short string or a non-numeric
        // field makes open throw rather than return false. For example, "9600:e:8:1" gives baud
        // 9600, data 8, stop 0 and parity 2.
        String[] vParams = params.split(":");

        int baud = Integer.parseInt(vParams[0]);
        int data = Integer.parseInt(vParams[2]);
        // only 2 stop bits is passed on, anything else becomes 0
        int stop = (2 == Integer.parseInt(vParams[3])) ? 2:0;
        // An unrecognised parity string keeps 0, the same as none.
        int parity = 0;

        if (vParams[1].equalsIgnoreCase("N") || vParams[1].equalsIgnoreCase("NONE"))
            parity = 0;

        else if (vParams[1].equalsIgnoreCase("E") || vParams[1].equalsIgnoreCase("EVEN"))
            parity = 2;

        else if (vParams[1].equalsIgnoreCase("O") || vParams[1].equalsIgnoreCase("ODD"))
            parity = 1;

        try
        {
            // Closing first means a repeated open always starts from a closed channel.
            DeviceBridge.getInstance().closeChannel(channel);

            return DeviceBridge.getInstance().openChannel(channel, baud, data, stop, parity);
        } catch (Exception ex)
        {
            return false;
        }
    }

    @Override
    public void close()
    {
        try
        {
            DeviceBridge.getInstance().closeChannel(channel);
        } catch (Exception e)
        { }
    }

    @Override
    public int write(byte[] buffer, int offset, int length)
    {
        // Returns -1 for a null buffer and -2 when offset + length runs past its end. Returns 0
        // when the bridge throws, and otherwise the bridge's own count.
        if (buffer == null) return -1;

        if ((offset + length) > buffer.length) return -2;

        try
        {
            return DeviceBridge.getInstance().writeChannel(channel, buffer, offset, length);
        } catch (Exception e)
        { return 0; }
    }

    @Override
    public int read(byte[] buffer, int offset, int length)
    {
        if (buffer == null)
            return -1;

        if ((offset + length) > buffer.length)
            return -2;

        try
        { return DeviceBridge.getInstance().readChannel(channel, buffer, offset, length); } catch (Exception e)
        { return 0; }
    }

    @Override
    public void clear_input()
    {
        try
        { DeviceBridge.getInstance().clearChannelInput(channel); } catch (Exception e)
        { }
    }

    @Override
    public void clear_output()
    {
        try
        { DeviceBridge.getInstance().clearChannelOutput(channel); } catch (Exception e)
        { }
    }

    @Override
    public byte[] xfer(byte[] buffer, int offset, int length ) {
        return null;
    }

}
