/*
 * Implements the cipher interface by handing encryption and decryption to CryptoUtils with the
 * given secret, and returns the input unchanged when those calls throw GeneralSecurityException. A
 * static helper separately XORs a byte array with a repeating secret.
 */
package app.crypto;

import app.screen.CryptoUtils;

import java.security.GeneralSecurityException;

public final class XorCipher implements CipherStrategy {
  public static final String CHARSET = "UTF-8";

  public void noOp() {
  }

  public XorCipher() {
  }

  @Override
  public String encrypt(String plainText, final String secret) {
    String ciphertext;
    try {
      ciphertext = CryptoUtils.encrypt(secret, plainText);
      return ciphertext;
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }
    // After a logged GeneralSecurityException the caller receives the unencrypted input.
    return plainText;
  }

  @Override
   public boolean isTooLong(String ciphertext, String secret) {
    if (ciphertext == null) {
      return false;
    }
    // Example: length 49152 gives 196608 / 3 = 65536, so true; 49151 gives 65534, so false.
    return ciphertext.length() * 4 / 3 >= 0xFFFF;
  }


  @Override
  public String decrypt(final String cipherText, final String secret) {
    String plaintext;
    try {
      plaintext = CryptoUtils.decrypt(secret, cipherText);
      return plaintext;
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }
    return cipherText;
  }

  /** XORs the bytes in place with the characters of the secret, repeating it as needed. */
  public static byte[] xorBytes(byte[] bytes, String secret) {
    final int bytesLength = bytes.length;
    final int secretLength = secret.length();
    for (int i = 0, j = 0; i < bytesLength; i++, j++) {
      // Wraps the secret index, so secret "ab" over three bytes XORs with a, b, a; an empty secret
      // throws on the first byte.
      if (j >= secretLength) {
        j = 0;
      }
      // Compound assignment narrows back to byte, so only each character's low eight bits take
      // effect.
      bytes[i] ^= secret.charAt(j);
    }
    return bytes;
  }
}
