/*
 * Builds the ISO 15693 tag read frame (group "1010", function 0x1A) with a two-byte payload, start
 * block and block count, and returns the reply payload as hex.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;

/**
 * iso15693  读标签
 */
public class Frame_1010_1A extends BaseFrame{
    public Frame_1010_1A(String block_addr,String block_count) {
        try {
            _CW=new ControlWord();
            //    高8->低：
            _CW._CW_8_11= "1010";//   (4位)
            _CW._CW_MID=(short) 0x1A;//  (12位)功能码

            ByteBuffer bb= ByteBuffer.allocate(256);
            //D1
            //一个字节 数据位
            bb.put(Byte.parseByte(block_addr));
            //D2
            //一个字节 读取字块数
            bb.put(Byte.parseByte(block_count));
            // Both arguments go through Byte.parseByte, so they are signed decimal strings in
            // -128..127. "0" and "4" give the payload 00 04, while a hex form such as "0A" throws
            // and is only logged.
            _Data =  new byte[2];
            System.arraycopy(bb.array(),0 ,_Data,0,_Data.length);
            _Data_Len= _Data.length;
        } catch (Exception ex){
            Log.d("Debug","Frame_1010_1A(),Error！" + ex.getMessage());
        }
    }

    public Frame_1010_1A(byte[] responseData) {
        super(responseData);
    }
    public Frame_1010_1A(){}
    @Override
    public String GetReturnData() {
        String result=  "";
        if (_Data.length > 0){
            byte[] arr=new byte[_Data.length];
            System.arraycopy(_Data, 0, arr, 0, _Data.length);
            result=Helper_String.PrintHexString(arr);
        }
        return  result;
    }
}
