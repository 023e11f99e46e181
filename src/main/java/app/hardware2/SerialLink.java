/*
 * Wraps a fixed serial port as a Link. open configures the port, and write, read and clear_input
 * then use the same Serial instance. Reads do not block and return 0 when nothing is waiting.
 */
package app.hardware2;

import android.util.Log;

import com.ralvoro.port.x3a.lib.Serial;
import com.ralvoro.port.x3a.lib.Switch;
import com.port.Link;

import java.io.File;
import java.io.IOException;

public class SerialLink extends Link {
	private final File devicePath = new File("/dev/ttyS1");
	private byte[] readBuffer = new byte[10240];
	private Serial serial = null;
	
	@Override
	public boolean open(String option) {
		// The baud rate is the text before the first colon, so "115200:x" gives 115200; a
		// non-numeric prefix throws here, outside the try.
		int baudrate = Integer.parseInt(option.split(":")[0]);
		try {
			serial = new Serial(devicePath);
			serial.setOption(baudrate, Serial.PARITY_NONE, 8, 1);
			return true;
		} catch (Exception e) {
			try {
				Log.d("Debug", "open exception： " + e.getMessage());
			} catch(Exception err) {
			}
			return false;
		}
	}
	
	@Override
	public void close() {
		try {
			Switch.connect(102, true);
			serial.close();
		} catch(Exception e) {
		}
	}
	
	@Override
	public int write(byte[] buffer, int offset, int writeSize) {
		if (buffer == null) {
			return -1;
		} else if ( offset + writeSize > buffer.length) {
			return -2;
		}

		try {
			serial.getOutputStream().write(buffer, offset, writeSize);
			serial.getOutputStream().flush();
			return writeSize;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public int read(byte[] buffer, int offset, int readSize) {
		if (buffer == null) {
			return -1;
		} else if(offset + readSize > buffer.length) {
			return -2;
		}

		int available;
		try {
			available = serial.getInputStream().available();
			if (0 >= available) {
				return 0;
			}

			if (available > readBuffer.length) {
				available = readBuffer.length;
			}

			// read into the start of the internal buffer, then copy to the caller's offset
			available = serial.getInputStream().read(readBuffer, 0, Math.min(available, readSize));
			if (available < 0) {
				return 0;
			}
			if (readSize > available) {
				readSize = available;
			}

			System.arraycopy(readBuffer, 0, buffer, offset, readSize);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		return readSize;
	}

	@Override
	public void clear_output() {
	}

	@Override
	public void clear_input() {
		serial.flushInput();
	}

	@Override
	public byte[] xfer(byte[] buffer, int offset, int size) {
		return null;
	}
}
