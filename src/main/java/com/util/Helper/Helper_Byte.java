/*
 * Packs shorts and ints into arrays high byte first and reads them back, so int2Byte and byte2Int
 * round-trip.
 */
package com.util.Helper;

/**
 * Big-endian conversions between numbers and bytes.
 */
public class Helper_Byte {

    public static byte[] short2Byte(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] int2Byte(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static short byte2Short(byte[] bytes) {
        return byte2Short(bytes, 0);
    }

    public static short byte2Short(byte[] bytes, int offset) {
        // Needs two bytes from offset. {0x12, 0x34} gives 0x1234, and a first byte of 0x80 or more
        // gives a negative short.
        return (short) (((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
    }

    public static int byte2Int(byte[] bytes) {
        return Helper_Protocol.ReverseU32BytesToInt(bytes, 0);
    }
}
