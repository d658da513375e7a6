/*
 * Subclasses the AndroidX FileProvider unchanged, so it behaves exactly like the library provider.
 */
package com.pribeza.board.provider;

public class FileProvider extends androidx.core.content.FileProvider {

}
