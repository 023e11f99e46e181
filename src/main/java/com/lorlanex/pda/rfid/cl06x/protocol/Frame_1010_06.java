/*
 * Builds the module reset frame (group "1010", function 0x06) with the same "|"-separated payload
 * layout as the 0x04 frame, and maps a reply's first byte to a status text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 模块复位
 */
public class Frame_1010_06 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE =new HashMap<Integer, String>(){{
        put(0, "0|Configuration is successful");
        put(1, "1|Configuration failed");
    }};
    public Frame_1010_06() {

    }
    /**
     * 构建指令帧
     */
    public Frame_1010_06(String value) {
        try {
            _CW = new ControlWord();
            //    高8->低：
            _CW._CW_8_11 = "1010";//   (4位)
            _CW._CW_MID = 0x06;//  (12位)功能码

            ByteBuffer bb= ByteBuffer.allocate(256);
            int index  = 0;
            //D1 - D4  第一个值，按字节反序的U32
            //其后每个值各占一个字节
            String[] arr =value.split("\\|");
            if (arr.length>1) {
                bb.put(Helper_Protocol.ReverseLongToU32Bytes(Long.parseLong(arr[0])));
                index =4;
                for (int i = 1; i < arr.length; i++) {
                    // Byte.parseByte takes signed decimal, so each later field must lie in
                    // -128..127. "200" throws, and the catch below only logs it, so this
                    // constructor never assigns _Data.
                    bb.put(Byte.parseByte(arr[i]));
                    index++;
                }
            }
            _Data = new byte[index];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug","Frame_1010_06(),Error！"  + ex.getMessage());
        }
    }

    public Frame_1010_06(byte[] responseData) {
        super(responseData);
    }

    @Override
    public String GetReturnData() {
        // Codes other than 0 and 1 return null.
        return  DIC_RESPONSE_CODE.get((int)_Data[0]);
    }
}
