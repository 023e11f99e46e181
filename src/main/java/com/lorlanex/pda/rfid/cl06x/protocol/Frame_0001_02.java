/*
 * Builds the one-byte set-baud-rate command (code 0x02) and turns the one-byte response code into
 * text from DIC_RESPONSE_CODE.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 命令： 0x02 设置波特率表示（MID=0x0001）
 */
public class Frame_0001_02 extends BaseFrame {
    //#region 内部字典变量
    /**
     * 响应码描述
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
        {
            // 0：配置成功
            put(0, "0|Configuration is successful");
            // 1：失败，不支持设置的波特率
            put(1, "1|Failure, does not support the baud rate");
        }
    };
    //#endregion

    //#region 构造函数（设置输入参数）
    public Frame_0001_02() {
    }

    /**
     * 构造函数
     *
     * @param dataParam 波特率参数（取“|”前的编号）。
     */
    public Frame_0001_02(String dataParam) {
        try {
            // 同步控制字
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x02;

            // 数据区：1个字节
            ByteBuffer buffer = ByteBuffer.allocate(256);
            // Only the number before the first "|" is sent, so "3|115200" yields the data byte 3;
            // values above 255 keep only their low 8 bits.
            String[] args = dataParam.split("\\|");
            buffer.put((byte) (Integer.parseInt(args[0])));
            _Data = new byte[1];
            System.arraycopy(buffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            // A parse failure leaves _Data null and _Data_Len 0, while _CW is already set.
            Log.d("Debug", "Frame_0001_02(),Error！" + ex.getMessage());
        }
    }

    /**
     * 构造函数（接收返回命令）
     *
     * @param bytes 命令返回的字节数据
     */
    public Frame_0001_02(byte[] bytes) {
        super(bytes);
    }

    //#endregion

    /**
     * 获取设备返回的数据
     *
     * @return 响应码的描述。
     */
    public String GetReturnData() {
        byte id = _Data[0];
        // Codes other than 0 and 1 give null, and that includes bytes above 0x7F, which become
        // negative keys.
        return DIC_RESPONSE_CODE.get((int) id);
    }
}
