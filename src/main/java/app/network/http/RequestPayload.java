/*
 * Builds a per-request token: a JSON object holding the given key, a random UUID and the current
 * time, followed by that JSON encrypted with the same key, all Base64-encoded.
 */
package app.network.http;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPayload {
    /**
     * Synchronized on the class, so pool threads build tokens one at a time; the UUID and
     * timestamp make tokens differ between calls.
     */
    public static synchronized String build(String firstKey) {
        JSONObject firstObject = new JSONObject();
        try {
            firstObject.put("ape", firstKey);
            firstObject.put("uud", UUID.randomUUID().toString());
            firstObject.put("tsp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String firstInput = firstObject.toString();

        // getBytes() uses the platform default charset; the plain JSON comes first in the token,
        // with the cipher bytes right after it.
        byte[] backArray = firstInput.getBytes();
        byte[] securryArray = new byte[0];

        // If encryption throws, securryArray stays empty and the token carries only the plain
        // JSON.
        try {
            securryArray = EncryptionUtil.encrypt(firstInput, firstKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] resultArray = new byte[backArray.length + securryArray.length];
        System.arraycopy(backArray, 0, resultArray, 0, backArray.length);
        System.arraycopy(securryArray, 0, resultArray, backArray.length, securryArray.length);
        String encodedPData = Base64Util.encode(resultArray);

        return encodedPData;
    }
}
