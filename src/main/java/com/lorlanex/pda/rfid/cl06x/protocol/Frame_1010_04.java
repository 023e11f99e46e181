/*
 * Builds the configuration command frame (group "1010", function 0x04) from a "|"-separated string
 * and turns a reply's first byte into a status text. The string constructor fills _CW, _Data and
 * _Data_Len. The byte[] constructor passes a reply to BaseFrame, and GetReturnData then reads
 * _Data.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 配置
 */
public class Frame_1010_04 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE =new HashMap<Integer, String>(){{
        put(0, "0|Configuration is successful");
        put(1, "1|Configuration failed");
    }};
    public Frame_1010_04() {

    }
    /**
     * 构建指令帧
     */
    public Frame_1010_04(String value) {
        try {
            _CW = new ControlWord();
            //    高8->低：
            _CW._CW_8_11 = "1010";//   (4位)
            _CW._CW_MID = 0x04;//  (12位)功能码

            ByteBuffer bb = ByteBuffer.allocate(256);
            int index = 0;
            //D1 - D4  第一个值，按字节反序的U32
            //其后每个值各占一个字节
            String[] arr = value.split("\\|");
            // With one field, such as "1000", the payload stays empty and _Data has length 0.
            // "1000|1|200" gives four bytes for 1000, then 0x01 and 0xC8 (the cast keeps the low 8
            // bits), six bytes in all.
            if (arr.length > 1) {
                bb.put(Helper_Protocol.ReverseLongToU32Bytes(Long.parseLong(arr[0])));
                index = 4;
                for (int i = 1; i < arr.length; i++) {
                    // Each later field is one byte, given unsigned (0 to 255) or signed; a field
                    // that is no number throws, and the error reaches the caller.
                    bb.put((byte) Integer.parseInt(arr[i]));
                    index++;
                }
            }
            _Data = new byte[index];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug","Frame_1010_04(),Error！" + ex.getMessage());
            // Any failure is logged and rethrown as a RuntimeException, so no half-built frame
            // reaches the caller. This includes more than 252 one-byte fields, which overflow the
            // 256-byte buffer.
            throw new RuntimeException("Frame_1010_04(),Error！" + ex.getMessage());
        }
    }

    public Frame_1010_04(byte[] responseData) {
        super(responseData);
    }

    @Override
    public String GetReturnData() {
        // Only codes 0 and 1 map to text. Any other byte, including 0xFF read as -1, returns null,
        // and an empty _Data throws.
        return  DIC_RESPONSE_CODE.get((int)_Data[0]);
    }
}
