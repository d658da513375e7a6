package app.screen;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import app.crypto.XorCipher;

/** The XOR strategy's codec: the text XORed with the secret, carried as Base64. */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static String encrypt(String secret, String plainText) throws GeneralSecurityException {
        byte[] bytes = XorCipher.xorBytes(plainText.getBytes(StandardCharsets.UTF_8), secret);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String secret, String cipherText) throws GeneralSecurityException {
        byte[] bytes;
        try {
            bytes = Base64.decode(cipherText, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        return new String(XorCipher.xorBytes(bytes, secret), StandardCharsets.UTF_8);
    }
}
