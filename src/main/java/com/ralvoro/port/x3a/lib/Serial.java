/*
 * Wraps a serial device node. The constructor opens it through the native library loaded in the
 * static block and builds an input stream and an output stream on the one file descriptor. The
 * native setters configure speed, parity, data bits and stop bits.
 */
package com.ralvoro.port.x3a.lib;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Serial {
	private final static String TAG = "serial";
	public static final int PARITY_NONE = 0;
	public static final int PARITY_ODD = 1;
	public static final int PARITY_EVEN = 2;
	
	static {
		System.loadLibrary("pda");
	}
	
	private FileInputStream fileInputStream;
	private FileOutputStream fileOutputStream;
	private FileDescriptor fd;
	
	public Serial(File device) {
		try {
			// Both read and write permission are required, otherwise SecurityException is thrown
			// before any native call.
			if (!device.canRead() || !device.canWrite()) {
				throw new SecurityException();
			}
			fd = open(device.getAbsolutePath());
			if (fd == null) {
				Log.e(TAG, "native open returns null");
				throw new IOException();
			}
			fileInputStream = new FileInputStream(fd);
			fileOutputStream = new FileOutputStream(fd);
		} catch (IOException e) {
			// The constructor declares no checked exceptions, so the IOException is thrown unchecked
			throw sneakyThrow(e);
		}
	}
	
	private static native FileDescriptor open(String device);
	public native void close();
	
	public InputStream getInputStream() {
		return fileInputStream;
	}
	
	public OutputStream getOutputStream() {
		return fileOutputStream;
	}
	
	public native void setSpeed(int speed);
	
	public native void setParity(int parity);  /* 0:NONE 1:ODD 2:EVEN */
	
	public native void setDataBits(int bits);
	
	public native void setStopBits(int bits);
	
	public void setOption(int speed, int parity, int dataBits, int stopBits) {
		setSpeed(speed);
		setParity(parity);
		setDataBits(dataBits);
		setStopBits(stopBits);
	}
	
	public void flushInput() {
		try {
			// Discards only the bytes available right now, and skip may drop fewer than asked; an
			// I/O error is printed, not thrown.
			fileInputStream.skip(fileInputStream.available());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
