/*
 * Abstract hook that device-specific code fills in to drive three LED values.
 */
package com.port;

public abstract class LEDManager {
    public abstract void show(int first, int second, int third);
}
