/*
 * Builds the 0101/0x5D command with no data, and decodes the reply into "|"-separated unsigned
 * decimal fields. Each field is one byte except the sixth, which is two, matching what
 * Frame_0101_5C sends.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Byte;

/**
 * 获取模块信息
 */
public class Frame_0101_5D extends BaseFrame {

    /**
     * 创建指令
     *
     */
    public Frame_0101_5D() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0101";
            _CW._CW_MID = 0x5D;
            _Data_Len = 0;
        } catch (Exception e) {
            Log.d("Debug", "Frame_0101_5D(),Error！" + e.getMessage());
        }
    }

    public Frame_0101_5D(byte[] data) {
        super(data);
    }

    /**
     * 获取读卡器信息
     *
     * @return 以|分隔的各项值
     */
    @Override
    public String GetReturnData() {
        byte[] bdt;
        short s;
        String strInfo = "";
        // i walks the bytes up to _Data_Len while j counts fields. An eight-byte reply therefore
        // yields seven fields.
        for (int i = 0, j = 0; i < _Data_Len; j++)
            if (j == 5) {   //第6项占两个字节
                bdt = new byte[2];
                System.arraycopy(_Data, i, bdt, 0, 2);
                s = Helper_Byte.byte2Short(bdt);
                // Masking the short with 0xffff prints it unsigned, so a value of -1 appears as
                // 65535.
                strInfo += (s & 0xffff) + "|";
                i += 2;
            } else {
                strInfo += (_Data[i] & 0xff) + "|";
                i++;
            }
        // Drops the separator left after the last field. An empty reply gives "".
        if (strInfo.endsWith("|"))
            strInfo = strInfo.substring(0, strInfo.length() - 1);
        return strInfo;
    }
}
