/*
 * Builds the outgoing command with control word group 0010 and code 0x80, carrying a section
 * address and data, and turns the device's reply held in _Data into text. The two-argument
 * constructor fills the inherited _CW, _Data and _Data_Len. GetReturnData reads _Data as it
 * stands, so _Data must be filled before it is called; the no-argument constructor leaves it
 * unset.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * HF,读指定块
 */
public class Frame_0010_80 extends BaseFrame {

    public Frame_0010_80() {
    }

    public Frame_0010_80(String SectionAddress, String Data) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x80;

            //数据区
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            // Byte.parseByte reads a decimal string in -128..127. Anything else throws, and the
            // catch below only logs it, leaving _Data unset.
            DataBuffer.put(Byte.parseByte(SectionAddress));
            DataBuffer.put(Helper_String.hexStringToBytes(Data));

            // Only the first two staged bytes are kept: the address byte and the first byte
            // decoded from Data. So Data "0A0B" sends 0x0A and 0x0B is not sent.
            _Data = new byte[2];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data

            _Data_Len = _Data.length;

        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_80(),Error！" + e.getMessage());
        }
    }

    /**
     * Keys are single status bytes. GetReturnData gets null for any other value, including bytes
     * above 0x7F, which cast to negative ints.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Configuration is successful");
        put(0x01, "1|Read the model error");
        put(0x02, "2|Request model error");
        put(0x03, "3|Has been configured to continuously read");
        put(0x04, "4|Other errors");
    }};

    /**
     * A reply longer than one byte is turned into text whole; a one-byte reply is looked up as a
     * status code.
     */
    public String GetReturnData() {
        if (_Data.length > 1)
            return Helper_String.Bytes2String(_Data);
        else
            return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }

}
