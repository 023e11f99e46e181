/*
 * Builds the group 0010 command with code 0xA3 from an OpenRF byte and an optional block address,
 * and maps the first reply byte to a status.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 锁定
 */
public class Frame_0010_A3 extends BaseFrame {

    public Frame_0010_A3() {
    }

    public Frame_0010_A3(String OpenRF, String Block_Address) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xA3;

            //数据区
            ByteBuffer DataBuffer = ByteBuffer.allocate(256);
            DataBuffer.put(Byte.parseByte(OpenRF));

            // DataLen starts at one for the OpenRF byte.
            int DataLen = 1;
            // A non-empty block address adds a flag byte of 1 and the address, so OpenRF "1" with
            // address "7" gives data 1, 1, 7. An empty address sends only the OpenRF byte.
            if (!"".equals(Block_Address)) {
                DataBuffer.put(Byte.parseByte("1"));
                DataBuffer.put(Byte.parseByte(Block_Address));
                DataLen += 2;
            }

            _Data = new byte[DataLen];
            System.arraycopy(DataBuffer.array(), 0, _Data, 0, _Data.length);//Data

            _Data_Len = _Data.length;

        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_A3(),Error！" + e.getMessage());
        }
    }

    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Parameter error");
        put(0x03, "3|Other errors");
    }};

    /**
     * Only the first reply byte is looked up, and codes not in the table return null.
     */
    public String GetReturnData() {
        return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
