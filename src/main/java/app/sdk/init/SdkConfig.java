package app.sdk.init;

import android.content.Context;

import com.pribeza.board.R;

/**
 * The settings the app starts the SDK with (BaseApplication hands them to SdkEntry.init), from the
 * resources of settings_sdk.xml: the app key, the Umeng key, the channel attribution type and the
 * statement's pages; the rest at the builder's defaults.
 */
public class SdkConfig {
    public static InitConfig build(Context context) {
        return new InitConfig.Builder()
                .setAppKey(context.getString(R.string.sdk_app_key))
                .setPolicyUrl(context.getString(R.string.sdk_umeng_key))
                .setLayoutId(context.getResources().getInteger(R.integer.sdk_channel_action_type))
                .setUserAgreementUrl(context.getString(R.string.sdk_user_agreement_url))
                .setPrivacyUrl(context.getString(R.string.sdk_privacy_url))
                .build();
    }
}
