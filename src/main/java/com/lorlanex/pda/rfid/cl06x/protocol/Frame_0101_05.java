/*
 * Builds the I/O status query with group 0101, MID 0x05 and no data, and formats the 12-byte
 * answer as text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

/**
 * 命令： 0x05 查询四路数字输入状态和四路模拟输入量（MID=0x0101）
 */
public class Frame_0101_05 extends BaseFrame {
    public Frame_0101_05() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0101";
            _CW._CW_MID = 0x05;
            _Data_Len = 0;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0101_05(),Error！" + ex.getMessage());
        }
    }

    /**
     * 数据区：4 个字节的数字输入，随后 4 个 U16 的模拟输入。
     *
     * @return “d1,d2,d3,d4|a1,a2,a3,a4”
     */
    @Override
    public String GetReturnData() {
        String ret = "";
        for (int i = 0; i < 4; i++) {
            // The fourth digital value ends with "|", which separates the two groups.
            ret += (_Data[i] & 0xff) + (i < 3 ? "," : "|");
        }
        for (int i = 0; i < 4; i++) {
            // The analog values are the U16s at data offsets 4, 6, 8 and 10.
            ret += Helper_Protocol.U16BytesToInt(_Data, 4 + 2 * i) + (i < 3 ? "," : "");
        }
        return ret;
    }
}
