/*
 * Abstract port contract: open with a parameter string, send and recv over byte ranges, clear
 * pending input, then close.
 */
package com.lanletix.com;

/**
 * A serial-style port to one module.
 */
public abstract class COM {
    public abstract boolean open(String param);

    public abstract void close();

    public abstract int send(byte[] buffer, int offset, int length);

    public abstract int recv(byte[] buffer, int offset, int length);

    public abstract void clear_input();
}
