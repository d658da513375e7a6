/*
 * Reads the ids from the shared IdentityProvider in ConfigHolder, re-running its init while the
 * wanted field is empty, then returning that field as it stands, which can still be null or empty.
 */
package app.sdk.config.impl;

import android.text.TextUtils;

public class ConfigReader {
    public String getEncodedId() {
        IdentityProvider config = ConfigHolder.config;
        if (TextUtils.isEmpty(config.encodedId)) {
            config.init();
        }
        return config.encodedId;
    }

    public String getRawId() {
        IdentityProvider config = ConfigHolder.config;
        if (TextUtils.isEmpty(config.rawId)) {
            config.init();
        }
        return config.rawId;
    }
}
