/*
 * Builds the payload-less cache clear command frame (group "1010", function 0x15) and returns the
 * reply payload as hex text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

/**
 * 缓存_清空缓存命令
 */
public class Frame_1010_15 extends BaseFrame{
    public Frame_1010_15() {
        try {
            _CW=new ControlWord();
            //    高8->低：
            _CW._CW_8_11= "1010";//   (4位)
            _CW._CW_MID=(short) 0x15;//  (12位)功能码

            // Only the control word is sent, and a zero _Data_Len marks the frame as having no
            // data bytes.
            _Data_Len=0;
        } catch (Exception ex){
            Log.d("Debug","Frame_1010_15(),Error！" + ex.getMessage());
        }
    }

    public Frame_1010_15(byte[] responseData) {
        super(responseData);
    }
    @Override
    public String GetReturnData() {
        String result=  "";
        // An empty reply yields "" rather than a hex string.
        if (_Data.length > 0){
            byte[] arr=new byte[_Data.length];
            System.arraycopy(_Data, 0, arr, 0, _Data.length);
            result=Helper_String.PrintHexString(arr);
        }

        return  result;
    }
}
