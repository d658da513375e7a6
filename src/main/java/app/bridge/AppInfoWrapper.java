/*
 * Pairs an AppInfoEntity with display fields (description, banner URL, visibility, position); two
 * wrappers are equal and hash alike exactly when their wrapped entities are.
 */
package app.bridge;

import app.host.core.util.DisplayUtil;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.minigame.R;

import java.util.Objects;

public class AppInfoWrapper {
    public String desc;
    public String bannerUrl;
    public boolean visible;
    public AppInfoEntity appInfo;
    public int position;

    public static AppInfoWrapper fromAppInfo(AppInfoEntity appInfo) {
        AppInfoWrapper wrapper = new AppInfoWrapper();
        // A null input is replaced by a fresh entity, so wrappers from this factory never hold a
        // null appInfo; the other fields start blank or hidden, with a default description from
        // resources.
        wrapper.appInfo = appInfo != null ? appInfo : new AppInfoEntity();
        wrapper.desc = DisplayUtil.getString(R.string.microapp_g_more_game_default_desc);
        wrapper.position = 0;
        wrapper.visible = false;
        wrapper.bannerUrl = "";
        return wrapper;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Exact class match rather than instanceof, so subclass instances never compare equal;
        // only appInfo is compared, matching hashCode.
        if (other != null && AppInfoWrapper.class == other.getClass()) {
            AppInfoWrapper that = (AppInfoWrapper) other;
            return Objects.equals(this.appInfo, that.appInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        AppInfoEntity appInfoEntity = this.appInfo;
        if (appInfoEntity != null) {
            return appInfoEntity.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // Shows appId and appName, or {} when appInfo was set to null directly.
        return this.appInfo == null ? "{}" : "{" + this.appInfo.appId + " / " + this.appInfo.appName + "}";
    }
}
