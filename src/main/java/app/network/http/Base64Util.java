package app.network.http;

import java.util.Base64;

/**
 * Standard Base64 (RFC 4648) with padding and no line breaks.
 */
public class Base64Util {

    public static byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
