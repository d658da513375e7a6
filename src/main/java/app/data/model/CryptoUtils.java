package app.data.model;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.network.http.Base64Util;

/**
 * Encrypts a request field with AES/CBC/PKCS5Padding, the counterpart of ApiClient2.decryptAes.
 * With a key or IV of the wrong length the text is sent as it is.
 */
public class CryptoUtils {

    public static String encrypt(String text, String key, String iv) throws Exception {
        if (key == null || iv == null || iv.length() != 16
                || (key.length() != 16 && key.length() != 24 && key.length() != 32)) {
            return text;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("ASCII"), "AES"),
                new IvParameterSpec(iv.getBytes()));
        return Base64Util.encode(cipher.doFinal(text.getBytes("utf-8")));
    }
}
