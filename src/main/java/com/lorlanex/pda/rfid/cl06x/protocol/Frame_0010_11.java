/*
 * Builds the request body for a ControlWord with _CW_8_11 "0010" and _CW_MID 0x0011, and maps a
 * reply's status byte to text. With at least four fields the constructor writes two single bytes,
 * a U16 from the third field, and then the fourth field's hex data preceded by its byte count. A
 * fifth field goes to GetOptionalParam, and each returned key 0x01, 0x02 or 0x03 is appended as a
 * tagged block. Only the counted prefix of the 256-byte buffer is copied into _Data. Any exception
 * is logged and leaves _Data unassigned.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Frame_0010_11 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0, "0|Write to successful");
        put(1, "1|Antenna port parameter error");
        put(2, "2|Choose parameter error");
        put(3, "3|Error writing parameter");
        put(4, "4|CRC check error");
        put(5, "5|Lack of power");
        put(6, "6|Data area overflow");
        put(7, "7|The data area is locked");
        put(8, "8|Access password mistake");
        put(9, "9|Other tags error");
        put(10, "10|The label is missing");
        put(11, "11|Device error send instructions");
    }};

    public Frame_0010_11() {

    }

    public Frame_0010_11(String paraStr) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0011;

            int dataLen = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(256);
            String[] fields = paraStr.split("\\|");
            // The (byte) cast keeps only the low 8 bits, so "256" is sent as 0 and "255" as 0xFF.
            // With fewer than four fields nothing is written and _Data becomes an empty array.
            if (fields.length >= 4) {
                byteBuffer.put((byte) Integer.parseInt(fields[0]));
                byteBuffer.put((byte) Integer.parseInt(fields[1]));
                byteBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(Integer.parseInt(fields[2])));
                //---------data
                byteBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(Helper_String.hexStringToBytes(fields[3]).length));
                byteBuffer.put(Helper_String.hexStringToBytes(fields[3]));
                // Example: fields[3] = "A1B2C3D4" decodes to 4 bytes, so dataLen = 1 + 1 + 2 + 2 +
                // 4 = 10.
                dataLen = 2 + 2 + 2 + Helper_String.hexStringToBytes(fields[3]).length;
            }
            // Optional parameters are read only when there are exactly five fields; a sixth field
            // makes the constructor skip them entirely.
            if (fields.length == 5) {
                HashMap<Byte, byte[]> optionParameterDic = GetOptionalParam(fields[4]);
                Iterator<Map.Entry<Byte, byte[]>> iterator = optionParameterDic.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Byte, byte[]> entry = iterator.next();
                    // & 0xff turns the signed Byte key into 0 to 255 so it matches the hex case
                    // labels. Blocks are written in HashMap iteration order, and keys outside 0x01
                    // to 0x03 add nothing.
                    int key = entry.getKey() & 0xff;
                    byte[] value = entry.getValue();
                    // key 0x01 carries a U16 length prefix, other keys are written as is
                    switch (key) {
                        case 0x01:
                            byteBuffer.put((byte) 0x01);
                            byteBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(value.length));
                            // Counts the tag byte and the two length bytes; the value's own length
                            // is added after it is written.
                            dataLen += (2 + 1);
                            byteBuffer.put(value);
                            dataLen += value.length;
                            break;
                        case 0x02:
                            byteBuffer.put((byte) 0x02);
                            dataLen += 1;
                            byteBuffer.put(value);
                            dataLen += value.length;
                            break;
                        case 0x03:
                            byteBuffer.put((byte) 0x03);
                            dataLen += 1;
                            byteBuffer.put(value);
                            dataLen += value.length;
                            break;
                    }
                }
            }

            _Data = new byte[dataLen];
            System.arraycopy(byteBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_11()," + "Error！" + ex.getMessage());
        }

    }

    public Frame_0010_11(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        // Integer.valueOf widens the signed byte, so codes 128 to 255 become negative and, like
        // any code above 11, return null. An empty _Data throws ArrayIndexOutOfBoundsException.
        byte ErrorCode = _Data[0];

        return DIC_RESPONSE_CODE.get(Integer.valueOf(ErrorCode));
    }
}
