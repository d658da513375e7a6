package com.bytedance.pangolin.so;

/**
 * Reports the native-library download and install: progress while downloading, then success or
 * failure with a step code.
 */
public interface InstallStatusCallback {

    void onSuccess(int code);

    void onProgress(int step, int progress);

    void onFailed(int code, String message);
}
