package app.ads.core;

import android.text.TextUtils;

import app.lifecycle.AppInfo;
import app.data.model.AdConfigItem;

/**
 * One configured source, with separate debug and release values.
 */
public class SourceInfo {
    /**
     * The constant SOURCE_TYPE_1.
     */
    public static final String SOURCE_TYPE_1 = "1";
    /**
     * The constant SOURCE_TYPE_2.
     */
    public static final String SOURCE_TYPE_2 = "2";
    /**
     * The constant SOURCE_TYPE_3.
     */
    public static final String SOURCE_TYPE_3 = "3";
    /**
     * The constant SOURCE_TYPE_4.
     */
    public static final String SOURCE_TYPE_4 = "4";
    /**
     * The constant SOURCE_TYPE_5.
     */
    public static final String SOURCE_TYPE_5 = "5";

    /**
     * 名称
     */
    public String name;

    /**
     * 测试用
     */
    public String debugValue;

    /**
     * 正式用
     */
    public String releaseValue;

    /**
     * Instantiates a new Source info.
     *
     * @param itemConfig the item config
     */
    public SourceInfo(AdConfigItem itemConfig) {
        // A null itemConfig leaves all fields null.
        if (null != itemConfig) {
            this.name = itemConfig.getName();
            this.debugValue = itemConfig.getDebugValue();
            this.releaseValue = itemConfig.getReleaseValue();
        }
    }

    public String getDebugValue() {
        return debugValue;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public String getValue() {
        // Falls back to whichever value is non-empty. When both are set, debugValue wins only
        // while AppInfo.isWithinFirstDay() is true. For example, debug "a" with release "" gives
        // "a". If both are empty, releaseValue is returned, possibly null.
        if (TextUtils.isEmpty(debugValue)) {
            return releaseValue;
        } else {
            if (TextUtils.isEmpty(releaseValue)) {
                return debugValue;
            } else {
                boolean isDebug = AppInfo.isWithinFirstDay();
                return isDebug ? debugValue : releaseValue;
            }
        }
    }
}
