/*
 * Holds, without change, the host and user facts handed to its constructor, and reads the SDK
 * module version and platform app key live from global state at each call. Every field is public
 * and final, so an instance never changes after construction.
 */
package app.base.host.info;

import android.os.Build;
import android.util.SparseArray;

import com.tt.miniapphost.AppbrandContext;

/**
 * The host app and its signed-in user, as a feedback report names them.
 */
public class HostInfo {
    public final String platform;
    public final String appName;
    public final String secUid;
    public final String versionCode;
    public final String nickName;
    public final String channel;
    public final String avatarUrl;
    public final String hostName;
    public final String sessionId;
    public final String loggedIn;
    /**
     * Extra values keyed by int, kept as given.
     */
    public final SparseArray<String> extras;
    public final String userId;

    public HostInfo(String platform, String appName, String secUid, String versionCode, String nickName, String channel,
                    String avatarUrl, String hostName, String sessionId, String loggedIn, SparseArray<String> extras, String userId) {
        this.platform = platform;
        this.appName = appName;
        this.secUid = secUid;
        this.versionCode = versionCode;
        this.nickName = nickName;
        this.channel = channel;
        this.avatarUrl = avatarUrl;
        this.hostName = hostName;
        this.sessionId = sessionId;
        this.loggedIn = loggedIn;
        this.extras = extras;
        this.userId = userId;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Both the version name and the build number are the stored versionCode.
     */
    public String getVersionName() {
        return versionCode;
    }

    public String getBuildNumber() {
        return versionCode;
    }

    /** The mini-program SDK module the host runs. */
    public String getModuleVersion() {
        return app.base.sdk.version.SdkModuleInfo.getVersion();
    }

    /** The host's id at the mini-program platform. */
    public String getAppKey() {
        // getAid is called on the init params with no null check, so the app context needs its
        // init params set first.
        return AppbrandContext.getInst().getInitParams().getAid();
    }

    public String getOsName() {
        // The OS release is appended to "Android", for example "Android 13".
        return "Android " + Build.VERSION.RELEASE;
    }
}
