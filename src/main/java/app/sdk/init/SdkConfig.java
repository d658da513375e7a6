package app.sdk.init;

import android.content.Context;

import com.pribeza.board.R;

/**
 * The settings the app starts the SDK with (BaseApplication hands them to SdkEntry.init): the app
 * key from the sdk_app_key resource, the rest at the builder's defaults.
 */
public class SdkConfig {
    public static InitConfig build(Context context) {
        return new InitConfig.Builder()
                .setAppKey(context.getString(R.string.sdk_app_key))
                .build();
    }
}
