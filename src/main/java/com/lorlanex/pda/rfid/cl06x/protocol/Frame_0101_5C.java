/*
 * Builds the 0101/0x5C frame from "|"-separated decimal fields, and turns reply byte 0 into a
 * "code|message" text through a Byte-keyed table holding codes 0 and 1. Every field takes one byte
 * except the sixth, which takes two. Frame_0101_5D decodes the same layout when reading the
 * information back. Parse and buffer errors are rethrown as RuntimeException with the frame name
 * in the message.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 设置模块信息
 */
public class Frame_0101_5C extends BaseFrame {

    /**
     * 命令响应表
     */
    public static HashMap<Byte, String> DIC_RESPONSE_CODE = new HashMap<>();

    static {
        DIC_RESPONSE_CODE.put((byte) 0x00, "0|OK");
        DIC_RESPONSE_CODE.put((byte) 0x01, "1|Failed");
    }

    public Frame_0101_5C() {
    }

    /**
     * 创建指令
     *
     * @param hexData 以|分隔的参数
     */
    public Frame_0101_5C(String hexData) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0101";
            _CW._CW_MID = 0x5C;
            ByteBuffer bb = ByteBuffer.allocate(256);
            int tlen = 0;
            short sh;
            String[] arr = hexData.split("\\|");
            for (int i = 0; i < arr.length; i++) {
                if (i == 5) {   // 第6项占两个字节
                    // The value is sent as an unsigned 16-bit value, as the get-info frame
                    // reports it.
                    sh = (short) Integer.parseInt(arr[i]);
                    // The high byte goes first. For example, "1|2|3|4|5|1000|7" gives 01 02 03 04
                    // 05 03 E8 07, eight bytes in all.
                    bb.put((byte) ((sh >> 8) & 0xff));
                    bb.put((byte) (sh & 0xff));
                    tlen += 2;
                } else {
                    // The field is taken unsigned, 0..255, as the get-info frame reports it.
                    bb.put((byte) (Integer.parseInt(arr[i]) & 0xff));
                    tlen++;
                }
            }
            // Enough fields to pass 256 bytes throw BufferOverflowException. That is a
            // RuntimeException, so it is rethrown like a parse error.
            _Data = new byte[tlen];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (RuntimeException e) {
            throw new RuntimeException("Frame_0101_5C(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        // Keys are Byte, so the signed first byte matches 0 or 1 directly. Any other value gives
        // null.
        return DIC_RESPONSE_CODE.get(_Data[0]);
    }
}
