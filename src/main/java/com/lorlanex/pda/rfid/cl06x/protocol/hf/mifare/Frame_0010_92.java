/*
 * Packs the value-block request into one data area in the order the class comment gives, and reads
 * the answer as either returned bytes or a status text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.mifare;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 命令： 0x92 Mifare 值块命令（MID=0x0010）
 * 数据区：卡号(十六进制)、SAK(十六进制)、密钥类型(十进制：96 即 0x60 密钥A，97 即 0x61 密钥B)、
 * 6 字节密钥(十六进制)、扇区(十进制)、块(十进制)、命令(十六进制：C1 加值，C0 减值，C2 恢复，随后 4 字节低位在前的数值)。
 */
public class Frame_0010_92 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Authentication failed");
        put(0x03, "3|Other errors");
    }};

    public Frame_0010_92() {
    }

    public Frame_0010_92(String SN, String SAK, String KeyType, String Key, String Sector, String Block, String Command) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x92;
            // A 256-byte scratch buffer; overflow throws, and the catch logs it and leaves the
            // frame without data.
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            DataBuffer.put(Helper_String.hexStringToBytes(SN.replace(" ", "")));
            DataBuffer.put(Helper_String.hexStringToBytes(SAK));
            // Key type, sector and block are decimal text, each cut to a single byte.
            DataBuffer.put((byte) Integer.parseInt(KeyType));
            DataBuffer.put(Helper_String.hexStringToBytes(Key.replace(" ", "")));
            DataBuffer.put((byte) Integer.parseInt(Sector));
            DataBuffer.put((byte) Integer.parseInt(Block));
            // The command is hex with spaces removed: "C1 0A 00 00 00" gives five bytes that add
            // 10, low byte first, and with a 4-byte card number the area is 4+1+1+6+1+1+5 = 19
            // bytes.
            DataBuffer.put(Helper_String.hexStringToBytes(Command.replace(" ", "")));
            _Data = new byte[DataBuffer.position()];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_92()," + "Error！" + ex.getMessage());
        }
    }

    public String GetReturnData() {
        // A one-byte answer is a status code, so 0x00 gives "0|Success"; longer answers are
        // returned as a byte string.
        if (_Data.length > 1)
            return Helper_String.Bytes2String(_Data);
        else
            return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
