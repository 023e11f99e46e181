/*
 * Builds and checks frame fields: a 16-bit CRC over a prefix of a buffer, array comparison and
 * reversal, and conversions between numbers, high-byte-first arrays and hex text.
 */
package com.util.Helper;

/**
 * Frame helpers. Every multi-byte field is high byte first on the wire.
 */
public class Helper_Protocol {

    /**
     * CRC-16/UMTS (also catalogued as CRC-16/BUYPASS): polynomial 0x8005, initial value 0, no
     * reflection, no final xor; check value 0xFEE8 for "123456789". High byte first.
     */
    public static byte[] CRC16_8005(byte[] data, int length) {
        // Only the first length bytes count, so a buffer can carry its CRC after the data; a
        // length of 0 gives {0, 0}.
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                // crc grows past 16 bits as it shifts, but bits above bit 15 never reach the test
                // or the low bits, and only the low 16 bits are returned.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x8005 : crc << 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }

    public static boolean EqualsByteArray(byte[] a, byte[] b) {
        // Two nulls compare equal, while a null against an array does not.
        return java.util.Arrays.equals(a, b);
    }

    /** A reversed copy; the argument is left as it is. */
    public static byte[] Reverse(byte[] bytes) {
        byte[] copy = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            copy[i] = bytes[bytes.length - 1 - i];
        }
        return copy;
    }

    public static int U16BytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF);
    }

    /**
     * Reads high byte first, as U16BytesToInt does; a first byte of 0x80 or more gives a negative
     * int.
     */
    public static int ReverseU32BytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }

    public static byte[] ReverseIntToU16Bytes(int value) {
        // Keeps only the low 16 bits, so 0x12345 gives {0x23, 0x45}.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] ReverseLongToU32Bytes(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** Four upper-case hex digits of the low 16 bits. */
    public static String GetHexStringByUInt16(int value) {
        // 0x2A gives 002A.
        return Helper_String.Bytes2String(ReverseIntToU16Bytes(value));
    }
}
