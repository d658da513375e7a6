/*
 * Lazily created shared object whose getters return the encoded and raw ids from whatever
 * CursorCloser.getProvider() returns.
 */
package app.sdk.config;

import base.util.CursorCloser;

public class SdkConfig2 {

    public static SdkConfig2 instance;

    public String sdkTag;

    public String getEncodedId() {
        return CursorCloser.getProvider().getEncodedId();
    }

    public String getRawId() {
        return CursorCloser.getProvider().getRawId();
    }

    public static SdkConfig2 getInstance() {
        // The second null check inside the lock stops two first callers from each creating an
        // instance.
        if (instance == null) {
            synchronized (SdkConfig2.class) {
                if (instance == null) {
                    instance = new SdkConfig2();
                }
            }
        }
        return instance;
    }
}
