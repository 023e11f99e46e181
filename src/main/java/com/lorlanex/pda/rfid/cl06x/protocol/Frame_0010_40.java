/*
 * Builds the request body for a ControlWord with _CW_8_11 "0010" and _CW_MID 0x0040 from a
 * pipe-separated string. Three byte fields are always written. An optional fourth field of
 * '&'-separated "id,hex" pairs is appended when the third field is non-zero. Only the counted
 * prefix of the 256-byte buffer goes into _Data, and exceptions are logged with _Data left
 * unassigned.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class Frame_0010_40 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0, "0|Configuration is successful");
        put(1, "1|Antenna port parameter error");
        put(2, "2|Read the content parameter error");
        put(3, "3|The user data area to read the parameter error");
        put(4, "4|Other errors");
    }};

    public Frame_0010_40() {

    }

    public Frame_0010_40(String paraStr) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0040;

            int dataLen = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(256);
            String[] fields = paraStr.split("\\|");
            // Needs at least three fields; with fewer, indexing throws and no data is set.
            byteBuffer.put(Byte.parseByte(fields[0]));
            byteBuffer.put(Byte.parseByte(fields[1]));
            //---------parameterNum
            byteBuffer.put(Byte.parseByte(fields[2]));
            dataLen = 3;
            //---------parameter
            if (fields.length == 4) {
                if ((Byte.parseByte(fields[2]) & 0xff) != 0) {
                    String[] parameterArr = fields[3].split("\\&");
                    for (String parameter : parameterArr) {
                        String[] p = parameter.split("\\,");
                        byteBuffer.put(Byte.parseByte(p[0]));
                        dataLen++;
                        byteBuffer.put(Helper_String.hexStringToBytes(p[1]));
                        // Example: "1|2|1|3,0A0B" writes 1, 2, 1, then id 3 and the bytes 0A 0B,
                        // so dataLen = 3 + 1 + 2 = 6.
                        dataLen += Helper_String.hexStringToBytes(p[1]).length;
                    }
                }
            }

            _Data = new byte[dataLen];
            System.arraycopy(byteBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_40()," + "Error！" + ex.getMessage());
        }

    }
}
