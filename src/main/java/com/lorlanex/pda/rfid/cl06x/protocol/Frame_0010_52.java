/*
 * Builds the data part of the 0010/0x52 command frame from three decimal fields and optional typed
 * parameters, and turns the first reply byte into a "code|message" text. It uses the same buffer,
 * tlen counting and option encoding as Frame_0010_51, but with single-byte required fields and no
 * data block. Failures are only logged.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 锁定标签
 */
public class Frame_0010_52 extends BaseFrame {

    /**
     * Codes run from 0 to 13, and the signed first byte is the key. Any code not listed gives
     * null.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|OK");
        put(0x01, "1|The antenna port parameter error");
        put(0x02, "2|Select parameter error");
        put(0x03, "3|Lock parameter error");
        put(0x04, "4|CRC check error");
        put(0x05, "5|Power shortage");
        put(0x06, "6|Data area overflow");
        put(0x07, "7|The data area is locked");
        put(0x08, "8|Access password error");
        put(0x09, "9|Insufficient permissions");
        put(0x0a, "10|Authentication failed");
        put(0x0b, "11|Other tag error");
        put(0x0c, "12|Tag lost");
        put(0x0d, "13|Instruction error");
    }};

    public Frame_0010_52() {
    }

    public Frame_0010_52(String hexData) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x52;
            ByteBuffer bb = ByteBuffer.allocate(256);
            int tlen = 0;
            String[] arr = hexData.split("\\|");
            // With fewer than three fields nothing is written and _Data is empty. The option field
            // is read only when exactly four fields are given.
            if (arr.length >= 3) {
                // Each field is a decimal number cut to its low eight bits. For example, "1|0|3"
                // gives the bytes 01 00 03.
                bb.put((byte) Integer.parseInt(arr[0]));
                bb.put((byte) Integer.parseInt(arr[1]));
                bb.put((byte) Integer.parseInt(arr[2]));
                tlen += 3;
            }
            if (arr.length==4) {
                for (Map.Entry<Byte, byte[]> entry : GetOptionalParam(arr[3]).entrySet()) {
                    // Only types 0x01, 0x02 and 0xF0 are written, 0x01 with a two-byte length in
                    // front. Other types are skipped and leave tlen unchanged.
                    switch (entry.getKey() & 0xff) {
                        case 0x01:
                            bb.put((byte) 0x01);  //type
                            bb.put(Helper_Protocol.ReverseIntToU16Bytes(entry.getValue().length));
                            tlen += 3;
                            bb.put(entry.getValue());
                            tlen += entry.getValue().length;
                            break;
                        case 0x02:
                            bb.put((byte) 0x02);  //type
                            bb.put(entry.getValue());
                            tlen++;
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
            // For example, "1|0|3" with one 0xF0 option holding two value bytes makes tlen 3 + 1 +
            // 2 = 6.
            _Data = new byte[tlen];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_52(),Error！" + ex.getMessage());
        }
    }

    public Frame_0010_52(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
