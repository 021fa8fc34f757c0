/*
 * Helpers for reading length-prefixed UTF-8 strings and boolean bytes from a ByteBuffer,
 * converting between strings and UTF-8 bytes, and XOR-masking bytes with a repeating key.
 */
package com.pririlin.renredor.shared.util;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StringCodec {

    public static final String lineSeparator = System.getProperty("line.separator");

    /**
     * The masked bytes are turned back into text with the platform default charset, not UTF-8.
     */
    public static String xorString(String input) {
        byte[] encoded = xorWithDefaultKey(StringCodec.toUtf8Bytes(input));
        return new String(encoded);
    }
    
    public static String readString(ByteBuffer bb) {
        int length = bb.getInt();
        // A negative length, or one longer than the bytes left, fails before the array is
        // allocated.
        if (length < 0 || length > bb.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[length];
        bb.get(bytes);
        return fromUtf8(bytes);
    }

    public static byte[] xorWithDefaultKey(byte[] data) {
        // Placeholder key; supply the real key bytes.
        byte[] key = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};
        return xor(data, key);
    }
    
    public static byte[] xor(byte[] input, byte[] key) {
        byte[] output = new byte[input.length];

        for (int i = 0; i < input.length; ++i) {
            // The key repeats cyclically: with an 8-byte key, input index 8 uses key index 0. XOR
            // undoes itself, so applying the same key twice restores the input.
            output[i] = (byte) (input[i] ^ key[i % key.length]);
        }

        return output;
    }

    public static String fromUtf8(byte[] bytes) {
        String s;
        try {
            s = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(StringCodec.class.getName()).log(Level.SEVERE, null, ex);
            s = new String();
        }
        return s;
    }
    
    public static boolean readBoolean(ByteBuffer bb) {
        byte bool = bb.get();
        // Any nonzero byte reads as true, and only 0 reads as false.
        return (bool != 0);
    }

    public static byte[] toUtf8Bytes(String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (Exception e) {
            bytes = new byte[0];
        }
        return bytes;
    }

    public static int utf8Length(String s) {
        byte[] bytes = toUtf8Bytes(s);
        return bytes.length;
    }
    
}
