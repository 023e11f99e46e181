/*
 * Builds the set-network-parameters command (code 0x04) from three dotted addresses separated by
 * "|" and sends their 12 octets in order. It turns the first byte of a response into a
 * description.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 命令： 0x04 设置设备网络参数（MID=0x0001）
 */
public class Frame_0001_04 extends BaseFrame {
    //#region 内部字典变量
    /**
     * 响应码描述
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
        {
            // 0:OK
            put(0, "0|OK");
            // 1：设备IP参数中其他错误
            put(1, "1|Device IP parameters other errors");
        }
    };
    //#endregion

    //#region 构造函数（设置输入参数）
    public Frame_0001_04() {
    }

    /**
     * 设置设备网络参数（MID=0x0001）
     *
     * @param dataParam 设置接口参数。
     *                  字节数据含义：
     *                  11110.IP. 4byte
     *                  11110.IP. 4byte
     *                  11110.IP. 4byte
     */
    public Frame_0001_04(String dataParam) {
        try {
            // 同步控制字
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x04;

            /*
             * 数据区
             * 字节数据含义：
             * 11110.IP. 4byte
             * 11110.IP. 4byte
             * 11110.IP. 4byte
             */
            ByteBuffer buffer = ByteBuffer.allocate(256);
            int size = 0;
            String[] arrayIP = dataParam.split("\\|");
            // Input with other than three parts is not rejected: the data area is then empty and
            // _Data_Len is 0.
            if (arrayIP.length == 3) {
                for (String ipValue : arrayIP) {
                    String[] arrayIPSub = ipValue.split("\\.");
                    // A part with other than four octets throws, so the catch leaves _Data null
                    // instead of sending a partial address list.
                    if (arrayIPSub.length != 4) {
                        throw (new Exception("01"));
                    }
                    for (String subValue : arrayIPSub) {
                        // Octets are not range-checked; the cast keeps the low 8 bits, so "300" is
                        // sent as 44.
                        buffer.put((byte) Integer.parseInt(subValue));
                        size++;
                    }

                }
            }

            _Data = new byte[size];
            System.arraycopy(buffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0001_04(),Error！" + ex.getMessage());
        }
    }

    //#endregion

    /**
     * 获取设备返回的数据
     *
     * @return 设置网络参数：响应码的描述。
     */
    public String GetReturnData() {
        byte id = _Data[0];
        return DIC_RESPONSE_CODE.get((int) id);
    }
}
