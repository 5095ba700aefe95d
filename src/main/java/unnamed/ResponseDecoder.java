/*
 * Turns an ad server reply from Base64 back into UTF-8 text: each alphabet character adds six bits
 * to an accumulator, and each time eight or more are pending one byte is written out.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Undoes the ad service's reply encoding: Base64 of the UTF-8 text.
 */
final class ResponseDecoder {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    static String decode(String encoded) throws UnsupportedEncodingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0, count = 0;
        // The first '=' ends the input, so padding is never looked up in the alphabet.
        for (int i = 0; i < encoded.length() && encoded.charAt(i) != '='; i++) {
            int value = ALPHABET.indexOf(encoded.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("not Base64: " + encoded);
            }
            bits = (bits << 6) | value;
            count += 6;
            if (count >= 8) {
                count -= 8;
                // Two characters give 12 bits: the first byte takes the top 8, leaving count at 4.
                // Bits shifted off the int's top don't matter, because at most count+8 low bits
                // are read.
                out.write((bits >> count) & 0xFF);
            }
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
