/*
 * Builds the 0010/0xE1 command with no data, and turns the reply into "type,value" pairs joined by
 * "&", the same shape Frame_0010_E0 takes as input.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

public class Frame_0010_E1 extends BaseFrame {

    /**
     * 创建指令
     */
    public Frame_0010_E1() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xE1;
            _Data_Len = 0;
        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_E1(),Error！" + e.getMessage());
        }
    }

    public Frame_0010_E1(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        String result = "";
        // Each record is five bytes: a type byte printed signed, then four bytes passed to
        // Bytes2String. A ten-byte reply gives two pairs, and an empty reply gives "".
        for (int i = 0; i < _Data.length; i = i + 5)
            result += _Data[i] + "," + Helper_String.Bytes2String(_Data, i + 1, 4) + "&";
        if (result.endsWith("&"))
            result = result.substring(0, result.length() - 1);
        return result;
    }
}
