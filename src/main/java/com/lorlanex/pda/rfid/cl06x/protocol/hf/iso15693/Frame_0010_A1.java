/*
 * Builds the group 0010 command with code 0xA1, whose data area grows with the optional address
 * fields, and reads the reply as data text or a status code. DataLen is kept in step with each
 * put, so exactly the staged bytes end up in _Data.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 读块
 */
public class Frame_0010_A1 extends BaseFrame {

    public Frame_0010_A1() {
    }

    public Frame_0010_A1(String OpenRF, String RF_Address, String Block_Address) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xA1;

            //数据区
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            DataBuffer.put(Byte.parseByte(OpenRF));

            // DataLen starts at one for the OpenRF byte, and each optional field below adds its
            // own bytes.
            int DataLen = 1;
            // An empty RF_Address omits both the flag byte and the address.
            if (!"".equals(RF_Address)) {
                // Flag byte 1 goes ahead of the address, and the address byte follows it.
                DataBuffer.put(Byte.parseByte("1"));
                if (RF_Address.length() == 1)
                    RF_Address = "0" + RF_Address;
                DataBuffer.put(Byte.parseByte(RF_Address));
                DataLen += 2;
            }

            if (!"".equals(Block_Address)) {
                // The block address is optional and always goes last.
                DataBuffer.put(Byte.parseByte(Block_Address));
                DataLen += 1;
            }

            // With OpenRF "1", RF_Address "5" and Block_Address "3", the staged bytes are 1, 1, 5,
            // 3 and DataLen is 4. With both addresses empty, only the OpenRF byte is sent.
            _Data = new byte[DataLen];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data

            _Data_Len = _Data.length;

        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_A1(),Error！" + e.getMessage());
        }
    }

    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Read the success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Parameter error");
        put(0x03, "3|Other errors");
    }};

    public String GetReturnData() {
        if (_Data.length > 1)
            return Helper_String.Bytes2String(_Data);
        else
            return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
