/*
 * Builds the request body for a ControlWord with _CW_8_11 "0010" and _CW_MID 0x0013 from a
 * pipe-separated string. The body is one byte field followed by the hex-decoded second field. An
 * optional third field is parsed by GetOptionalParam, and only its key 0x01 is appended, with a
 * length prefix. Only the counted prefix of the 256-byte buffer is copied into _Data, and any
 * exception is logged with _Data left unassigned. DIC_RESPONSE_CODE maps status codes to
 * "code|text".
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Frame_0010_13 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0, "0|Inactivated operation is successful");
        put(1, "1|Antenna port parameter error");
        put(2, "2|Choose parameter error");
        put(3, "3|CRC check error");
        put(4, "4|Lack of power");
        put(5, "5|Inactivated password mistake");
        put(6, "6|Other tags error");
        put(7, "7|The tag is missing");
        put(8, "8|Device error send instructions");
    }};

    public Frame_0010_13() {

    }

    public Frame_0010_13(String paraStr) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0013;

            int dataLen = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(256);
            String[] fields = paraStr.split("\\|");
            // The length count uses fields[1].length() / 2, so it matches the written bytes only
            // for hex text with two characters per byte. For example, "00000000" gives dataLen = 1
            // + 4 = 5.
            if (fields.length >= 2) {
                byteBuffer.put((byte) Integer.parseInt(fields[0]));
                //---------password
                byteBuffer.put(Helper_String.hexStringToBytes(fields[1]));
                dataLen = 1 + fields[1].length() / 2;
            }
            // Optional parameters are read only with exactly three fields; with fewer than two
            // fields, _Data is empty.
            if (fields.length == 3) {
                HashMap<Byte, byte[]> optionParameterDic = GetOptionalParam(fields[2]);
                Iterator<Map.Entry<Byte, byte[]>> iterator = optionParameterDic.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Byte, byte[]> entry = iterator.next();
                    int key = entry.getKey() & 0xff;
                    byte[] value = entry.getValue();
                    // only key 0x01 is sent, with a U16 length prefix
                    switch (key) {
                        case 0x01:
                            byteBuffer.put((byte) 0x01);
                            byteBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(value.length));
                            // Example: a 2-byte value adds 1 + 2 + 2 = 5 to dataLen.
                            dataLen += (2 + 1);
                            byteBuffer.put(value);
                            dataLen += value.length;
                            break;
                    }
                }
            }

            // Copies just the written bytes; the rest of the 256-byte buffer is dropped.
            _Data = new byte[dataLen];
            System.arraycopy(byteBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_13()," + "Error！" + ex.getMessage());
        }

    }
}
