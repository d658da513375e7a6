package com.tt.miniapphost.entity;

// A mini program to download ahead of its first opening, with its download priority.
public class PreLoadAppEntity {

    private final String appid;
    private final int apptype;
    private final int downloadPriority;

    public PreLoadAppEntity(String appid, int apptype, int downloadPriority) {
        this.appid = appid;
        this.apptype = apptype;
        this.downloadPriority = downloadPriority;
    }

    public String getAppid() {
        return appid;
    }

    public int getApptype() {
        return apptype;
    }

    public int getDownloadPriority() {
        return downloadPriority;
    }
}
