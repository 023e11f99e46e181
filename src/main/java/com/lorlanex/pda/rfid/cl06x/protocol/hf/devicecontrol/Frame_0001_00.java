/*
 * Builds the payload-less firmware version query (group "0001", function 0x00). It parses the
 * reply into "V", three numbers from bytes 0 to 3, a "|" and a text field.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_Protocol;

/**
 * 获取固件版本号
 */
public class Frame_0001_00 extends  BaseFrame{
    public Frame_0001_00() {
        try {
            _CW=new ControlWord();
            //    高8->低：
            _CW._CW_8_11= "0001";//   (4位)
            _CW._CW_MID=(short) 0x00;//  (12位)功能码

            _Data_Len=0;
        } catch (Exception ex){
            Log.d("Debug","Frame_0001_00(),Error！" + ex.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        String result=  "";
        try {
            result += "V" + Helper_Protocol.U16BytesToInt(_Data,0) + "." + _Data[2] + "." + _Data[3];
            int API_MID = Helper_Protocol.U16BytesToInt(_Data,4);
            // The U16 at offset 4 is four more than the text length, and the text starts at offset
            // 6. So bytes giving 1, 2, 3 and 10, then "ABCDEF", produce "V1.2.3|ABCDEF".
            byte[] arr = new byte[API_MID-4];
            System.arraycopy(_Data, 6, arr, 0, arr.length);
            String str = new String(arr);
            result += "|" + str;
        }   catch (Exception ex){
            // 解析失败时返回已解析出的部分
        }

        // If parsing throws, for a short reply or a length below 4, the part built so far is
        // returned, such as "V1.2.3".
        return  result;
    }
}
