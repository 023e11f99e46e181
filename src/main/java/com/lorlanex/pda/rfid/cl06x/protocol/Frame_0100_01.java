package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;

public class Frame_0100_01 extends BaseFrame {

    public Frame_0100_01() {
    }

    /**
     * 创建响应指令
     *
     * @param index 数据包序号
     * @param data  数据包内容
     */
    public Frame_0100_01(int index, byte[] data) {
        try {
            // The 1000-byte cap keeps data plus the 6 header bytes inside the 1024-byte buffer. Larger
            // data is only logged and leaves _Data null.
            if (data.length > 1000)
                throw new Exception("Overflow！");
            _CW = new ControlWord();
            _CW._CW_8_11 = "0100";
            _CW._CW_MID = 0x01;
            ByteBuffer bb = ByteBuffer.allocate(1024);
            // The header is four bytes of index and then a two-byte data length. 12 bytes of data
            // therefore gives 18 bytes of _Data.
            bb.put(Helper_Protocol.ReverseLongToU32Bytes(index));
            bb.put(Helper_Protocol.ReverseIntToU16Bytes(data.length));
            bb.put(data);
            _Data = new byte[data.length + 6];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception e) {
            Log.d("Debug", "Frame_0100_01(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        String str = "";
        try {
            int index = Helper_Protocol.ReverseU32BytesToInt(_Data, 0);
            // The result is "index|b", where b is the fifth byte printed signed. Any exception
            // yields "".
            str = index + "|" + _Data[4];
        } catch (Exception e) {
        }
        return str;
    }
}
