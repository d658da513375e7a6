package org.geometerplus.zlibrary.text.model;

/**
 * A stored text chunk could not be read.
 */
public class CachedCharStorageException extends RuntimeException {
    public CachedCharStorageException(String message) {
        super(message);
    }
}
