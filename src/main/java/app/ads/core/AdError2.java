/*
 * Holds one ad error: a kind code (local, remote or timeout), the app's error code and message,
 * and the ad platform's own code and message. There are two ways to build one. The first takes a
 * kind, code and message and leaves the platform fields null. The second takes an AdResult, copies
 * all four strings from it and keeps the kind at its default, TYPE_REMOTE.
 */
package app.ads.core;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import adsdk.platform.common.api.AdResult;

@SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
public class AdError2 {

    /**
     * Lint-only annotation that limits int values marked with it to the three constants below;
     * SOURCE retention means it is gone at run time.
     */
    @IntDef({TYPE_LOCAL, TYPE_REMOTE,TYPE_TIMEOUT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorType {

    }

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_REMOTE = 2;
    public static final int TYPE_TIMEOUT = 3;

    /**
     * 错误码。
     */
    public String errorCode;

    /**
     * 错误信息。
     */
    public String errorMsg;
    /**
     * 平台错误码。
     */
    public String platformCode;

    /**
     * 平台错误信息。
     */
    public String platformMsg;

    public int code = TYPE_REMOTE;

    public AdError2(int code, String errorCode, String errorMsg) {
        this.code = code;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public AdError2(AdResult adError) {
        this.errorCode = adError.getErrorCode();
        this.errorMsg = adError.getErrorMsg();
        this.platformCode = adError.getPlatformCode();
        this.platformMsg = adError.getPlatformMsg();
    }

    public String getPlatformMsg() {
        return platformMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    @NonNull
    public String toString() {
        return "errorCode: " + errorCode + " errorMsg: " + errorMsg +
                "platformCode: " + platformCode + "platformMsg: " + platformMsg;
    }

}
