package app.hardware.link;

import app.hardware.DeviceBridge;
import com.ralvoro.port.x3a.lib.Serial;
import com.port.Link;

import java.io.File;
import java.io.IOException;

public class SerialPort1Link extends Link {
	private static final File portFile = new File("/dev/ttyMT1");

	private Serial serial = null;

	@Override
	public boolean open(String params) {
		// The spec is colon-separated: field 0 is the baud rate, field 1 parity, field 2
		// data bits, field 3 stop bits; fewer than four fields throws.
		String[] fields = params.split(":");
		int baud = Integer.parseInt(fields[0]);
		int dataBits = Integer.parseInt(fields[2]);

		int stop = Integer.parseInt(fields[3]);
		// A stop value of 0 is raised to 1, so 0 and 1 both pass 1.
		if (stop == 0)
			stop = 1;

		int parity;
		// Parity codes are 2 for E/EVEN, 1 for O/ODD and 0 for anything else.
		if (fields[1].equalsIgnoreCase("E") || fields[1].equalsIgnoreCase("EVEN")) {
			parity = Serial.PARITY_EVEN;
		} else if (fields[1].equalsIgnoreCase("O") || fields[1].equalsIgnoreCase("ODD")) {
			parity = Serial.PARITY_ODD;
		} else {
			parity = Serial.PARITY_NONE;
		}

		try {
			serial = new Serial(portFile);
			if(null == serial) {
				return false;
			}
			// The bridge is paused only after the port opens, and close() resumes it.
			DeviceBridge.getInstance();
			DeviceBridge.pause();
			serial.setOption(baud, parity, dataBits, stop);
		} catch (SecurityException e) {
			return false;
		} catch (Exception e) {
			return false;
		} 
		
		return true;
	}

	@Override
	public void close() {
		if (null == serial)
			return;

		serial.close();
		// Cleared before resuming the bridge, so a second close() returns early.
		serial = null;

		DeviceBridge.getInstance();
		DeviceBridge.resume();
	}

	@Override
	public byte[] xfer(byte[] send, int offset, int count) {

		return null;
	}

	@Override
	public int write(byte[] send, int offset, int count) {
		if (null == serial)
			return 0;

		try {
			serial.getOutputStream().write(send, offset, count);
			serial.getOutputStream().flush();
			return count;
		} catch (IOException e) {
			return 0;
		}
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		if (null == serial)
			return 0;
		try {
			int size = serial.getInputStream().read(buffer, offset, count);
			return size;
		} catch (IOException e) {
			return 0;
		}
	}

	@Override
	public void clear_input() {
		if (null == serial)
			return;
		serial.flushInput();
	}

	@Override
	public void clear_output() {

	}
}
