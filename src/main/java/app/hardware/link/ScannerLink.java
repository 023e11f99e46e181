package app.hardware.link;

import android.util.Log;

import com.ralvoro.port.x3a.lib.Serial;
import com.ralvoro.port.x3a.lib.Switch;
import com.port.Link;

import java.io.File;
import java.io.IOException;

/**
 * Drives the scanner through a Serial port on /dev/ttyMT3. open takes only the baud rate from the
 * spec, with 8 data bits, no parity and 1 stop bit. write flushes after each write. read returns
 * only input already available. close connects switch 102 before closing the port.
 */
public class ScannerLink extends Link {

	private final File portFile = new File("/dev/ttyMT3");
	private Serial serial = null;
	private byte[] readBuffer = new byte[10240];

	@Override
	public boolean open(String param) {
		boolean ret = true;
		// Only field 0 is read; parity, data and stop fields are ignored. A parse error is thrown,
		// because it happens before the try block.
		String[] fields = param.split(":");
		int baud = Integer.parseInt(fields[0]);
		try {

			serial = new Serial(portFile);

			int parity = Serial.PARITY_NONE;
			int stop = 1;
			int data = 8;

			serial.setOption(baud, parity, data, stop);

		} catch (Exception e) {
			// Any failure in opening or configuring the port returns false.
			ret = false;
			try {
				Log.d("Debug" , "open exception： " + e.getMessage());
			} catch (Exception exception1) {
				ret = false;
			}
			return ret;
		}

		return ret;
	}

	@Override
	public void close() {
		try {
			// Switch 102 is connected before the port is closed. If either call throws, the
			// exception is swallowed, and a throw from the switch call skips closing the port.
			Switch.connect(102, true);
			serial.close();
		} catch (Exception exception1) {

		}
	}

	@Override
	public byte[] xfer(byte[] send, int offset, int count) {

		return null;
	}

	@Override
	public int write(byte[] send, int offset, int count) {

		if (null == send)
			return -1;
		if (offset + count > send.length)
			return -2;

		try {
			serial.getOutputStream().write(send, offset, count);
			serial.getOutputStream().flush();
			// Returns count after the flush; any exception gives 0.
			return count;
		} catch (Exception e) {

			return 0;
		}

	}

	@Override
	public int read(byte[] buffer, int offset, int count) {

		if (buffer == null)
			return -1;

		if (offset + count > buffer.length)
			return -2;

		int nStartLen = 0;
		int nLen = count;
		try {
			int nReadLen = nStartLen;
			// Reads only what is already available, capped to count and to the 10240-byte staging
			// buffer; the rest stay for the next read.
			int available = serial.getInputStream().available();
			if (available > readBuffer.length - nReadLen) {
				available = readBuffer.length - nReadLen;
			}
			available = Math.min(available, count);
			int nDataLen = serial.getInputStream().read(readBuffer, nReadLen,
					available);
			nLen = nDataLen;
			
			// Limits the reported length to count; fewer bytes are reported when fewer were read.
			if (count <= nDataLen) {
				nLen = count;
			}

			// Bytes are copied from the start of readBuffer to offset in the caller's buffer.
			System.arraycopy(readBuffer, 0, buffer, offset, nLen);

		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}

		return nLen;
	}

	@Override
	public void clear_input() {
		// Requires open to have succeeded first, because serial is null until then.
		serial.flushInput();
	}

	@Override
	public void clear_output() {
	}
}
