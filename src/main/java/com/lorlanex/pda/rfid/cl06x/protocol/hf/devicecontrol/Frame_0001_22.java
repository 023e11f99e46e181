/*
 * Builds the key-load frame (group "0001", function 0x22) from a key type byte, a key code byte
 * and key bytes decoded from hex. It maps a reply's first byte through a five-entry status table.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 密钥加载
 */
public class Frame_0001_22 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE =new HashMap<Integer, String>(){{
        put(0, "0|Configuration is successful");
        put(1, "1|The key category mistake");
        put(2,"2|The key code error");
        put(3, "3|The key length error");
        put(4,"4|Other failure");
    }};
    public Frame_0001_22() {

    }
    /**
     * 构建指令帧
     */
    public Frame_0001_22(String key_type,String key_addr,String key) {
        try {
            _CW = new ControlWord();
            //    高8->低：
            _CW._CW_8_11 = "0001";// 4 bits
            _CW._CW_MID = 0x22;// 12 bits

            ByteBuffer bb = ByteBuffer.allocate(256);
            //D1
            // 密钥类型(一个字节)
            // 密钥A为0x60 密钥B为0x61
            bb.put(Byte.parseByte(key_type));
            //D2
            // 密钥代码(一个字节)
            // 用于独立指定装载到扇区后进行卡片操作验证时候使用的密钥代码
            bb.put(Byte.parseByte(key_addr));
            //按照密钥字节传入，密钥长度为6组字节
            bb.put(Helper_String.hexStringToBytes( key));

            // The first two arguments are parsed as signed decimal, so key type 0x60 must be
            // passed as "96" and 0x61 as "97", while "60" would send 0x3C. The length is two
            // header bytes plus half the trimmed hex length, so a 12-character key gives 8 bytes.
            _Data = new byte[2+key.trim().length() / 2];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = (int) _Data.length;
        } catch (Exception ex) {
            Log.d("Debug","Frame_0001_22(),Error！" + ex.getMessage());
        }
    }
    @Override
    public String GetReturnData() {
        // Codes outside 0..4 give null.
        return DIC_RESPONSE_CODE.get((int)_Data[0]);
    }
}
