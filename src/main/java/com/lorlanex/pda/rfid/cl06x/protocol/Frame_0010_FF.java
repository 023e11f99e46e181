/*
 * Builds the stop-inventory command with group 0010, MID 0xFF and no data, and turns the status
 * byte of the answer into text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.util.HashMap;

/**
 * 命令： 0xFF 停止读卡（MID=0x0010）
 */
public class Frame_0010_FF extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0, "0|Stop successful");
        put(1, "1|Other errors");
    }};

    public Frame_0010_FF() {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xFF;
            _Data_Len = 0;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_FF(),Error！" + ex.getMessage());
        }
    }

    /**
     * @return “0|...” 表示停止成功；不会返回 null。
     */
    @Override
    public String GetReturnData() {
        // An empty answer counts as a failure.
        if (_Data == null || _Data.length == 0) {
            return "1|Other errors";
        }
        String text = DIC_RESPONSE_CODE.get((int) _Data[0]);
        // The lookup uses the signed byte, and any unlisted code is reported unsigned: 0x85 misses
        // as -123 and returns "133|Other errors".
        return text != null ? text : (_Data[0] & 0xff) + "|Other errors";
    }
}
