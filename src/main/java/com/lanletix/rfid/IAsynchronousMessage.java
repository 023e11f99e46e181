/*
 * Callback for readers: each uploaded tag arrives as one parsed EPCModel.
 */
package com.lanletix.rfid;

/**
 * Receives the tags that a reader uploads.
 */
public interface IAsynchronousMessage {
    void OutPutEPC(EPCModel model);
}
