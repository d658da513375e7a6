/*
 * Converts a textual type code into an integer mode through a chainable setter.
 */
package app.media.model.config;

import android.text.TextUtils;

/**
 * 아이템의 type 타입 변환
 */
public class ModeConfig {
    public int mode;

    /**
     * "1" sets mode to 2, "2" sets it to 1, and "3" or any other text sets 0. Null or empty input
     * leaves mode unchanged, which is 0 on a new object.
     */
    public ModeConfig setMode(String type) {
        if(!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    mode = 2;
                    break;
                case "2":
                    mode = 1;
                    break;
                case "3":
                    mode = 0;
                    break;
                default:
                    mode = 0;
            }
        }

        return this;
    }
}
