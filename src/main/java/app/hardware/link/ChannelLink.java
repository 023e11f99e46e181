/*
 * Adapts one numbered channel of DeviceBridge to the Link interface, using the channel number
 * fixed at construction. open parses a colon-separated settings string, closes the channel, then
 * reopens it with converted settings. write, read and the two clear calls pass that channel number
 * to the matching bridge call. Bridge exceptions are swallowed and become false or 0.
 */
package app.hardware.link;

import app.hardware.DeviceBridge;
import com.port.Link;

public class ChannelLink extends Link {
	private int channel = -1;
	
	public ChannelLink(int chan) {
		super();
		channel = chan;
	}

	@Override
	public boolean open(String format) {
		// Fields are rate:parity:data:stop, so "9600:E:8:1" gives rate 9600, parity 2, data 8 and
		// stop 0. Fewer than four fields, or a non-numeric number field, throws here, before any
		// try block.
		String[] param = format.split(":");
		int rate = Integer.parseInt(param[0]);
		int data = Integer.parseInt(param[2]);
		int stop = Integer.parseInt(param[3]);
		
		// Only a stop value of 2 is passed on as 2; any other value, 1 included, becomes 0.
		if (2 == stop)
			stop = 2;
		else
			stop = 0;
		
		// 0 stands for no parity and for any unrecognized text, 1 for odd and 2 for even.
		int parity = 0;
		if (param[1].equalsIgnoreCase("ODD") || param[1].equalsIgnoreCase("o"))
			parity = 1;
		else if (param[1].equalsIgnoreCase("EVEN") || param[1].equalsIgnoreCase("e"))
			parity = 2;
		
		try {
			// The channel is closed before it is reopened, and a failed close aborts the open.
			DeviceBridge.getInstance().closeChannel(channel);
		} catch (Exception e1) {
			return false;
		}
		
		boolean ret = false;
		try {
			ret = DeviceBridge.getInstance().openChannel(channel, rate, data, stop, parity);
		} catch (Exception e) {
			return false;
		}
		
		return ret;
	}

	@Override
	public void close() {
		try {
			DeviceBridge.getInstance().closeChannel(channel);
		} catch (Exception e) {}
	}
	
	@Override
	public byte[] xfer(byte[] send, int offset, int count) {
		// Block transfer is not offered on a channel, so callers always get null.
		return null;
	}
	
	@Override
	public int write(byte[] send, int offset, int count) {
		if (send == null)
			return -1;
		
		if (offset + count > send.length)
			return -2;
		
		try {
			return DeviceBridge.getInstance().writeChannel(channel, send, offset, count);
		} catch (Exception e) {}
		
		// 0 is returned only when the bridge call throws.
		return 0;
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		if (buffer == null)
			return -1;
		
		if (offset + count > buffer.length)
			return -2;
		
		try {
			return DeviceBridge.getInstance().readChannel(channel, buffer, offset, count);
		} catch (Exception e) {}
		
		return 0;
	}

	@Override
	public void clear_input() {
		try {
			DeviceBridge.getInstance().clearChannelInput(channel);
		} catch (Exception e) {}
	}
	
	@Override
	public void clear_output() {
		try {
			DeviceBridge.getInstance().clearChannelOutput(channel);
		} catch (Exception e) {}
	}

}
