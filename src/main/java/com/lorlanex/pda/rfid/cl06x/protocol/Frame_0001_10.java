/*
 * Builds the set-RTC command (code 0x10) from a decimal timestamp in seconds. The timestamp is
 * sent as a 4-byte whole-second value followed by a 4-byte microsecond value, and the response's
 * first byte is turned into a description.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Byte;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 命令： 0x10 设置RTC时间（MID=0x0001）
 */
public class Frame_0001_10 extends BaseFrame {
    //#region 内部字典变量
    private static final boolean String = false;
    /**
     * 响应码描述
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
        {
            // 0:成功
            put(0, "0|Configuration is successful");
            // 1：设置RTC失败
            put(1, "1|Setting the RTC failed");
        }
    };
    //#endregion

    //#region 构造函数（设置输入参数）
    public Frame_0001_10() {
    }

    /**
     * 设置RTC时间（MID=0x0001）
     *
     * @param dataParam 时间戳（以秒为单位，可带小数）。
     */
    public Frame_0001_10(String dataParam) {
        try {
            // 同步控制字
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x10;

            // 数据区：4字节秒 + 4字节微秒
            ByteBuffer buffer = ByteBuffer.allocate(256);

            // Example: "12.5" gives 12 seconds and 12500000 % 1000000 = 500000 microseconds.
            Double d = Double.parseDouble(dataParam);
            // 时间戳（以秒为单位）
            long seconds = d.longValue();
            // 时间戳的微秒部分
            long microseconds = Double.valueOf((d * 1000000)).longValue() % 1000000;

            // The long values are cast to int, so seconds above Integer.MAX_VALUE keep only their
            // low 32 bits.
            buffer.put(Helper_Byte.int2Byte((int) seconds));
            buffer.put(Helper_Byte.int2Byte((int) microseconds));

            _Data = new byte[8];
            System.arraycopy(buffer.array(), 0, _Data, 0, _Data.length);

            _Data_Len = _Data.length;
        } catch (Exception ex) {
            // A non-numeric string leaves _Data null and _Data_Len 0.
            Log.d("Debug", "Frame_0001_10(),Error！" + ex.getMessage());
        }
    }

    /**
     * 构造函数（接收返回命令）
     *
     * @param bytes 命令返回的字节数据
     */
    public Frame_0001_10(byte[] bytes) {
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
        return DIC_RESPONSE_CODE.get((int) id);
    }
}
