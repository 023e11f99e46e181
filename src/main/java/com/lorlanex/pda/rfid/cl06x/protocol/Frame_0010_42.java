/*
 * Builds the request body for a ControlWord with _CW_8_11 "0010" and _CW_MID 0x0042 from exactly
 * three pipe-separated fields: a byte, a hex-decoded field and another byte. It maps a reply's
 * status byte to text, and exceptions are logged with _Data left unassigned.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class Frame_0010_42 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0, "0|Locking success");
        put(1, "1|Other errors");
    }};

    public Frame_0010_42() {

    }

    public Frame_0010_42(String paraStr) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0042;

            int dataLen = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(256);
            String[] fields = paraStr.split("\\|");
            // Example: "1|00000000|2" writes 1, four bytes and 2, so dataLen = 1 + 8 / 2 + 1 = 6.
            // Any other field count gives an empty _Data.
            if (fields.length == 3) {
                byteBuffer.put(Byte.parseByte(fields[0]));
                byteBuffer.put(Helper_String.hexStringToBytes(fields[1]));
                dataLen = 1 + fields[1].length() / 2;
                byteBuffer.put(Byte.parseByte(fields[2]));
                dataLen++;
            }

            _Data = new byte[dataLen];
            System.arraycopy(byteBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_42()," + "Error！" + ex.getMessage());
        }

    }

    public Frame_0010_42(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        // Any status other than 0 or 1 returns null.
        byte ErrorCode = _Data[0];

        return DIC_RESPONSE_CODE.get(Integer.valueOf(ErrorCode));
    }
}
