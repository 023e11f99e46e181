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
     * @param nCrt 数据状态标志
     * @param id   标签Id
     */
    public Frame_0100_01(int nCrt, byte[] id) {
        try {
            // The 1000-byte cap keeps id plus the 6 header bytes inside the 1024-byte buffer. A
            // larger id is only logged and leaves _Data null.
            if (id.length > 1000)
                throw new Exception("Overflow！");
            _CW = new ControlWord();
            _CW._CW_8_11 = "0100";
            _CW._CW_MID = 0x01;
            ByteBuffer bb = ByteBuffer.allocate(1024);
            // The header is four bytes of nCrt and then a two-byte id length. A 12-byte id
            // therefore gives 18 bytes of _Data.
            bb.put(Helper_Protocol.ReverseLongToU32Bytes(nCrt));
            bb.put(Helper_Protocol.ReverseIntToU16Bytes(id.length));
            bb.put(id);
            _Data = new byte[id.length + 6];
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
            int nCrt = Helper_Protocol.ReverseU32BytesToInt(_Data, 0);
            // The result is "nCrt|b", where b is the fifth byte printed signed. Any exception
            // yields "".
            str = nCrt + "|" + _Data[4];
        } catch (Exception e) {
        }
        return str;
    }
}
