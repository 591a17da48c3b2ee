/*
 * Returns byte number byteIndex of a value, counting from the lowest; 0x12345678 with index 1
 * gives 0x56.
 */
package com.ralroren.util;

public final class ByteUtils {
    public static byte extractIntByte(int data, int byteIndex) {
        return (byte) ((data >> (byteIndex * 8)) & 0xFF);
    }

    public static byte extractIntByte(long data, int byteIndex) {
        return (byte) ((data >> (byteIndex * 8)) & 0xFF);
    }
}
