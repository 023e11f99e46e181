/*
 * Builds the payload-less "get cache" frame (group "1010", function 0x13) and returns the reply
 * payload as a hex string.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

/**
 * 缓存_获取缓存命令
 */
public class Frame_1010_13 extends BaseFrame{
    public Frame_1010_13() {
        try {
            _CW=new ControlWord();
            //    高8->低：
            _CW._CW_8_11= "1010";//   (4位)
            _CW._CW_MID=(short) 0x13;//  (12位)功能码

            // No data bytes follow the control word, so the length is 0.
            _Data_Len=0;
        } catch (Exception ex){
            Log.d("Debug","Frame_1010_13(),Error！" + ex.getMessage());
        }
    }

    public Frame_1010_13(byte[] responseData) {
        super(responseData);
    }
    @Override
    public String GetReturnData() {
        String result=  "";
        // An empty reply payload returns the empty string without calling PrintHexString.
        if (_Data.length > 0){
            byte[] arr=new byte[_Data.length];
            System.arraycopy(_Data, 0, arr, 0, _Data.length);
            result=Helper_String.PrintHexString(arr);
        }

        return  result;
    }
}
