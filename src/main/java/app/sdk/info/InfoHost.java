/*
 * Gives access to user information and to SDK version details.
 */
package app.sdk.info;

import app.bridge.PreloadListener;

public interface InfoHost extends PreloadListener {

    UserInfoProvider getUserInfoProvider();

    SdkInfo getSdkInfo();
}
