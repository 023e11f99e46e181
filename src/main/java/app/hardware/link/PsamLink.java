/*
 * Gives PSAM access through the bridge. open stores the bytes the bridge returns in lastResponse,
 * xfer sends commands and returns their replies directly, and read copies only the stored open
 * response.
 */
package app.hardware.link;

import app.hardware.DeviceBridge;
import com.port.Link;

public class PsamLink extends Link {
	byte[] lastResponse = null;
	
	@Override
	public boolean open(String format) {
		try {
			// The format argument is ignored, and the rate is always 9600.
			lastResponse = DeviceBridge.getInstance().openPsam(9600);
		} catch (Exception e) {
			lastResponse = null;
		}
		
		if (null != lastResponse)
			return true;
		
		return false;
	}
	
	@Override
	public void close() {
		try {
			DeviceBridge.getInstance().closePsam();
		} catch (Exception e) {}
	}

	@Override
	public byte[] xfer(byte[] send, int offset, int count) {
		if (send == null)
			return null;
		
		if (offset + count > send.length)
			return null;
		
		try {
			return DeviceBridge.getInstance().transferPsam(send, offset, count);
		} catch (Exception e) {}
		
		return null;
	}

	@Override
	public int write(byte[] send, int offset, int count) {
		// Writing is not supported; nothing is sent.
		return 0;
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		if (buffer == null)
			return -1;
		
		if (offset + count > buffer.length)
			return -2;
		
		// xfer results are never stored, so read only ever sees the open response.
		if (null == lastResponse)
			return 0;
		
		// Copies min(count, response length) bytes, always from index 0, so repeated reads return
		// the same bytes.
		int length = count;
		if (length > lastResponse.length)
			length = lastResponse.length;
		System.arraycopy(lastResponse, 0, buffer, offset, length);				
		return length;
	}

	@Override
	public void clear_input() {

	}
	
	@Override
	public void clear_output() {
		
	}

}
