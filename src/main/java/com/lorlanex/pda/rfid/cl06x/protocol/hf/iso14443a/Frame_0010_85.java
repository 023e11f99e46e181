/*
 * Builds the group 0010 command with code 0x85 carrying a length-prefixed password, and reads the
 * reply as data text or as a one-byte status.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 验证指定块，并且读
 */
public class Frame_0010_85 extends BaseFrame {

    public Frame_0010_85() {
    }

    public Frame_0010_85(String Password) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x85;

            //数据区
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            // Spaces are removed before hex decoding, so "FF FF FF FF FF FF" becomes six bytes.
            byte[] pwd = Helper_String.hexStringToBytes(Password.replace(" ", ""));
            // The byte count is written ahead of the password, and the sizing below counts this
            // prefix as two bytes.
            DataBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(pwd.length));
            DataBuffer.put(pwd);

            // For a six-byte password the data area is 2 + 6 = 8 bytes.
            _Data = new byte[2 + pwd.length];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data

            _Data_Len = _Data.length;

        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_85(),Error！" + e.getMessage());
        }
    }

    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Read the success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Returns an error");
        put(0x03, "3|Other failure");
    }};

    /**
     * A one-byte reply indexes the table above; anything longer is converted to text whole.
     */
    public String GetReturnData() {
        if (_Data.length > 1)
            return Helper_String.Bytes2String(_Data);
        else
            return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
