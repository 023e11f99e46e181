/*
 * Builds the 1010/0x00 command with no data, and formats the reply as a three-part dotted version
 * text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

/**
 * 获取模块版本
 */
public class Frame_1010_00 extends BaseFrame {

    /**
     * 创建指令
     *
     */
    public Frame_1010_00() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "1010";
            _CW._CW_MID = 0x00;
            _Data_Len = 0;
        } catch (Exception e) {
            Log.d("Debug", "Frame_1010_00(),Error！" + e.getMessage());
        }
    }

    public Frame_1010_00(byte[] data) {
        super(data);
    }

    /**
     * 命令响应信息
     */
    @Override
    public String GetReturnData() {
        String strResult = "";
        // The first part comes from reply bytes 0 and 1 through U16BytesToInt. Bytes 2 and 3 print
        // signed, so byte values 2 and 3 after a first part of 1 read "1.2.3".
        int mcu = Helper_Protocol.U16BytesToInt(_Data, 0);
        int procur = _Data[2];
        int firmver = _Data[3];
        strResult += mcu + "." + procur + "." + firmver;
        return strResult;
    }
}
