/*
 * Builds the group 0010 command with code 0x81, which has no data area, and maps the one-byte
 * status reply to text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

/**
 * 读指定块,停止
 */
public class Frame_0010_81 extends BaseFrame {

    /**
     * Ignores both arguments and sets no fields; the no-argument constructor below is the one that
     * fills the control word.
     */
    public Frame_0010_81(String SectionAddress, String Data) {
    }

    public Frame_0010_81() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x81;
            _Data_Len = 0;
        } catch (Exception e) {
            Log.d("Debug", "Frame_0010_81(),Error！" + e.getMessage());
        }
    }

    /**
     * Only _Data[0] is read. Codes 0 and 1 have fixed messages, and any other value is shown in
     * decimal before the failure text, so 5 gives "5|Configuration failed".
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
