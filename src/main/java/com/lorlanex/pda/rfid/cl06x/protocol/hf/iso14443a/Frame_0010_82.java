/*
 * Builds the group 0010 command with code 0x82, whose single data byte is the OpenRF value, and
 * maps the reply's first byte to a status string.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.nio.ByteBuffer;

/**
 * 自动求卡,打开RF
 */
public class Frame_0010_82 extends BaseFrame {

    public Frame_0010_82() {
    }

    public Frame_0010_82(String OpenRF) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x82;

            //数据区
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            // OpenRF is parsed as a decimal byte. A non-numeric value or one outside -128..127
            // throws and is only logged, leaving _Data unset.
            DataBuffer.put(Byte.parseByte(OpenRF));

            // This command needs only one byte, so only the first staged byte is copied.
            _Data = new byte[1];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data

            _Data_Len = _Data.length;

        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_82(),Error！" + e.getMessage());
        }
    }

    /**
     * Status bytes 0 and 1 have fixed texts; any other byte, such as 2, returns "2|Configuration
     * failed".
     */
    public String GetReturnData() {
        if (_Data[0] == 0)
            return "0|Configuration is successful";
        else if (_Data[0] == 1)
            return "1|The module is busy";
        else
            return _Data[0] + "|Configuration failed";
    }
}
