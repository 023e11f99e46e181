/*
 * JNI entry points into pda that drive a module's power line by id and read a battery's level.
 */
package com.ralvoro.port.x3a.lib;

/**
 * The device's power lines and battery levels, in the native library pda.
 */
public class Power {
	static {
		System.loadLibrary("pda");
	}

	/** A negative result is a failure. */
	public static native int enable(int id, boolean on);

	public static native int getPower(int battery);
}
