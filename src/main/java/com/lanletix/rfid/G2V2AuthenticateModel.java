/*
 * Holds one authentication request and renders it through toString.
 */
package com.lanletix.rfid;

import com.util.Helper.Helper_String;

/**
 * A G2V2 (ISO/IEC 29167-10) tag authentication for an inventory: the key number and the reader's
 * 10-byte challenge. Only tags that hold the key answer.
 */
public class G2V2AuthenticateModel {
    private final int keyId;
    private final String challenge;

    /**
     * @param challenge 20 hex digits
     */
    public G2V2AuthenticateModel(int keyId, String challenge) {
        this.keyId = keyId;
        this.challenge = challenge;
    }

    /** The "id,hex" segment of the inventory request: id 13, key number, challenge. */
    @Override
    public String toString() {
        // The key number is cut to one byte and printed in hex, followed directly by the trimmed
        // challenge, with no separator between them.
        return "13," + Helper_String.PrintHexString((byte) keyId) + challenge.trim();
    }
}
