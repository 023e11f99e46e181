/*
 * Builds the request body for a ControlWord with _CW_8_11 "0010" and _CW_MID 0x0010 from a
 * pipe-separated string, and turns a reply's first byte into status text. The string constructor
 * writes two byte fields, then an optional third field of '&'-separated "id,hex" pairs, into a
 * 256-byte buffer. It copies only the counted prefix of that buffer into _Data. The byte[]
 * constructor passes a received body to the base class, and GetReturnData reads the first byte of
 * _Data. Any parse or buffer exception is caught and logged, and _Data and _Data_Len are then left
 * unassigned.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class Frame_0010_10 extends BaseFrame {
    /**
     * Maps each status code to "code|text"; GetReturnData returns null for any code not listed
     * here.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0, "0|Configuration is successful");
        put(1, "1|Select load parameter error");
        put(2, "2|TID parameter error");
        put(3, "3|The user data area to read the parameter error");
        put(4, "4|Reservation read parameter error");
        put(5, "5|Save failed");
    }};

    public Frame_0010_10() {

    }

    public Frame_0010_10(String paraStr) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0010;

            int dataLen = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(256);
            String[] fields = paraStr.split("\\|");
            // Byte.parseByte accepts only -128 to 127, so a field such as "200" throws and the
            // frame gets no data.
            byteBuffer.put(Byte.parseByte(fields[0]));
            //---------parameterNum
            byteBuffer.put(Byte.parseByte(fields[1]));
            dataLen = 2;
            //---------parameter
            if (fields.length == 3) {
                String[] parameterArr = fields[2].split("\\&");
                for (String parameter : parameterArr) {
                    String[] p = parameter.split("\\,");
                    if (p[0].equals("1")) {
                        byteBuffer.put(Byte.parseByte(p[0]));
                        dataLen++;
                        // parameter 1 carries a U16 length prefix
                        p[1] = Helper_String.PrintHexString(Helper_Protocol.ReverseIntToU16Bytes(p[1].length() / 2)) + p[1];
                        // hexStringToBytes runs again in the next line to count the bytes just
                        // written, so dataLen grows by the length prefix plus the payload.
                        byteBuffer.put(Helper_String.hexStringToBytes(p[1]));
                        dataLen += Helper_String.hexStringToBytes(p[1]).length;
                    } else {
                        byteBuffer.put(Byte.parseByte(p[0]));
                        dataLen++;
                        byteBuffer.put(Helper_String.hexStringToBytes(p[1]));
                        dataLen += Helper_String.hexStringToBytes(p[1]).length;
                    }
                }
            }

            // dataLen counts exactly the bytes put, so _Data holds only the written part of the
            // zero-filled buffer.
            _Data = new byte[dataLen];
            System.arraycopy(byteBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_10()," + "Error！" + ex.getMessage());
        }

    }

    public Frame_0010_10(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        byte ErrorCode = _Data[0];

        return DIC_RESPONSE_CODE.get(Integer.valueOf(ErrorCode));
    }
}
