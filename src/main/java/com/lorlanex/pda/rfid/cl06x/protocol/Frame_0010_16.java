/*
 * Builds a one-byte request body for a ControlWord with _CW_8_11 "0010" and _CW_MID 0x0016 from an
 * int. It renders a reply as a comma-separated list of the bytes after the first two.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;

public class Frame_0010_16 extends BaseFrame {

    public Frame_0010_16() {
    }

    public Frame_0010_16(int para) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0016;

            int dataLen = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(256);
            //---------para
            byteBuffer.put((byte) para);
            dataLen = 1;

            _Data = new byte[dataLen];
            System.arraycopy(byteBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0001_16()," + "Error！" + ex.getMessage());
        }

    }

    public Frame_0010_16(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        int para = 0;
        para = Helper_Protocol.U16BytesToInt(_Data, 0);

        //---------channel
        int i = 2;
        String channel = "";
        // Lists bytes as signed decimals: the reply 00 03 05 06 07 gives "5,6,7", and the byte
        // 0xC8 shows as -56.
        for (; i < _Data.length; i++) {
            channel += _Data[i] + ",";
        }
        // Removes the trailing comma; a two-byte reply returns an empty string.
        if (channel.endsWith(","))
            channel = channel.substring(0, channel.length() - 1);

        return channel;
    }
}
