/*
 * Packs the protocol control word. The first byte carries eight flag bits, split into string
 * fields from _CW_15 (the top bit) down to _CW_12, followed by the four-bit _CW_8_11. The second
 * byte is the command code _CW_MID. The byte[] constructor splits a received word with byte2bits,
 * and GetBytes joins the fields in the same order and converts them back with bit2byte. A word
 * whose flags are single "0"/"1" digits and whose _CW_8_11 has four digits therefore survives the
 * round trip.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

/**
 * 控制字
 */
public class ControlWord
{
    /**
     * 整型[1个字节]
     * 命令码
     */
    public byte _CW_MID = (byte) 0xFF;
    /**
     * 字符型[4个字节]
     */
    public String _CW_8_11 = "0000";
    /**
     * 字符型[1个字节]
     * 串口MAC，0：不用；1：使用。
     */
    public String _CW_12 = "0";
    /**
     * 字符型[1个字节]
     * 串口MAC，0：控制权；1：接收权。
     */
    public String _CW_13 = "0";
    /**
     * 字符型[1个字节]
     * 预留。
     */
    public String _CW_14 = "0";
    /**
     * 字符型[1个字节]
     * 预留。
     */
    public String _CW_15 = "0";

    public ControlWord()
    {
    }

    /**
     * Leaves _CW_14 and _CW_15 at "0".
     */
    public ControlWord(byte mid, String w11_8, String w12, String w13)
    {
        _CW_MID = mid;
        _CW_8_11 = w11_8;
        _CW_12 = w12;
        _CW_13 = w13;
    }

    public ControlWord(byte[] bCW)
    {
        // With fewer than two bytes the index exception is caught and every field keeps its
        // default.
        try
        {
            _CW_MID = bCW[1];
            String strb = Helper_String.PadRight(byte2bits(bCW[0]), 8, '0');
            _CW_8_11 = strb.substring(4, 8);
            _CW_12 = strb.substring(3, 4);
            _CW_13 = strb.substring(2, 3);
            _CW_14 = strb.substring(1, 2);
            _CW_15 = strb.substring(0, 1);
        }
        catch (Exception ex)
        {
            Log.d("Debug", "Protocol control word, parsing exceptions!");
        }
    }

    /************************************************************************
     *
     *
     * 将字节byte转变成二进制的字符串表示
     *
     * @param b
     *            字节byte
     *
     ************************************************************************/
    private String byte2bits(byte b)
    {
        // OR-ing 256 keeps leading zeros for non-negative bytes, for example 0x05 gives
        // "100000101", while a negative byte sign-extends to a 32-digit string; either way the
        // last 8 characters are the byte's bits.
        int z = b | 256;
        String str = Integer.toBinaryString(z);
        int leng = str.length();
        return str.substring(leng - 8, leng);
    }

    /************************************************************************
     *
     *
     * 将二进制的字符串表示转变成字节byte
     *
     * @param bString
     *            二进制的字符串表示
     *
     ************************************************************************/
    public static byte bit2byte(String bString)
    {
        byte result = 0;
        for (int i = bString.length() - 1, j = 0; i >= 0; i--, j++)
        {
            // Each digit is weighted by its power of two, and the compound assignment narrows
            // through int, so "10000000" sums to 128 and wraps to 0x80.
            result += (Byte.parseByte(bString.charAt(i) + "") * Math.pow(2, j));
        }
        return result;
    }

    /************************************************************************
     *
     * 将本控制字转换为两个字节数组
     *
     * @return 两个字节数组
     *
     ************************************************************************/
    public byte[] GetBytes()
    {
        byte[] bytes = new byte[2];
        try
        {
            String w = _CW_15 + _CW_14 + _CW_13 + _CW_12 + _CW_8_11;
            // A non-digit character throws here, which leaves both bytes 0.
            byte b = bit2byte(w);
            bytes[1] = _CW_MID; // 命令ID
            bytes[0] = b;
        }
        catch (Exception ex)
        {
            Log.d("Debug", "Protocol control word, parsing exceptions!");
        }
        return bytes;
    }
}
