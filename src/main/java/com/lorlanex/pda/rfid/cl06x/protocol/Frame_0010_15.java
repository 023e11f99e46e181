/*
 * Builds the request body for a ControlWord with _CW_8_11 "0010" and _CW_MID 0x0015 from a
 * pipe-separated string, and maps a reply's status byte to text. The first field is always written
 * as one byte. An optional second field of comma-separated channel numbers adds tag 0x01, a U16
 * count and one byte per channel. Exceptions are logged and leave _Data unassigned.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class Frame_0010_15 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0, "0|Configuration is successful");
        put(1, "1|Channel number is not in the current band");
        put(2, "2|Invalid frequency points");
        put(3, "3|Other parameters error");
        put(4, "4|Save failed");
    }};

    public Frame_0010_15() {

    }

    public Frame_0010_15(String paraStr) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0015;

            int dataLen = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(256);
            String[] fields = paraStr.split("\\|");
            // A blank or out-of-range first field throws here, before any data is set.
            byteBuffer.put(Byte.parseByte(fields[0]));
            dataLen = 1;
            //---------channels
            if (fields.length == 2) {
                String[] channels = fields[1].split("\\,");
                if (channels.length > 0) {
                    byteBuffer.put((byte) 0x01);
                    byteBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(channels.length));
                    dataLen = 1 + 2 + 1;
                }
                for (int i = 0; i < channels.length; i++) {
                    //---------channel
                    byteBuffer.put(Byte.parseByte(channels[i]));
                    dataLen++;
                }
            }

            _Data = new byte[dataLen];
            System.arraycopy(byteBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_15()," + "Error！" + ex.getMessage());
        }

    }

    public Frame_0010_15(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        // Codes above 4, or status bytes 128 to 255 after sign widening, return null.
        byte ErrorCode = _Data[0];

        return DIC_RESPONSE_CODE.get(Integer.valueOf(ErrorCode));
    }
}
