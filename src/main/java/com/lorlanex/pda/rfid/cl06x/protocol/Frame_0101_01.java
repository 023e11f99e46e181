/*
 * Builds the two-byte 0101/0x01 command from an address and a length, and turns reply byte 0 into
 * a "code|message" text through a Byte-keyed table. A RuntimeException during building is rethrown
 * with the frame name in its message, unlike the frames above, which only log.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import com.util.Helper.Helper_String;

import java.util.ArrayList;
import java.util.HashMap;

public class Frame_0101_01 extends BaseFrame {

    /**
     * 命令响应表
     */
    public static HashMap<Byte, String> DIC_RESPONSE_CODE = new HashMap<Byte, String>();

    static {
        // Keys are Byte, so _Data[0] in GetReturnData autoboxes to a matching key. Codes other
        // than 0 to 2 give null.
        DIC_RESPONSE_CODE.put((byte) 0x00, "0|OK");
        DIC_RESPONSE_CODE.put((byte) 0x01, "1|Parameter save failed");
        DIC_RESPONSE_CODE.put((byte) 0x02, "2|Other error");
    }

    public Frame_0101_01() {
    }

    /**
     * 创建指令
     *
     * @param Address 地址
     * @param Length  长度
     */
    public Frame_0101_01(byte Address, byte Length) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0101";
            _CW._CW_MID = 0x01;
            ArrayList<Byte> bary = new ArrayList<>();
            // Masking with 0xff and casting back to byte leaves the bits unchanged, so Address
            // goes out exactly as given.
            bary.add((byte) (Address & 0xff));
            bary.add(Length);
            _Data = Helper_String.ArraylisttoBytes(bary);
            _Data_Len = _Data.length;
        } catch (RuntimeException e) {
            throw new RuntimeException("Frame_0101_01(),Error！" + e.getMessage());
        }
    }


    @Override
    public String GetReturnData() {
        return DIC_RESPONSE_CODE.get(_Data[0]);
    }
}
