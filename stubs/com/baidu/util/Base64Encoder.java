/*
 * Stand-in for the Baidu base utility's Base64 encoder (not served): b (or encode) encodes with the standard
 * alphabet, no line breaks.
 */
package com.baidu.util;

import android.util.Base64;

public final class Base64Encoder {

    private Base64Encoder() {
    }

    public static byte[] b(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] encode(byte[] data) {
        return b(data);
    }
}
