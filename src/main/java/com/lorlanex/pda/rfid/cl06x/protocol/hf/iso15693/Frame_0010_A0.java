/*
 * Builds the group 0010 command with code 0xA0 from two hex-encoded fields, OpenRF and an AFI
 * value, and reads the reply as data text or a status code.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 求卡
 */
public class Frame_0010_A0 extends BaseFrame {

    public Frame_0010_A0() {
    }

    public Frame_0010_A0(String OpenRF, String RF_AFI) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xA0;

            //数据区
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            // Both fields are decoded as hex here, so "01" gives 0x01. Each must decode to a
            // single byte for the two bytes copied below to be OpenRF followed by AFI.
            DataBuffer.put(Helper_String.hexStringToBytes(OpenRF));
            DataBuffer.put(Helper_String.hexStringToBytes(RF_AFI));

            // Only the first two staged bytes are sent. If OpenRF decodes to two bytes, those two
            // are sent and the AFI byte is not.
            _Data = new byte[2];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data

            _Data_Len = _Data.length;

        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_A0(),Error！" + e.getMessage());
        }
    }

    /**
     * Status meanings for one-byte replies; any other value yields null.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Read the success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Parameter error");
        put(0x03, "3|Other errors");
    }};

    /**
     * A reply longer than one byte is returned as text, and a single byte is looked up as a
     * status.
     */
    public String GetReturnData() {
        if (_Data.length > 1)
            return Helper_String.Bytes2String(_Data);
        else
            return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
