/*
 * Builds the data part of the 0010/0x50 command frame from "|"-separated text, and turns the first
 * byte of a reply into a "code|message" text through DIC_RESPONSE_CODE. The string constructor
 * first writes two decimal bytes. It then writes optional "type,hex" parameters separated by "&",
 * counting each byte it writes in tlen. _Data is a copy of exactly tlen buffer bytes. The byte[]
 * constructor passes raw reply bytes to BaseFrame.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 单读标签
 */
public class Frame_0010_50 extends BaseFrame {

    /**
     * Keys are reply codes 0 to 5. GetReturnData looks up the signed first byte, so any other code
     * gives null.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|OK");
        put(0x01, "1|The antenna pore parameter error");
        put(0x02, "2|Select read parameter error");
        put(0x03, "3|TID read parameter error");
        put(0x04, "4|Userdata read parameter error");
        put(0x05, "5|Other parameter error");
    }};

    public Frame_0010_50() {
    }

    /**
     * 创建指令
     *
     * @param hexData 以|分隔的参数
     */
    public Frame_0010_50(String hexData) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x50;
            ByteBuffer bb = ByteBuffer.allocate(256);
            // arr[0] and arr[1] go through Byte.parseByte, so they must be decimal values in
            // -128..127. Anything else throws, is only logged, and leaves _Data unassigned by this
            // constructor.
            String[] arr = hexData.split("\\|");
            bb.put(Byte.parseByte(arr[0]));
            bb.put(Byte.parseByte(arr[1]));
            int tlen = 2;
            if (arr.length == 3) {
                for (String s : arr[2].split("\\&")) {
                    String[] para = s.split(",");   //类型,十六进制值
                    if (para[0].equals("1")) {
                        // 类型1的值前加两字节长度
                        bb.put(Byte.parseByte(para[0]));
                        tlen++;
                        // A type 1 value gets a two-byte count of its bytes in front, taken as hex
                        // digits divided by 2. For example, "1,E2001234" gives a count of 4, so 1
                        // + 2 + 4 = 7 bytes are added.
                        para[1] = Helper_String.PrintHexString(Helper_Protocol.ReverseIntToU16Bytes(para[1].length() / 2)) + para[1];
                        byte[] bHexs = Helper_String.hexStringToBytes(para[1]);
                        bb.put(bHexs);
                        tlen += bHexs.length;
                    } else {
                        // Other types are parsed as a short and keep their low eight bits, so
                        // "240" is sent as 0xF0. Their hex value is sent with no length in front.
                        bb.put((byte) (Short.parseShort(para[0]) & 0xFF));
                        tlen++;
                        byte[] bHexs = Helper_String.hexStringToBytes(para[1]);
                        bb.put(bHexs);
                        tlen += bHexs.length;
                    }
                }
            }
            // tlen, not the buffer position, sets the size, so every put must also add to tlen.
            // More than 256 bytes makes a put throw, and that is only logged.
            _Data = new byte[tlen];
            System.arraycopy(bb.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_50(),Error！" + ex.getMessage());
        }
    }

    public Frame_0010_50(byte[] data) {
        super(data);
    }

    @Override
    public String GetReturnData() {
        int i = _Data[0];
        return DIC_RESPONSE_CODE.get(i);
    }
}
