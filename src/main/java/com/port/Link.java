/*
 * Abstract byte channel that each module port builds on. Subclasses supply open, close, the offset
 * reads and writes, buffer clearing and xfer.
 */
package com.port;

/**
 * One connection to a module: a serial line, a bridge channel or a card slot.
 */
public abstract class Link {
    public abstract boolean open(String param);

    public abstract void close();

    public abstract int write(byte[] buffer, int offset, int length);

    public abstract int read(byte[] buffer, int offset, int length);

    public abstract void clear_input();

    public abstract void clear_output();

    public abstract byte[] xfer(byte[] buffer, int offset, int length);

    /**
     * Covers the whole array; a null buffer throws here, before the subclass is reached.
     */
    public int write(byte[] buffer) {
        return write(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer) {
        return read(buffer, 0, buffer.length);
    }
}
