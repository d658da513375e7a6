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
    public void 췌(int type) {
        this.type = type;
    }

    public void 췌(String appId) {
        this.appId = appId;
    }

    public void 붸(String aid) {
        this.aid = aid;
    }

    public void 궈(String productName) {
        this.productName = productName;
    }

    public void 퉤(String appType) {
        this.appType = appType;
    }

    public void 쮀(String launchFrom) {
        this.launchFrom = launchFrom;
    }

    public void 쀄(String scene) {
        this.scene = scene;
    }

    public void 풔(String path) {
        this.path = path;
    }

    public void 붜(String query) {
        this.query = query;
    }

    public void 퀘(String versionType) {
        this.versionType = versionType;
    }

    public void 눼(String appName) {
        this.appName = appName;
    }

    public void 줘(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void 퉈(String hostVersion) {
        this.hostVersion = hostVersion;
    }

    public void 쉐(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void 뚸(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    public void 훠(String appKey) {
        this.appKey = appKey;
    }

    public void 뒈(String platform) {
        this.platform = platform;
    }

    public void 풰(String osName) {
        this.osName = osName;
    }

    public void 뿨(String buildNumber) {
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
