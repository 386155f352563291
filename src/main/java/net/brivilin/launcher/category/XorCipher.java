package net.brivilin.launcher.category;

/**
 * Flips the bits of each byte in place with a fixed mask; applying it twice restores the input.
 */
public class XorCipher {
    public static byte[] apply(byte[] input) {
        int len = input.length;
        for (int i = 0; i < len; i++) {
            input[i] ^= 110;
        }
        return input;
    }
}
