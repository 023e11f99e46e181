/*
 * Builds the two-byte 0101/0x00 frame from a status code and an error code, and turns the first
 * byte of a reply into a "code|message" text through DIC_RESPONSE_CODE. The byte[] constructor
 * passes raw reply bytes to BaseFrame. Failures while building are only logged.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class Frame_0101_00 extends BaseFrame {

    /**
     * 命令响应表
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        // Keys are int codes 0 to 4. GetReturnData widens the signed first byte to int before the
        // lookup, so any other value gives null.
        put(0x00, "0|Made a successful lift off from its launch carrier");
        put(0x01, "1|Frequency parameter device hardware is not supported");
        put(0x02, "2|Port device hardware does not support ");
        put(0x03, "3|Phase-locked loop lock failure");
        put(0x04, "4|Other errors");
    }};

    public Frame_0101_00() {
    }

    /**
     * 创建指令
     *
     * @param code 命令状态
     * @param errorCode
     */
    public Frame_0101_00(byte code, byte errorCode) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0101";
            _CW._CW_MID = 0x00;
            ByteBuffer bb = ByteBuffer.allocate(256);
            // _Data is exactly these two bytes in call order: code first, then errorCode.
            bb.put(code);
            bb.put(errorCode);
            _Data = new byte[2];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_01(),Error！" + e.getMessage());
        }
    }

    public Frame_0101_00(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        // Byte 0 is the status code, so only that byte is looked up.
        int i = _Data[0];
        return DIC_RESPONSE_CODE.get(i);
    }
}
