/*
 * A channel link that also drives carrier 1. open sets up the channel and then enables the
 * carrier, closing the channel again if the carrier fails. close disables the carrier before
 * closing the channel.
 */
package app.hardware.link;

import app.hardware.DeviceBridge;

public class IrdaLink extends ChannelLink {
	
	public IrdaLink(int chan) {
		super(chan);
		
	}

	@Override
	public boolean open(String params) {
		try {
			if (!super.open(params))
				return false;
			// 38 kHz carrier with 50% duty cycle
			if (!DeviceBridge.getInstance().enableCarrier(1, 38000, 50)) {
				super.close();
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	@Override
	public void close() {
		try {
			// A carrier failure is ignored here so the channel is still closed.
			DeviceBridge.getInstance().disableCarrier(1);
		} catch (Exception e) {}
		
		super.close();
	}

}
