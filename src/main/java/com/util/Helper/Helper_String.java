/*
 * Converts bytes to upper-case hex and back, pads strings to a width, and moves bytes between
 * arrays and boxed lists. The hex printers answer null with an empty string, while
 * hexStringToBytes answers it with null.
 */
package com.util.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hex text and padding helpers. Hex output is upper case without separators.
 */
public class Helper_String {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String PrintHexString(byte b) {
        // Masking each nibble makes sign extension harmless, so (byte) 0xAB gives "AB" and never
        // an index below 0.
        return "" + HEX[(b >> 4) & 0x0F] + HEX[b & 0x0F];
    }

    public static String PrintHexString(byte[] bytes) {
        return bytes == null ? "" : Bytes2String(bytes, 0, bytes.length);
    }

    public static String Bytes2String(byte[] bytes) {
        return bytes == null ? "" : Bytes2String(bytes, 0, bytes.length);
    }

    public static String Bytes2String(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The loop also stops at the array's end, so a length past it yields only the bytes that
        // exist: {1, 2} with offset 1 and length 5 gives "02".
        for (int i = offset; i < offset + length && i < bytes.length; i++) {
            sb.append(PrintHexString(bytes[i]));
        }
        return sb.toString();
    }

    /** Either case; null for null or "". An odd last digit is dropped. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A pair that isn't hex makes Integer.parseInt throw NumberFormatException, while "aB"
            // gives 0xAB.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String PadLeft(String s, int width, char pad) {
        StringBuilder sb = new StringBuilder();
        // A string already at or past width comes back unchanged, and PadLeft("7", 3, '0') gives
        // "007".
        for (int i = s.length(); i < width; i++) {
            sb.append(pad);
        }
        return sb.append(s).toString();
    }

    public static String PadRight(String s, int width, char pad) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < width) {
            sb.append(pad);
        }
        return sb.toString();
    }

    public static byte[] ArraylisttoBytes(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            // A null element throws when it is unboxed.
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    public static ArrayList<Byte> BytesToArraylist(byte[] bytes) {
        ArrayList<Byte> list = new ArrayList<Byte>();
        for (byte b : bytes) {
            list.add(b);
        }
        return list;
    }
}
