/*
 * Builds the set-connection-port command (code 0x09) from "a,b" pairs joined by "&", two bytes per
 * pair, and turns the response's first byte into a description.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 命令： 0x09 设置连接端口参数（MID=0x0001）
 */
public class Frame_0001_09 extends BaseFrame {
    //#region 内部字典变量
    /*
     * 响应码描述
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
        {
            // 0：配置成功
            put(0, "0|Configuration is successful");
            // 1：配置失败，端口设备硬件不支持参数，速至与读写
            put(1, "1|Port device hardware does not support parameters, speaking, reading and writing");
        }
    };
    //#endregion

    //#region 构造函数（设置输入参数）
    public Frame_0001_09() {
    }

    /**
     * Example: "1,3&2,0" yields the data bytes 1, 3, 2, 0.
     */
    public Frame_0001_09(String dataParam) {
        try {
            // 同步控制字
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x09;

            // 数据区：每个“a,b”参数对占2个字节
            ByteBuffer buffer = ByteBuffer.allocate(256);
            int size = 0;
            String[] arrayInput = dataParam.split("&");
            for (String value : arrayInput) {
                String[] arrayField = value.split(",");
                // Entries without exactly one comma are dropped without error.
                if (arrayField.length == 2) {
                    // Byte.parseByte accepts only -128 to 127; any other value throws, and the
                    // catch leaves _Data null.
                    buffer.put(Byte.parseByte(arrayField[0]));
                    buffer.put(Byte.parseByte(arrayField[1]));
                    size += 2;
                }

            }
            // With no valid pair the data area is empty and _Data_Len is 0.
            _Data = new byte[size];
            System.arraycopy(buffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_14(),Error！" + ex.getMessage());
        }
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
