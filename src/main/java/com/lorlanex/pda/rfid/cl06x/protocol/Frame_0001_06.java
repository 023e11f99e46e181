/*
 * Builds the MAC query with group 0001, MID 0x06 and no data, and formats the data bytes of a
 * received answer as dash-separated hex.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

/**
 * 命令： 0x06 查询 MAC 地址（MID=0x0001），Frame_0001_13 的查询命令
 */
public class Frame_0001_06 extends BaseFrame {
    public Frame_0001_06() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x06;
            _Data_Len = 0;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0001_06(),Error！" + ex.getMessage());
        }
    }

    public Frame_0001_06(byte[] bytes) {
        super(bytes);
    }

    /**
     * @return MAC 地址，形如 Frame_0001_13 的参数 “00-1A-2B-3C-4D-5E”。
     */
    public String GetReturnData() {
        String strData = "";
        for (int i = 0; i < _Data.length; i++) {
            // A dash follows every byte, so the bytes 00 1A first give "00-1A-" and are trimmed
            // below.
            strData += Helper_String.PrintHexString(_Data[i]) + "-";
        }
        // The guard means an empty data area returns "" instead of failing in substring.
        if (strData.endsWith("-")) {
            strData = strData.substring(0, strData.length() - 1);
        }
        return strData;
    }
}
