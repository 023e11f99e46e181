/*
 * Builds the query frame with control word group 0001, MID 0x03 and no data; the bytes constructor
 * wraps a received answer.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * 命令： 0x03 查询波特率（MID=0x0001），Frame_0001_02 的查询命令
 */
public class Frame_0001_03 extends BaseFrame {
    public Frame_0001_03() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x03;
            _Data_Len = 0;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0001_03(),Error！" + ex.getMessage());
        }
    }

    public Frame_0001_03(byte[] bytes) {
        super(bytes);
    }

    /**
     * @return 波特率编号，与 Frame_0001_02 设置的编号相同。
     */
    public String GetReturnData() {
        // The mask keeps bytes above 0x7F positive, so 0x80 gives "128".
        return (_Data[0] & 0xff) + "";
    }
}
