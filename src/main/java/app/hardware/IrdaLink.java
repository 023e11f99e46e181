package app.hardware;

public class IrdaLink extends ChannelLink
{
    public IrdaLink(int type)
    {
        super(type);
    }

    @Override
    public boolean open(String params)//"9600:n:8:1"
    {
        try
        {
            if (!super.open(params)) return false;

            // If the carrier cannot be enabled, the channel opened above is closed again.
            if (!DeviceBridge.getInstance().enableCarrier(1, 38000, 50)) { super.close(); return false; }
        }catch (Exception e)
        { return false; }
        return true;
    }

    @Override
    public void close()
    {
        // The carrier is turned off first. Its failure is ignored, so the channel still closes.
        try
        { DeviceBridge.getInstance().disableCarrier(1); } catch (Exception e)
        { }
        super.close();
    }
}
