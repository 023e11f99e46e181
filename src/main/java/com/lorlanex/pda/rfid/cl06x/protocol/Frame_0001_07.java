/*
 * Builds the set-server-parameters command (code 0x07) from a "mode|fields" string and turns the
 * response's first byte into a description. The first data byte is always the mode. Mode "1" is
 * followed by tagged server IP and port fields, and mode "0" by a single tagged interval value.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Byte;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 命令： 0x07 设置设备服务器参数（MID=0x0001）
 */
public class Frame_0001_07 extends BaseFrame {
    //#region 内部字典变量
    private static final boolean String = false;
    /**
     * 响应码描述
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {
        {
            // 0：配置成功
            put(0, "0|Configuration is successful");
            // 1：服务器IP参数错误
            put(1, "1|Server IP parameter error");
        }
    };
    //#endregion

    //#region 构造函数（设置输入参数）
    public Frame_0001_07() {
    }

    /**
     * 构造函数（设置）
     *
     * @param dataParam 服务器参数。
     */
    public Frame_0001_07(String dataParam) {
        try {
            // 同步控制字
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x07;

            ByteBuffer buffer = ByteBuffer.allocate(256);
            int size = 0;
            String[] arrayInput = dataParam.split("\\|");
            // A bare mode such as "1" sends just that one byte.
            if (arrayInput.length == 1) {
                buffer.put((byte) (Integer.parseInt(arrayInput[0])));
                size = 1;
            } else if (arrayInput.length >= 2) {
                buffer.put((byte) (Integer.parseInt(arrayInput[0])));
                size = 1;
                // Modes other than "1" and "0" send only the mode byte, even when fields follow.
                if (arrayInput[0].equals("1")) {
                    String[] arrayNetAddr = arrayInput[1].split("&");
                    for (String value : arrayNetAddr) {
                        String[] arrayField = value.split(",");
                        // IDs other than 2 and 3 are skipped; an ID outside -128 to 127 or one
                        // that is not a number throws, and the catch leaves _Data null.
                        byte fieldID = Byte.parseByte(arrayField[0]);
                        // 服务器IP地址
                        if (fieldID == 2) {
                            buffer.put((byte) 2);
                            size++;
                            // The number of octets is not checked; size grows by one for each
                            // octet written.
                            String[] arrayIP = arrayField[1].split("\\.");
                            for (String subValue : arrayIP) {
                                buffer.put((byte) Integer.parseInt(subValue));
                                size++;
                            }
                        }
                        // 端口号
                        else if (fieldID == 3) {
                            buffer.put((byte) 3);
                            // The port is sent as an unsigned 16-bit value, 0 to 65535.
                            buffer.put(Helper_Byte.short2Byte((short) Integer.parseInt(arrayField[1])));
                            // One tag byte plus the two bytes from short2Byte.
                            size += 3;
                        }
                    }
                } else if (arrayInput[0].equals("0")) {
                    // Only the text after the comma is sent, tagged 1, so "0|1,30" sends 0, 1 and
                    // the two bytes for 30.
                    String[] arrayInterval = arrayInput[1].split(",");
                    buffer.put((byte) 1);
                    buffer.put(Helper_Byte.short2Byte((short) Integer.parseInt(arrayInterval[1])));
                    size = 4;
                }
            }
            _Data = new byte[size];
            System.arraycopy(buffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0001_07(),Error！" + ex.getMessage());
        }
    }

    /**
     * 构造函数（接收返回命令）
     *
     * @param bytes 命令返回的字节数据
     */
    public Frame_0001_07(byte[] bytes) {
        super(bytes);
    }

    /**
     * 获取设备返回的数据
     *
     * @return 响应码的描述。
     */
    public String GetReturnData() {
        byte id = _Data[0];
        return DIC_RESPONSE_CODE.get((int) id);
    }
    //#endregion
}
