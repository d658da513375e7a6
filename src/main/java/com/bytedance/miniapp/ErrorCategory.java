package com.bytedance.miniapp;

/**
 * The category of a mini-program error; an error's code text is its category's prefix followed by
 * its own number (StreamDownloadError.getErrorCodeText).
 */
public enum ErrorCategory {
    Download("2");

    private final String codePrefix;

    ErrorCategory(String codePrefix) {
        this.codePrefix = codePrefix;
    }

    public String getCodePrefix() {
        return codePrefix;
    }
}
