/*
 * Builds the cache clear-operation frame (group "1010", function 0x14) from a hex string. It maps
 * a reply's first byte through the same three-entry status table that the 0x12 frame uses.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 缓存_清空缓存操作
 */
public class Frame_1010_14 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE =new HashMap<Integer, String>(){{
        put(0, "0|Success");
        put(1, "1|Error, exceed the maximum cache size");
        put(2, "2|Error, more than available cache size");
    }};


    public Frame_1010_14() {
    }

    /**
     * 构建指令帧
     */
    public Frame_1010_14(String value) {
        try {
            _CW = new ControlWord();
            //    高8->低：
            _CW._CW_8_11 = "1010";//   (4位)
            _CW._CW_MID = 0x14;//  (12位)功能码

            ByteBuffer bb = ByteBuffer.allocate(256);

            //数据为十六进制字符串
            // The whole value is hex-decoded and sent as is, so "01" becomes a one-byte payload.
            byte[] arr = Helper_String.hexStringToBytes(value);
            bb.put(arr);
            // Payload length equals the decoded byte count, and the 256-byte buffer only stages
            // the copy. More than 256 decoded bytes overflow it, which is logged and leaves _Data
            // unassigned.
            _Data = new byte[arr.length];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_1010_14(),Error！" + ex.getMessage());
        }
    }

    public Frame_1010_14(byte[] responseData) {
        super(responseData);
    }

    @Override
    public String GetReturnData() {
        // Any other reply code, 3 or above or negative, gives null.
        return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
