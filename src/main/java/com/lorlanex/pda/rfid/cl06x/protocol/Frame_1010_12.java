/*
 * Builds the cache start/stop frame (group "1010", function 0x12) from a hex string and maps a
 * reply's first byte through a three-entry status table.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 缓存_启动缓存操作
 */
public class Frame_1010_12 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE =new HashMap<Integer, String>(){{
        put(0, "0|Success");
        put(1, "1|Error, exceed the maximum cache size");
        put(2, "2|Error, more than available cache size");
    }};


    public Frame_1010_12() {
    }

    /**
     * 构建指令帧
     */
    public Frame_1010_12(String value) {
        try {
            _CW = new ControlWord();
            //    高8->低：
            _CW._CW_8_11 = "1010";//   (4位)
            _CW._CW_MID = 0x12;//  (12位)功能码

            ByteBuffer bb = ByteBuffer.allocate(256);

         //   固定1个字节 0x01 – 开始缓存操作，
           // 0x02 – 停止缓存操作
            // value is a hex string; "01" starts caching and "02" stops it, each a single byte.
            byte[] arr = Helper_String.hexStringToBytes(value);
            bb.put(arr);
            // _Data is sized from the decoded bytes, not from the 256-byte buffer, so "01" yields
            // exactly one payload byte. Input that decodes to more than 256 bytes overflows the
            // buffer, and the catch only logs it.
            _Data = new byte[arr.length];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_1010_12(),Error！" + ex.getMessage());
        }
    }

    public Frame_1010_12(byte[] responseData) {
        super(responseData);
    }

    @Override
    public String GetReturnData() {
        // Any code outside 0..2 returns null.
        return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
