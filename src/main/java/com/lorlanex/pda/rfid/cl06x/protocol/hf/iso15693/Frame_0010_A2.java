/*
 * Builds the group 0010 write command with code 0xA2. The data area holds an OpenRF byte, a length
 * field, an optional flagged RF address, an optional block address, then the hex-decoded data.
 * DataLen is summed alongside each put so the copy into _Data takes exactly the staged bytes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 写数据
 */
public class Frame_0010_A2 extends BaseFrame {

    public Frame_0010_A2() {
    }

    public Frame_0010_A2(String OpenRF, String RF_Address, String Block_Address, String Data) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xA2;

            //数据区
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            DataBuffer.put(Byte.parseByte(OpenRF));
            int DataLen = 1;

            // Data is decoded from hex; its bytes are counted here but written last, after the
            // address fields.
            byte[] s = Helper_String.hexStringToBytes(Data);
            DataLen += s.length;
            // The length field covers the data bytes, plus two when an RF address is present. The
            // block address byte is not counted in it.
            DataBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(s.length + (!"".equals(RF_Address) ? 2 : 0)));
            // The sizing treats the length field as two bytes.
            DataLen += 2;

            if (!"".equals(RF_Address)) {
                // A non-empty RF_Address is preceded by a flag byte of 1, as in Frame_0010_A1.
                DataBuffer.put(Byte.parseByte("1"));
                // RF_Address is parsed as decimal, while Data is hex.
                DataBuffer.put(Byte.parseByte(RF_Address));
                DataLen += 2;
            }
            if (!"".equals(Block_Address)) {
                DataBuffer.put(Byte.parseByte(Block_Address));
                DataLen += 1;
            }
            DataBuffer.put(s);

            // With OpenRF "1", RF_Address "5", Block_Address "3" and Data "AABB", DataLen is 1 + 2
            // + 2 + 2 + 1 = 8 and the length field holds 4.
            _Data = new byte[DataLen];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data

            _Data_Len = _Data.length;

        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_A2(),Error！" + e.getMessage());
        }
    }

    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Write to successful");
        put(0x01, "1|Module busy");
        put(0x02, "2|Parameter error");
        put(0x03, "3|Other errors");
    }};

    /**
     * A one-byte reply is a status code; a longer reply is converted to text.
     */
    public String GetReturnData() {
        if (_Data.length > 1)
            return Helper_String.Bytes2String(_Data);
        else
            return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
