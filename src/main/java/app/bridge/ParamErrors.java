/*
 * Builds the error results for bad call parameters as toasts. All three use code 20001 and differ
 * only in their message.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

/**
 * The answers to a call whose parameter is missing, of the wrong type, or not allowed.
 */
public final class ParamErrors {
    public static final ParamErrors INSTANCE = new ParamErrors();

    private ParamErrors() {
    }

    @NotNull
    public ApiResult missingParam(@NotNull String apiName, @NotNull String param) {
        // For example, missingParam("setData", "key") gives the message "param:key missing" with
        // code 20001.
        return ApiResult.MiniAppToast.ToastBuilder.create(apiName, String.format("param:%s missing", param), 20001).build();
    }

    @NotNull
    public ApiResult invalidParamType(@NotNull String apiName, @NotNull String param, @NotNull String type) {
        return ApiResult.MiniAppToast.ToastBuilder.create(apiName, String.format("param:%s type error, expected %s", param, type), 20001).build();
    }

    @NotNull
    public ApiResult invalidParam(@NotNull String apiName, @NotNull String param) {
        return ApiResult.MiniAppToast.ToastBuilder.create(apiName, String.format("param:%s illegal", param), 20001).build();
    }
}
