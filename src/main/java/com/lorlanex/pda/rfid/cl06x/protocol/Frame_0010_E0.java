/*
 * Builds the data part of the 0010/0xE0 command frame from "&"-separated "type,hexvalue" pairs,
 * and turns the first reply byte into a "code|message" text. Each pair becomes one type byte
 * followed by its value bytes, with no length. The buffer position, not a counter, gives the final
 * size.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class Frame_0010_E0 extends BaseFrame {

    /**
     * Codes run from 0 to 6, keyed by the signed first reply byte. Any other code gives null.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Configuration is successful");
        put(0x01, "1|Parameter not support");
        put(0x02, "2|IMJ parameter Error");
        put(0x03, "3|DNQ parameter Error");
        put(0x04, "4|ANT parameter Error");
        put(0x05, "5|ANT2 parameter Error");
        put(0x06, "6|Save failed");
    }};

    public Frame_0010_E0() {
    }

    /**
     * 创建指令
     *
     * @param hexData 以&分隔的参数
     */
    public Frame_0010_E0(String hexData) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xE0;
            ByteBuffer bb = ByteBuffer.allocate(256);
            String[] arr = hexData.split("\\&");
            for (int i = 0; i < arr.length; i++) {
                String[] typeAndValue = arr[i].split(",");
                // The type is parsed with Byte.parseByte, so it must be decimal in -128..127. For
                // example, "1,0A0B&2,01" becomes 01 0A 0B 02 01, five bytes.
                bb.put(Byte.parseByte(typeAndValue[0]));
                bb.put(Helper_String.hexStringToBytes(typeAndValue[1]));
            }
            // position() equals the bytes written so far, so no separate count is needed.
            _Data = new byte[bb.position()];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_E0(),Error！" + ex.getMessage());
        }
    }

    public Frame_0010_E0(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        return DIC_RESPONSE_CODE.get((int) _Data[0]);
    }
}
