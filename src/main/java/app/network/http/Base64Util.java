package app.network.http;

import android.util.Base64;

/**
 * Base64 for request and response payloads: encoding gives one line with no breaks; decoding
 * accepts line breaks too.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
