/*
 * Abstract slot contract: implementations open by port name, exchange APDUs, then close.
 */
package com.lanletix.psam;

/**
 * A contact card slot: open returns the card's ATR, xfer one APDU's answer.
 */
public abstract class PSAM {
    public abstract byte[] open(String port);

    public abstract void close();

    public abstract byte[] xfer(byte[] buffer, int offset, int length);
}
