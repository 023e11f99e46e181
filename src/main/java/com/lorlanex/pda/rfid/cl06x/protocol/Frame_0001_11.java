/*
 * Sends the get-RTC command (code 0x11) with no data. It renders the reply's two 4-byte values,
 * seconds then microseconds, as seconds with three decimals.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Byte;

/**
 * 命令： 0x11 获取RTC时间（MID=0x0001）
 */
public class Frame_0001_11 extends BaseFrame {
    //#region 构造函数（设置输入参数）
    public Frame_0001_11() {
        try {
            // 同步控制字
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x11;
            // 数据区长度
            _Data_Len = 0;

        } catch (Exception ex) {
            Log.d("Debug", "Frame_0001_11(),Error！" + ex.getMessage());
        }
    }

    /**
     * 构造函数（接收返回命令）
     *
     * @param bytes 命令返回的字节数据
     */
    public Frame_0001_11(byte[] bytes) {
        super(bytes);
    }

    //#endregion

    /**
     * 获取设备返回的数据
     *
     * @return RTC时间（以秒为单位，保留三位小数）。
     */
    public String GetReturnData() {
        byte[] temp = new byte[4];
        System.arraycopy(_Data, 0, temp, 0, temp.length);
        int second = Helper_Byte.byte2Int(temp);

        System.arraycopy(_Data, 4, temp, 0, temp.length);
        int microsecond = Helper_Byte.byte2Int(temp);

        // Example: 12 seconds and 500000 microseconds give 12.5, printed "12.500"; String.format
        // rounds and uses the default locale's decimal separator.
        Double dVal = second + microsecond / 1000000.0;

        return String.format("%.3f", dVal);
    }
}
