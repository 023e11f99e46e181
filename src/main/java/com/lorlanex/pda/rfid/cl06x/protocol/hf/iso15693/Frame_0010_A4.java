/*
 * Builds the group 0010 command with code 0xA4 carrying one OpenRF byte, and returns the reply
 * bytes as a string.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.nio.ByteBuffer;

/**
 * 读取UID
 */
public class Frame_0010_A4 extends BaseFrame {

    public Frame_0010_A4() {
    }

    public Frame_0010_A4(String OpenRF) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xA4;

            //数据区
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            // A decimal parse; a failure is logged and leaves _Data unset.
            DataBuffer.put(Byte.parseByte(OpenRF));

            _Data = new byte[1];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data

            _Data_Len = _Data.length;

        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_A4(),Error！" + e.getMessage());
        }
    }

    /**
     * The reply bytes are decoded with the platform default charset rather than through
     * Helper_String, and no status lookup is done.
     */
    public String GetReturnData() {
        return new String(_Data);
    }
}
