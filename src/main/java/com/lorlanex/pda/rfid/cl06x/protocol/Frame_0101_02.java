package com.lorlanex.pda.rfid.cl06x.protocol;

public class Frame_0101_02 extends BaseFrame {
    /**
     * 创建指令
     *
     */
    public Frame_0101_02() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0101";
            _CW._CW_MID = 0x02;
            _Data_Len = 0;
        } catch (RuntimeException e) {
            throw new RuntimeException("Frame_0101_02(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        // Masking and then casting back to byte keeps the sign, so a reply byte of 0xC8 gives
        // "-56".
        return Byte.toString((byte) (_Data[0] & 0xff));
    }
}
