/*
 * Builds the group 0010 command with code 0x84 from two decimal bytes, and turns the reply's first
 * byte into a status message.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 自动快速读
 */
public class Frame_0010_84 extends BaseFrame {

    public Frame_0010_84() {
    }

    public Frame_0010_84(String SectionAddress, String Data) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x84;

            //数据区
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            // Both fields go through Byte.parseByte, whereas Frame_0010_80 decodes Data as hex.
            // For example, "12" and "3" give the bytes 0x0C and 0x03.
            DataBuffer.put(Byte.parseByte(SectionAddress));
            DataBuffer.put(Byte.parseByte(Data));

            // Exactly two bytes are staged, so the whole data area is copied.
            _Data = new byte[2];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data

            _Data_Len = _Data.length;

        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_84(),Error！" + e.getMessage());
        }
    }

    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Configuration is successful");
        put(0x01, "1|Read the model error");
        put(0x02, "2|Request model error");
        put(0x03, "3|Has been configured to continuously read");
        put(0x04, "4|Other errors");
    }};

    /**
     * Only the first reply byte is examined, so longer replies are not turned into text here. A
     * code not in the table returns null.
     */
    public String GetReturnData() {
        return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }

}
