package com.tt.miniapp.feedback.entrance.vo;

import android.net.Uri;

import com.tt.miniapphost.AppbrandContext;

import java.io.Serializable;

/**
 * What a feedback report says about the program, the host and the SDK; filled by the feedback
 * entry (PermissionApiHandler.openFeedback) and handed to the FAQ page.
 */
public class FeedbackParam implements Serializable {
    public int type;
    public String aid;
    public String productName;
    public String appType;
    public String launchFrom;
    public String scene;
    public String path;
    public String query;
    public String versionType;
    public String appId;
    public String appName;
    public String sdkVersionName;
    public String hostVersion;
    public String sdkVersionCode;
    public String moduleVersion;
    public String appKey;
    public String platform;
    public String osName;
    public String buildNumber;

    /** 1 a mini program, 2 a mini game. */
    public void setType(int type) {
        this.type = type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setLaunchFrom(String launchFrom) {
        this.launchFrom = launchFrom;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setHostVersion(String hostVersion) {
        this.hostVersion = hostVersion;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setModuleVersion(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getAppId() {
        return appId;
    }

    /** The host's device id from its start parameters; null before the host is set up. */
    public String getDeviceId() {
        return AppbrandContext.getInst().getInitParams() == null ? null : AppbrandContext.getInst().getInitParams().getDeviceId();
    }

    public String getVersion() {
        return hostVersion;
    }

    /** The folder under the app's files where the feedback's images wait for their upload. */
    public String getSubDir() {
        return "feedback";
    }

    /** The query the feedback server's requests carry: the host, the program, the device and the host's version. */
    public String buildUrl(String appId, String deviceId, String version) {
        return "?aid=" + Uri.encode(String.valueOf(aid)) + "&app_id=" + Uri.encode(String.valueOf(appId))
                + "&device_id=" + Uri.encode(String.valueOf(deviceId)) + "&version_code=" + Uri.encode(String.valueOf(version));
    }
}
