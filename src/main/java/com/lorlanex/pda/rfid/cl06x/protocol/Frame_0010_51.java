/*
 * Builds the data part of the 0010/0x51 command frame from "|"-separated fields, and turns the
 * first reply byte into a "code|message" text. The first four fields are required and are written
 * first. An optional fifth field is handed to GetOptionalParam in BaseFrame, and the resulting
 * type-to-bytes entries are appended. tlen tracks every byte written, and _Data is a copy of that
 * many buffer bytes. Failures are only logged and leave _Data unassigned by this constructor.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 写标签存储区
 */
public class Frame_0010_51 extends BaseFrame {

    /**
     * Codes run from 0 to 13. The lookup uses the signed first byte, so a code outside the table
     * gives null.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|OK");
        put(0x01, "1|The antenna pore parameter error");
        put(0x02, "2|Select read parameter error");
        put(0x03, "3|Write parameter error");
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

    public Frame_0010_51() {
    }

    /**
     * 创建指令
     *
     * @param hexData 以|分隔的参数
     */
    public Frame_0010_51(String hexData) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x51;
            ByteBuffer bb = ByteBuffer.allocate(256);
            int tlen = 0;
            String[] arr = hexData.split("\\|");
            // With fewer than four fields nothing is written and tlen stays 0, so _Data comes out
            // empty. The optional block below also needs exactly five fields.
            if (arr.length >= 4) {
                // The (byte) cast keeps the low eight bits of the decimal value, so "255" is sent
                // as 0xFF.
                bb.put((byte) Integer.parseInt(arr[0]));
                bb.put((byte) Integer.parseInt(arr[1]));
                // The third field is counted as two bytes. The write data follows as a two-byte
                // count and then its bytes. For example, "1|0|2|11223344" gives 1 + 1 + 2 + 2 + 4
                // = 10 bytes, which is tlen's 6 plus the 4 data bytes.
                bb.put(Helper_Protocol.ReverseIntToU16Bytes(Integer.parseInt(arr[2])));
                byte[] writeData = Helper_String.hexStringToBytes(arr[3]);
                bb.put(Helper_Protocol.ReverseIntToU16Bytes(writeData.length));
                bb.put(writeData);
                tlen += 6 + writeData.length;
            }
            if (arr.length == 5) {
                for (Map.Entry<Byte, byte[]> entry : GetOptionalParam(arr[4]).entrySet()) {
                    // Type 0x01 is written as type, two-byte length, then value. Types 0x02 and
                    // 0xF0 are written as type then raw value. Any other type is skipped and adds
                    // nothing to tlen.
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
            // The array size is taken from tlen, so each case must add exactly what it put into
            // the buffer.
            _Data = new byte[tlen];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_51(),Error！" + ex.getMessage());
        }
    }

    public Frame_0010_51(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }

}
