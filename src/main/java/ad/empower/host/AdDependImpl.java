/*
 * Plugs the ad SDK into the host's ad controller interface. initAdDepend starts SDK setup,
 * supports admits the two exciting-video types, and createPlayer builds a player for whichever SDK
 * classes are on the classpath. Session, extras, bridge and view creation all return null.
 */
package ad.empower.host;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.EPConfig;
import com.tt.option.ad.AdType;

import app.ad.AdBridge;
import app.ad.AdController;
import app.ad.AdPlayerController;
import app.ad.AdViewBase;
import app.sdk.login.api.LoginApi;

public class AdDependImpl implements AdController {
    public EPConfig config;

    public AdDependImpl(EPConfig config) {
        this.config = config;
    }

    @Override
    public LoginApi getSession() {
        return null;
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Nullable
    @Override
    public AdBridge createBridge(AdBridge.ActivityProvider activityProvider) {
        return null;
    }

    @Nullable
    @Override
    public AdViewBase createViewBase(AdViewBase.AdViewHost adViewHost) {
        return null;
    }

    @Override
    public boolean supports(AdType adType) {
        // Only the game and app exciting-video types report true. Every other AdType falls to the
        // default branch and is refused.
        switch (adType) {
            case GAME_EXCITING_VIDEO:
            case APP_EXCITING_VIDEO:
                return true;
            default:
                return false;
        }
    }

    @Nullable
    @Override
    public AdPlayerController createPlayer(AdPlayerController.PlayerHost playerHost) {
        // The checks follow the same order as AdSdkInitializer.initAdSdk, so the player matches
        // the SDK that was initialized. With both SDKs present the TTAdConfig one wins, and with
        // neither the result is null.
        if (AdSdkInitializer.isAdConfigPresent()) {
            return new RewardVideoAdHandler(playerHost, config.getAdVideoEventCallback());
        }else if(AdSdkInitializer.isVfConfigPresent()){
            return new  RewardVideoPage(playerHost, config.getAdVideoEventCallback());
        }
        return null;
    }



    @Override
    public void initAdDepend() {
        AdLog.logDebug("tma_empower_ad", "initAdDepend 准备开始初始化");
        AdSdkInitializer.initAdSdk(config);
    }
}
