/*
 * Wraps the PSAM calls of DeviceBridge as a Link. open keeps the byte array that openPsam(9600)
 * returns, and read copies that array out. xfer forwards a request through transferPsam and
 * returns the reply, or null on bad arguments or any exception.
 */
package app.hardware;

import com.port.Link;

public class BufferedLink extends Link
{
    /**
     * Set by open. Null means the link is not open or open failed, and read then returns 0.
     */
    byte[] buffer = null;

    @Override
    public boolean open(String params)
    {
        try {
            buffer = DeviceBridge.getInstance().openPsam(9600);
        } catch (Exception ignored) { buffer = null; }

        if ( buffer != null) {
            return true;
        }

        return false;
    }

    @Override
    public void close()
    {
        try
        { DeviceBridge.getInstance().closePsam(); } catch (Exception e)
        { }
    }

    @Override
    public int write(byte[] buffer, int offset, int length)
    {
        return 0;
    }

    @Override
    public int read(byte[] buffer, int offset, int length)
    {
        if (buffer == null)
            return -1;

        if ((offset + length) > buffer.length)
            return -2;

        if ( this.buffer == null)  return 0;

        // Bytes are copied from index 0 on each call and are never consumed. With 12 stored,
        // read(dst, 4, 20) on a 24-byte dst copies 12 bytes and returns 12.
        if (length > this.buffer.length)
            length = this.buffer.length;

        System.arraycopy(this.buffer, 0, buffer, offset, length);

        return length;
    }

    @Override
    public void clear_input()
    { }

    @Override
    public void clear_output()
    { }

    @Override
    public byte[] xfer(byte[] buffer, int offset, int length )
    {
        if (buffer == null) return null;

        if ((offset + length) > buffer.length) return null;

        try
        { return DeviceBridge.getInstance().transferPsam(buffer, offset, length); } catch (Exception e)
        { return null; }
    }

}
