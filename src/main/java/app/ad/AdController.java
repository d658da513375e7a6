/*
 * Host-facing factory that creates the ad bridge, player and view base for a given host, any of
 * which may be null, and reports supported ad types, extras and an optional login session.
 */
package app.ad;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.sdk.login.api.LoginApi;
import app.miniapp.common.api.annotation.HostApi;

import com.tt.option.ad.AdType;

public interface AdController {

    @HostApi
    void initAdDepend();

    @HostApi
    @Nullable
    AdBridge createBridge(AdBridge.ActivityProvider host);

    @HostApi
    @Nullable
    AdPlayerController createPlayer(AdPlayerController.PlayerHost host);

    @HostApi
    @Nullable
    AdViewBase createViewBase(AdViewBase.AdViewHost host);

    @HostApi
    boolean supports(AdType type);

    @HostApi
    Bundle getExtras();

    @HostApi
    @Nullable
    LoginApi getSession();
}
