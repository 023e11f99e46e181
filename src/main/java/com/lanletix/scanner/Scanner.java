/*
 * Abstract scanner contract: open, with or without an Android Context, decode once per scan, then
 * close; the other methods handle cancel, option flags and the illumination level.
 */
package com.lanletix.scanner;

import android.content.Context;

/**
 * A barcode scanner: decode waits up to its timeout and returns the barcode, or null.
 */
public abstract class Scanner {
    public abstract boolean open(Context context);

    public abstract boolean open();

    public abstract void close();

    public abstract byte[] decode(int timeout);

    public abstract void cancel();

    public abstract boolean support(String flag);

    public abstract boolean setSupport(String flag, boolean support);

    public abstract void setIllumination(int level);
}
