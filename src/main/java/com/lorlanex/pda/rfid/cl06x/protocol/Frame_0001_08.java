package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Byte;

/**
 * 命令： 0x08 读取设备服务器参数（MID=0x0001）
 */
public class Frame_0001_08 extends BaseFrame {
    //#region 构造函数（设置输入参数）
    public Frame_0001_08() {
        try {
            // 同步控制字
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x08;
            // 数据区长度
            _Data_Len = 0;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0001_08(),Error！" + ex.getMessage());
        }
    }

    /**
     * 构造函数（接收返回命令）
     *
     * @param bytes 命令返回的字节数据
     */
    public Frame_0001_08(byte[] bytes) {
        super(bytes);
    }

    /**
     * 获取设备返回的数据
     *
     * @return 设备服务器参数。
     */
    public String GetReturnData() {
        /*
         * 字符代表含义：
         * 工作模式 | TCP 端口 | x . x . x . x | 上传间隔
         * 字节数据含义：
         * D0：服务器工作模式
         * D1~D2字节：端口号
         * D3~D6字节：服务器IP
         * D7~D8字节：上传间隔
         */
        String strData = "";
        // 工作模式
        strData += ((int) _Data[0]) + "|";
        // 端口号
        byte[] tempByte = new byte[2];
        // Data layout: D0 mode, D1-D2 port, D3-D6 IP, D7-D8 interval. Fewer than 9 bytes throws.
        System.arraycopy(_Data, 1, tempByte, 0, 2);
        strData += (Helper_Byte.byte2Short(tempByte) & 0xFFFF) + "|";
        // 服务器IP
        String strIP = "";
        for (int i = 3; i < 7; i++) {
            // Masking prints each IP octet unsigned.
            strIP += (0xFF & _Data[i]) + ".";
        }
        strData += strIP.substring(0, strIP.length() - 1) + "|";
        // 上传间隔
        System.arraycopy(_Data, 7, tempByte, 0, 2);
        strData += (Helper_Byte.byte2Short(tempByte) & 0xFFFF);
        return strData;
    }
    //#endregion
}
