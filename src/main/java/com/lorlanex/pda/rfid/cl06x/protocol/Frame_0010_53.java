/*
 * Builds the data part of the 0010/0x53 command frame from one decimal byte, a hex password and
 * optional typed parameters, and turns the first reply byte into a "code|message" text. Each part
 * is written only if enough "|" fields exist, and tlen counts the bytes written. Failures are only
 * logged.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 销毁标签
 */
public class Frame_0010_53 extends BaseFrame {

    /**
     * These codes use their own numbering: 3 means a CRC error here, while the write and lock
     * frames use 4 for it. The signed first byte is the key, so other codes give null.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|OK");
        put(0x01, "1|The antenna pore parameter error");
        put(0x02, "2|Select read parameter error");
        put(0x03, "3|CRC check error");
        put(0x04, "4|Power shortage");
        put(0x05, "5|Kill password error");
        put(0x06, "6|Insufficient permissions");
        put(0x07, "7|Authentication failed");
        put(0x08, "8|Other tag error");
        put(0x09, "9|Tag lost");
        put(0x0a, "10|Instruction error");
    }};

    public Frame_0010_53() {
    }

    public Frame_0010_53(String hexData) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x53;
            ByteBuffer bb = ByteBuffer.allocate(256);
            int tlen = 0;
            String[] arr = hexData.split("\\|");
            if (arr.length >= 1) {
                // The first field is a decimal number cut to one byte.
                bb.put((byte) Integer.parseInt(arr[0]));
                tlen++;
            }
            if (arr.length >= 2) {
                // the kill password, as in Frame_0010_13
                byte[] password = Helper_String.hexStringToBytes(arr[1]);
                // The password bytes have no length in front, so their count comes only from the
                // hex text. For example, "1|12345678" gives 1 + 4 = 5 bytes.
                bb.put(password);
                tlen += password.length;
            }
            if (arr.length == 3) {
                for (Map.Entry<Byte, byte[]> entry : GetOptionalParam(arr[2]).entrySet()) {
                    // Only type 0x01 (with a two-byte length) and type 0xF0 (raw) are written
                    // here. A 0x02 entry, which the write and lock frames accept, is dropped
                    // without adding to tlen.
                    switch (entry.getKey() & 0xff) {
                        case 0x01:
                            bb.put((byte) 0x01);  //type
                            bb.put(Helper_Protocol.ReverseIntToU16Bytes(entry.getValue().length));
                            tlen += 3;
                            bb.put(entry.getValue());
                            tlen += entry.getValue().length;
                            break;
                        case 0xf0:
                            bb.put((byte) 0xf0);  //type
                            bb.put(entry.getValue());
                            tlen++;
                            tlen += entry.getValue().length;
                            break;
                    }
                }
            }
            // _Data takes exactly tlen bytes. Input over 256 bytes makes a put throw, and that is
            // only logged.
            _Data = new byte[tlen];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_53(),Error！" + ex.getMessage());
        }
    }

    public Frame_0010_53(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
