/*
 * Builds the RF switch command with group 0001, MID 0x14 and one data byte, and maps the status
 * byte of the answer to text from the table.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.util.HashMap;

/**
 * 命令： 0x14 射频开关（MID=0x0001）
 */
public class Frame_0001_14 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
        {
            put(0, "0|Configuration is successful");
            put(1, "1|Other errors");
        }
    };

    public Frame_0001_14() {
    }

    /**
     * @param dataParam 1 打开射频，0 关闭（取“|”前的编号）。
     */
    public Frame_0001_14(String dataParam) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x14;
            // Only the part before "|" is sent, so "1|On" and "1" both give data byte 1; a
            // non-number is caught and logged, and the frame is left without data.
            String[] args = dataParam.split("\\|");
            _Data = new byte[]{(byte) (Integer.parseInt(args[0]))};
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0001_14(),Error！" + ex.getMessage());
        }
    }

    public String GetReturnData() {
        // Codes outside the table give null.
        return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
