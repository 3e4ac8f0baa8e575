/*
 * Static helpers that turn strings into bytes and back. The decode methods and encodeUtf8 always
 * use UTF-8, while encode uses a charset named by the caller.
 */
package app.http.util;

import app.http.Consts;

import java.io.UnsupportedEncodingException;

public final class Bytes {

    public static String decodeUtf8(final byte[] input) {
        Validate.notNull(input, "Input");
        // Decodes the whole array.
        return decodeUtf8(input, 0, input.length);
    }

    /**
     * offset + length must stay within input, or String throws IndexOutOfBoundsException.
     * Malformed UTF-8 becomes replacement characters.
     */
    public static String decodeUtf8(final byte[] input, final int offset, final int length) {
        Validate.notNull(input, "Input");
        return new String(input, offset, length, Consts.UTF_8);
    }

    public static byte[] encodeUtf8(final String input) {
        Validate.notNull(input, "Input");
        return input.getBytes(Consts.UTF_8);
    }

    public static byte[] encode(final String input, final String charset) {
        Validate.notNull(input, "Input");
        Validate.notEmpty(charset, "Charset");
        try {
            // If the named charset is not supported, this falls back to the platform's default
            // charset instead of failing.
            return input.getBytes(charset);
        } catch (final UnsupportedEncodingException ignore) {
            return input.getBytes();
        }
    }

}
