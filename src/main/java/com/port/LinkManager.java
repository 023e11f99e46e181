/*
 * Abstract lookup of Link objects by module name, with pause and goon left to subclasses.
 */
package com.port;

/**
 * Hands out the running device's link for a module name, or null where the device has none.
 */
public abstract class LinkManager {
    public abstract Link getLink(String device);

    public abstract void pause();

    public abstract void goon();
}
