/*
 * Builds the ISO 15693 tag write frame (group "1010", function 0x1B) from one hex string holding
 * the start block followed by the block data. It returns the reply payload as hex.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;

/**
 * iso15693  写标签
 */
public class Frame_1010_1B extends BaseFrame{
    public Frame_1010_1B(String data) {
        try {
            _CW=new ControlWord();
            //    高8->低：
            _CW._CW_8_11= "1010";//   (4位)
            _CW._CW_MID=(short) 0x1B;//  (12位)功能码

            ByteBuffer bb= ByteBuffer.allocate(256);
            int index= 0;

            //D1
            //  字块起始地址
            // 一个字节（4..）
            //D2 – Dn
            //  写入字块数据位（4..）
            byte[] arr= Helper_String.hexStringToBytes(data.replace(",",""));
            // Commas were stripped before decoding, so "04,11223344" becomes "0411223344", a
            // five-byte payload: block 0x04, then four data bytes.
            bb.put(arr);
            // index stays 0, so _Data holds exactly the decoded bytes.
            _Data = new byte[index+arr.length];
            System.arraycopy(bb.array(),0 ,_Data,0,_Data.length);
            _Data_Len= (int)_Data.length;
        } catch (Exception ex){
            Log.d("Debug","Frame_1010_1B(),Error！" + ex.getMessage());
        }
    }

    public Frame_1010_1B(byte[] responseData) {
        super(responseData);
    }
    public Frame_1010_1B(){}
    @Override
    public String GetReturnData() {
        String result=  "";
        // An empty reply gives "".
        if (_Data.length > 0){
            byte[] arr=new byte[_Data.length];
            System.arraycopy(_Data, 0, arr, 0, _Data.length);
            result=Helper_String.PrintHexString(arr);
        }
        return  result;
    }
}
