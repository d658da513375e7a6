/*
 * Static entry point that routes encryption, decryption and length checks through one shared
 * XorCipher, always using the mutable static key field.
 */
package app.crypto;

public final class StringCipher {
  public static final XorCipher cipher = new XorCipher();
  public static String key = "YOUR_CIPHER_KEY";

  public static String decrypt(String text) {
    return cipher.decrypt(text, key);
  }

  public static String encrypt(String text) {
    return cipher.encrypt(text, key);
  }

  public static boolean isTooLong(String ciphertext) {
    return cipher.isTooLong(ciphertext, key);
  }
}
