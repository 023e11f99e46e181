/*
 * Builds the group 0010 command with code 0x83 carrying one OpenRF byte, and reads the reply
 * either as raw text or as a status code. The constructor fills the inherited control word and
 * data area. GetReturnData later reads _Data as it then stands.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class Frame_0010_83 extends BaseFrame {

    public Frame_0010_83() {
    }

    public Frame_0010_83(String OpenRF) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x83;

            //数据区
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            // The parse is decimal, so "1" gives 0x01; a failure is caught and logged.
            DataBuffer.put(Byte.parseByte(OpenRF));

            _Data = new byte[1];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data

            _Data_Len = _Data.length;

        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_83(),Error！" + e.getMessage());
        }
    }

    /**
     * Status meanings for one-byte replies; a value not listed here yields null.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Read the success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Other errors");
    }};

    /**
     * A reply of two or more bytes is treated as read data rather than as a status.
     */
    public String GetReturnData() {
        if (_Data.length > 1)
            return Helper_String.Bytes2String(_Data);
        else
            return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
