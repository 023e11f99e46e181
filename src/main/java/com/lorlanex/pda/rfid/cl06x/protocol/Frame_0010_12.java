/*
 * Builds the request body for a ControlWord with _CW_8_11 "0010" and _CW_MID 0x0012, and maps a
 * reply's status byte to text. The string constructor writes three leading byte fields. An
 * optional fourth field is parsed by GetOptionalParam, and each returned key 0x01 or 0x02 is
 * appended as a tagged block. Only the counted prefix of the 256-byte buffer is copied into _Data.
 * Exceptions are logged and leave _Data unassigned.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Frame_0010_12 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0, "0|Lock operation is successful");
        put(1, "1|Antenna port parameter error");
        put(2, "2|Choose parameter error");
        put(3, "3|Lock operation parameter error");
        put(4, "4|CRC check error");
        put(5, "5|Lack of power");
        put(6, "6|Data area overflow");
        put(7, "7|The data area is locked");
        put(8, "8|Access password mistake");
        put(9, "9|Other tags error");
        put(10, "10|The tag is missing");
        put(11, "11|Device error send instructions");
    }};

    public Frame_0010_12() {

    }

    public Frame_0010_12(String paraStr) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0012;

            int dataLen = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(256);
            String[] fields = paraStr.split("\\|");
            // Each cast keeps the low 8 bits of its field. With fewer than three fields dataLen
            // stays 0 and _Data is empty.
            if (fields.length >= 3) {
                byteBuffer.put((byte) Integer.parseInt(fields[0]));
                byteBuffer.put((byte) Integer.parseInt(fields[1]));
                byteBuffer.put((byte) Integer.parseInt(fields[2]));
                dataLen = 3;
            }
            // Example: a key 0x01 value of 4 bytes gives dataLen = 3 + 1 + 2 + 4 = 10. The blocks
            // are added only with exactly four fields.
            if (fields.length == 4) {
                HashMap<Byte, byte[]> optionParameterDic = GetOptionalParam(fields[3]);
                Iterator<Map.Entry<Byte, byte[]>> iterator = optionParameterDic.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Byte, byte[]> entry = iterator.next();
                    // The key is masked to 0 to 255 so it can match the case labels; any key other
                    // than 0x01 or 0x02 falls through the switch and writes nothing.
                    int key = entry.getKey() & 0xff;
                    byte[] value = entry.getValue();
                    // key 0x01 carries a U16 length prefix, key 0x02 is written as is
                    switch (key) {
                        case 0x01:
                            byteBuffer.put((byte) 0x01);
                            byteBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(value.length));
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
                    }
                }
            }

            // dataLen must equal the bytes put, or _Data would hold stale zero bytes or drop
            // written ones.
            _Data = new byte[dataLen];
            System.arraycopy(byteBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_12()," + "Error！" + ex.getMessage());
        }

    }

    public Frame_0010_12(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        // Codes above 11, or bytes 128 to 255 after sign widening, return null.
        byte ErrorCode = _Data[0];

        return DIC_RESPONSE_CODE.get(Integer.valueOf(ErrorCode));
    }
}
