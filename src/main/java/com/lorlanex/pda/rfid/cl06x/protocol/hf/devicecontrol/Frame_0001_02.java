/*
 * Builds the baud rate frame (group "0001", function 0x02) with a one-byte rate code and maps a
 * reply's first byte to a status text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 设定波特率
 */
public class Frame_0001_02 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE =new HashMap<Integer, String>(){{
        put(0, "0|Configuration is successful");
        put(1, "1|Failure, does not support the baud rate");
    }};
    public Frame_0001_02() {

    }
    /**
     * 构建指令帧
     */
    public Frame_0001_02(String data) {
        try {
            _CW = new ControlWord();
            //    高8->低：
            _CW._CW_8_11 = "0001";// 4 bits
            _CW._CW_MID = 0x02;// 12 bits

            ByteBuffer bb = ByteBuffer.allocate(256);
            //D1
            // 0x0D 10.4kbps
            // 0x06 57.6kbps
            // 0x07 115.2kbps
            // 0x08 230.4kbps
            // 0x09 460.8kbps
            // 0x0A 921.6kbps
            bb.put(Byte.parseByte(data));

            // Byte.parseByte reads decimal, so the codes listed above are passed as "13" for 0x0D
            // or "10" for 0x0A. "0D" throws and is only logged, leaving _Data unassigned.
            _Data = new byte[1];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = (int) _Data.length;
        } catch (Exception ex) {
            Log.d("Debug","Frame_0010_02(),Error！" + ex.getMessage());
        }

    }

    public Frame_0001_02(byte[] responseData) {
        super(responseData);
    }

    @Override
    public String GetReturnData() {
        // Codes other than 0 and 1 give null.
        return DIC_RESPONSE_CODE.get((int)_Data[0]);
    }
}
