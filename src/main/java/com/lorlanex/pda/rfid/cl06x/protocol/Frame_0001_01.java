package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

//#region 命令： 0x01（MID=0x0001）

// #region 命令： 0x01 主动文件发送（返回固件版本号）
public class Frame_0001_01 extends BaseFrame
{
    //#region 构造函数（设置输入参数）
    public Frame_0001_01()
    {
        try
        {
            // 控制字
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x01;
            // 数据区长度
            _Data_Len = 0;

        }
        catch (Exception ex)
        {
            Log.d("Debug", "Frame_0001_01(),Error！" + ex.getMessage());
        }
    }
    //#endregion

    //#region 获取设备返回的数据
    /**
     * 获取设备返回的数据
     * 返回数据类型：String。
     * 字符代表含义：
     * “V a.b.c.d”
     *
     * @return 设备返回的数据
     */
    public String GetReturnData()
    {
        /*
         * 返回数据类型：String。
         * 字符代表含义：
         * “V a.b.c.d”
         */
        String strData = "";

        strData += "V";
        if (_Data[0] != 0)
        {
            strData += (_Data[0] & 0xff) + "." + (_Data[1] & 0xff) + "." + (_Data[2] & 0xff) + "." + (_Data[3] & 0xff);
        }
        else if (_Data[1] != 0)
        {
            strData += (_Data[1] & 0xff) + "." + (_Data[2] & 0xff) + "." + (_Data[3] & 0xff);
        }
        else
        {
            strData += (_Data[2] & 0xff) + "." + (_Data[3] & 0xff);
        }
        return strData;
    }
    //#endregion
}
//#endregion

//#endregion
