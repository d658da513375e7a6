/*
 * Reports the result of opening another app: success carries no data, and failure carries a
 * FailReason plus an optional Throwable.
 */
package com.bytedance.miniapp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 打开其他应用回调
 */
public interface LaunchAppCallback {
    enum FailReason {
        /**
         * Each reason has a fixed string key, which callers read from value or getValue().
         */
        NO_SUCH_APP("noSuchApp"), LAUNCH_FAILED("launchFailed"), EXCEPTION_OCCURRED("exceptionOccurred");
        @NotNull
        public final String value;

        FailReason(String value) {
            this.value = value;
        }

        @NotNull
        public final String getValue() {
            return value;
        }
    }
    void onLaunchAppSuccess();

    /**
     * 目标应用打不开时回调，原因见 {@link FailReason}
     */
    void onLaunchAppFail(@NotNull LaunchAppCallback.FailReason reason, @Nullable Throwable throwable);
}
