/*
 * Subclasses ChannelLink unchanged and passes the channel number straight through.
 */
package app.hardware;

/**
 * A plain link over one DeviceBridge channel, without the IrDA carrier.
 */
public class HfLink extends ChannelLink
{
    public HfLink(int channel)
    {
        super(channel);
    }
}
