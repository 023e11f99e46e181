/*
 * JNI entry point into pda that turns a module's switch on or off by id.
 */
package com.ralvoro.port.x3a.lib;

/**
 * The device's module switches, in the native library pda. Switch 105 read with true answers the
 * key held down.
 */
public class Switch {
	static {
		System.loadLibrary("pda");
	}

	/** A negative result is a failure. */
	public static native int connect(int id, boolean on);
}
