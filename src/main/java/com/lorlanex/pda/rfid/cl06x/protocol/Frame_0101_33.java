/*
 * Builds the baseband serial-number query with control word group 0101, MID 0x33 and an empty data
 * area; it adds no answer parsing of its own.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * 命令： 0x33 查询基带序列号（MID=0x0101），返回序列号的十六进制字符串
 */
public class Frame_0101_33 extends BaseFrame {
    public Frame_0101_33() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0101";
            _CW._CW_MID = 0x33;
            _Data_Len = 0;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0101_33(),Error！" + ex.getMessage());
        }
    }
}
