package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * 命令： 0x05 读取设备网络参数（MID=0x0001）
 */
public class Frame_0001_05 extends BaseFrame {
    //#region 构造函数（设置输入参数）
    public Frame_0001_05() {
        try {
            // 同步控制字
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x05;
            // 数据区长度
            _Data_Len = 0;

        } catch (Exception ex) {
            Log.d("Debug", "Frame_0001_06(),Error！" + ex.getMessage());
        }
    }

    /**
     * 构造函数（接收返回命令）
     *
     * @param bytes 命令返回的字节数据
     */
    public Frame_0001_05(byte[] bytes) {
        super(bytes);
    }

    //#endregion

    /**
     * 获取设备返回的数据
     *
     * @return 设备网络参数。
     */
    public String GetReturnData() {
        /*
         * 字符代表含义：
         * x . x . x . x | x . x . x . x | x . x . x . x
         * Device IP | Gateway IP | Server IP
         * 字节数据含义：
         * 11110.IP. 4byte
         * 11110.IP. 4byte
         * 11110.IP. 4byte
         */
        String strData = "";
        // 设备IP
        String strIP = "";
        // The response needs at least 12 data bytes, read as three groups of four. Masking prints
        // octets unsigned, so 0xC0 appears as 192, not -64.
        for (int i = 0; i < 4; i++) {
            strIP += (_Data[i] & 0xFF) + ".";
        }
        strData += strIP.substring(0, strIP.length() - 1) + "|";
        // 网关IP
        strIP = "";
        for (int i = 4; i < 8; i++) {
            strIP += (_Data[i] & 0xFF) + ".";
        }
        strData += strIP.substring(0, strIP.length() - 1) + "|";
        // 服务器IP
        strIP = "";
        for (int i = 8; i < 12; i++) {
            strIP += (_Data[i] & 0xFF) + ".";
        }
        strData += strIP.substring(0, strIP.length() - 1);
        return strData;
    }
}
