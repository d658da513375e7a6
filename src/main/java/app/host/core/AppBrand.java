package app.host.core;

import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.AppBrandApplication;
import app.bridge.SessionStore;

/**
 * The running program's session: its info, its saved session token and the update it was told of
 * (none: the build fetches no update info, so applyUpdate only keeps the token).
 */
public final class AppBrand {

    private static final Session SESSION = new Session();

    private AppBrand() {
    }

    public static Session getSession() {
        return SESSION;
    }

    public static final class Session {

        private UpdateInfo update;

        public AppInfoEntity getAppInfo() {
            return AppBrandApplication.getInstance().getAppInfo();
        }

        public String getToken() {
            return SessionStore.getSession(getAppInfo().appId);
        }

        public UpdateInfo getUpdate() {
            return update;
        }
    }

    public static final class UpdateInfo {
        public String latestVersion;
    }
}
