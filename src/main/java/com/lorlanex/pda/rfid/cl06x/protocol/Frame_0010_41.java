/*
 * Builds the request body for a ControlWord with _CW_8_11 "0010" and _CW_MID 0x0041 from exactly
 * four pipe-separated fields, and maps a reply's status byte to text. The body is a byte, the
 * hex-decoded second field, another byte, then the fourth field's hex data after a two-byte
 * length. Exceptions are logged and leave _Data unassigned.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class Frame_0010_41 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0, "0|Write to successful");
        put(1, "1|Antenna port parameter error");
        put(2, "2|Error writing parameter");
        put(3, "3|Other errors");
    }};

    public Frame_0010_41() {

    }

    public Frame_0010_41(String paraStr) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0041;

            int dataLen = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(256);
            String[] fields = paraStr.split("\\|");
            // Any field count other than four leaves dataLen 0 and _Data empty.
            if (fields.length == 4) {
                byteBuffer.put(Byte.parseByte(fields[0]));
                byteBuffer.put(Helper_String.hexStringToBytes(fields[1]));
                // Counts two hex characters per byte, matching hexStringToBytes only for
                // even-length input.
                dataLen = 1 + fields[1].length() / 2;
                byteBuffer.put(Byte.parseByte(fields[2]));
                dataLen += 1;
                //---------data
                byteBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(Helper_String.hexStringToBytes(fields[3]).length / 2));
                byteBuffer.put(Helper_String.hexStringToBytes(fields[3]));
                // Example: 8 hex characters in fields[3] add 2 + 4 = 6 bytes.
                dataLen += (2 + Helper_String.hexStringToBytes(fields[3]).length);
            }

            _Data = new byte[dataLen];
            System.arraycopy(byteBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_41()," + "Error！" + ex.getMessage());
        }

    }

    public Frame_0010_41(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        // Codes above 3, or status bytes 128 to 255 after sign widening, return null.
        byte ErrorCode = _Data[0];

        return DIC_RESPONSE_CODE.get(Integer.valueOf(ErrorCode));
    }
}
