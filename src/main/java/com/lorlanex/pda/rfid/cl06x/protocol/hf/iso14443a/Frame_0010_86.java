/*
 * Builds the group 0010 command with code 0x86, which has no data area, and looks up the first
 * reply byte in a status table.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.util.HashMap;

/**
 * HF读文件
 */
public class Frame_0010_86 extends BaseFrame {

    /**
     * Both arguments are unused and no fields are set; the no-argument constructor is the one that
     * yields a frame with a control word.
     */
    public Frame_0010_86(String SectionAddress, String Data) {
    }

    public Frame_0010_86() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x86;
            _Data_Len = 0;
        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_86(),Error！" + e.getMessage());
        }
    }

    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Returns an error");
        put(0x03, "3|Other failure");
    }};

    /**
     * Codes not in the table, including bytes read as negative ints, return null.
     */
    public String GetReturnData() {
        return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
