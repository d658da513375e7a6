package app.crypto;

public interface CipherStrategy {
  /**
   * Encrypts plaintext
   *
   * @param plainText the value to encrypt
   * @param key       the key
   * @return encrypted plaintext
   */
  String encrypt(String plainText, String key);

  /**
   * Whether the text would reach 65535 characters once grown by a third.
   */
  boolean isTooLong(String ciphertext, String key);

  /**
   * Decrypts the encoded ciphertext
   *
   * @param cipherText the ciphertext
   * @param key        the key
   * @return the decrypted ciphertext
   */
  String decrypt(String cipherText, String key);
}
