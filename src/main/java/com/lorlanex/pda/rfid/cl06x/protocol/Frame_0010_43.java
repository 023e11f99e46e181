package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Builds the data part for MID 0x43 from "a|hex|b". The reply is read in two ways depending on its
 * first byte.
 */
public class Frame_0010_43 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0, "0|The query is successful");
        put(1, "1|Other errors");
    }};
    public static HashMap<Integer, String> DIC_LOCK = new HashMap<Integer, String>() {{
        put(0, "lock");
        put(1, "unlock");
    }};

    public Frame_0010_43() {

    }

    public Frame_0010_43(String paraStr) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0043;

            int dataLen = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(256);
            String[] fields = paraStr.split("\\|");
            // Only exactly three fields produce data. Any other count sends an empty data part.
            if (fields.length == 3) {
                byteBuffer.put(Byte.parseByte(fields[0]));
                byteBuffer.put(Helper_String.hexStringToBytes(fields[1]));
                // For example, "12345678" makes dataLen 1 + 4, and the trailing byte brings it to
                // 6.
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

    public Frame_0010_43(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        byte ErrorCode = _Data[0];

        // A non-zero first byte returns the error text from the table.
        if ((_Data[0] & 0xff) != 0) {
            return DIC_RESPONSE_CODE.get(Integer.valueOf(ErrorCode));
        }

        // A zero first byte returns "0|" and the lock state, the third byte, as signed decimal.
        // The reply then needs at least three bytes, or indexing throws.
        return "0|" + _Data[2];
    }
}
