/*
 * Builds the payload-less antenna-on frame (group "0001", function 0x20) and reports a reply's
 * first byte as success or failure.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

/**
 * 打开天线
 */
public class Frame_0001_20 extends BaseFrame {
    public Frame_0001_20() {
        try {
            _CW = new ControlWord();
            //    高8->低：
            _CW._CW_8_11 = "0001";// 4 bits
            _CW._CW_MID = 0x20;// 12 bits
            _Data_Len = 0;
        } catch (Exception ex) {
            Log.d("Debug","Frame_0001_20(),Error！" + ex.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        // A non-zero code is echoed as a signed byte: 3 gives "3|Configuration failed", and 0xFF
        // gives "-1|Configuration failed".
        return _Data[0]==0 ? "0|Configuration is successful" : _Data[0] +"|Configuration failed";
    }
}
