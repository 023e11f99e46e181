/*
 * Builds the end-upgrade command with control word group 0001, MID 0x0F and an empty data area; it
 * adds no answer parsing of its own.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * 命令： 0x0F 结束升级（MID=0x0001）
 */
public class Frame_0001_0F extends BaseFrame {
    public Frame_0001_0F() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x0F;
            _Data_Len = 0;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0001_0F(),Error！" + ex.getMessage());
        }
    }
}
