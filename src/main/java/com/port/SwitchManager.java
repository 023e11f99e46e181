/*
 * Abstract per-module switch control by name; convertSwitch returns the number Device gives, or 0
 * when the name is unknown.
 */
package com.port;

public abstract class SwitchManager {
    public abstract boolean enable(String device);

    public abstract boolean disable(String device);

    /** Switches share the module ids of Device. */
    public static int convertSwitch(String device) {
        return Device.convertDevice(device);
    }
}
