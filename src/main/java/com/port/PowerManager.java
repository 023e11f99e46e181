/*
 * Abstract per-module power control by name, plus check and a backup battery reading.
 */
package com.port;

public abstract class PowerManager {
    public abstract boolean enable(String device);

    public abstract boolean disable(String device);

    public abstract boolean check(String device);

    public abstract int getBackupPowerSOC();
}
