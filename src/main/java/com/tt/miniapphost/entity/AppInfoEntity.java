package com.tt.miniapphost.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.bdp.appbase.base.entity.AdModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// What the host knows of one mini program: its schema parameters and its meta information.
public class AppInfoEntity implements Parcelable {

    public static final int TYPE_MICRO_APP = 1;
    public static final int TYPE_MICRO_GAME = 2;

    public static final Creator<AppInfoEntity> CREATOR = new Creator<AppInfoEntity>() {
        @Override
        public AppInfoEntity createFromParcel(Parcel in) {
            return new AppInfoEntity(in);
        }

        @Override
        public AppInfoEntity[] newArray(int size) {
            return new AppInfoEntity[size];
        }
    };

    public String appId;
    public String appName;
    public String name;
    public String icon;
    public String version;
    public String versionType;
    public String schemeVersion;
    public String techType;
    public String bdpLog;
    public String launchFrom;
    public String ttid;
    public String location;
    public String bizLocation;
    public String scene;
    public String subScene;
    public String shareTicket;
    public String startPage;
    public String query;
    public String pagePath;
    public String token;
    public String extra;
    public String extraJson;
    public String bdpLaunchQuery;
    public String bdpLaunchType;
    public String snapshotCompileVersion;
    public String sourceMd5;
    public String adSiteVersion;
    public String session;
    public String gtoken;
    public String roomId;
    public String timelineServerUrl;
    public String privacyPolicyUrl;
    public long versionCode;
    public int type;
    public int toolbarStyle;
    public boolean autoTest;
    public boolean isLandscape;
    /** The program may keep 50 MB of saved files instead of 10 MB. */
    public boolean largeQuota;
    // Read from the program's app info JSON (AppInfoParser); not parcelled.
    public ArrayList<AdModel> adModels = new ArrayList<>();
    public String adSiteVersionFromMeta;
    public String adSiteVersionFromSchema;
    public List<String> appUrls;
    public int versionState;
    public int shareLevel;
    public String domains;
    public int authPass;
    public String md5;
    public boolean boxApp;
    // Read under these shortened names (DebugServerInitHandler: what DebugManager takes as the debug
    // server's url, token and version; UsageRecorder: 풔, k and l as a usage record's program, url and
    // version); what they hold is not settled by the code, and nothing sets them.
    public String 풔;
    public String 뭬;
    public String 눠;
    public String k;
    public String l;
    /**
     * Obfuscated field under the name AppJumpUtils writes: the jump's referrer (the sender's appId
     * and its extraData, as JSON text); its place among the named fields is not settled.
     */
    public String O;
    /** The game a game center was opened for (getMoreGamesInfo reads only that game's data). */
    public String targetAppId;
    /**
     * Backs the obfuscated flag x() that AppJumpUtils reads of a sender (one with it may open a
     * target's "latest" version); its meaning is not settled and nothing sets it.
     */
    private boolean x;
    /** The platform lets this program open another game without asking the user; nothing sets it here. */
    public boolean whitelisted;

    public AppInfoEntity() {
    }

    protected AppInfoEntity(Parcel in) {
        appId = in.readString();
        appName = in.readString();
        name = in.readString();
        icon = in.readString();
        version = in.readString();
        versionType = in.readString();
        schemeVersion = in.readString();
        techType = in.readString();
        bdpLog = in.readString();
        launchFrom = in.readString();
        ttid = in.readString();
        location = in.readString();
        bizLocation = in.readString();
        scene = in.readString();
        subScene = in.readString();
        shareTicket = in.readString();
        startPage = in.readString();
        query = in.readString();
        pagePath = in.readString();
        token = in.readString();
        extra = in.readString();
        extraJson = in.readString();
        bdpLaunchQuery = in.readString();
        bdpLaunchType = in.readString();
        snapshotCompileVersion = in.readString();
        sourceMd5 = in.readString();
        adSiteVersion = in.readString();
        session = in.readString();
        gtoken = in.readString();
        roomId = in.readString();
        timelineServerUrl = in.readString();
        privacyPolicyUrl = in.readString();
        versionCode = in.readLong();
        type = in.readInt();
        toolbarStyle = in.readInt();
        autoTest = in.readInt() != 0;
        isLandscape = in.readInt() != 0;
        largeQuota = in.readInt() != 0;
        targetAppId = in.readString();
        whitelisted = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appName);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(version);
        dest.writeString(versionType);
        dest.writeString(schemeVersion);
        dest.writeString(techType);
        dest.writeString(bdpLog);
        dest.writeString(launchFrom);
        dest.writeString(ttid);
        dest.writeString(location);
        dest.writeString(bizLocation);
        dest.writeString(scene);
        dest.writeString(subScene);
        dest.writeString(shareTicket);
        dest.writeString(startPage);
        dest.writeString(query);
        dest.writeString(pagePath);
        dest.writeString(token);
        dest.writeString(extra);
        dest.writeString(extraJson);
        dest.writeString(bdpLaunchQuery);
        dest.writeString(bdpLaunchType);
        dest.writeString(snapshotCompileVersion);
        dest.writeString(sourceMd5);
        dest.writeString(adSiteVersion);
        dest.writeString(session);
        dest.writeString(gtoken);
        dest.writeString(roomId);
        dest.writeString(timelineServerUrl);
        dest.writeString(privacyPolicyUrl);
        dest.writeLong(versionCode);
        dest.writeInt(type);
        dest.writeInt(toolbarStyle);
        dest.writeInt(autoTest ? 1 : 0);
        dest.writeInt(isLandscape ? 1 : 0);
        dest.writeInt(largeQuota ? 1 : 0);
        dest.writeString(targetAppId);
        dest.writeInt(whitelisted ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppId() {
        return appId;
    }

    /** The program's ext config: extraJson as a JSON object, null when absent or not one. */
    public JSONObject getAppInfo() {
        if (TextUtils.isEmpty(extraJson)) {
            return null;
        }
        try {
            return new JSONObject(extraJson);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getAppName() {
        return TextUtils.isEmpty(appName) ? name : appName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLargeQuota() {
        return largeQuota;
    }

    /** Opened inside a box container (set by the launcher), where favourites are not offered. */
    /** A game center: a program opened for a target game. */
    public boolean isGameCenter() {
        return targetAppId != null && !targetAppId.isEmpty();
    }

    public boolean x() {
        return x;
    }

    public boolean isWhitelisted() {
        return whitelisted;
    }

    /** Info a program can be opened with: it names the program and its version. */
    public boolean isValid() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(version);
    }

    public boolean isBoxApp() {
        return boxApp;
    }

    /** Opened as an ad landing site: the schema or the program's meta names an ad site version. */
    public boolean isAdSite() {
        return !TextUtils.isEmpty(adSiteVersion) || !TextUtils.isEmpty(adSiteVersionFromMeta)
                || !TextUtils.isEmpty(adSiteVersionFromSchema);
    }

    /** The container ends the launch by itself after a while, unless an automated test measures it. */
    public boolean needsLaunchTimeout() {
        return !autoTest;
    }

    public boolean isGame() {
        return type == TYPE_MICRO_GAME;
    }

    // A program opened without a version type, or with "current", is the released one.
    public boolean isReleaseVersion() {
        return TextUtils.isEmpty(versionType) || TextUtils.equals(versionType, "current");
    }

    public boolean isPreviewVersion() {
        return TextUtils.equals(versionType, "preview");
    }
}
