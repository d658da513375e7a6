package com.bytedance.pangolin.so;

import android.app.Application;

import com.bytedance.pangolin.empower.EPManager;

import app.ralridex.EventUploadUtils;
import app.ralridex.SoDownloader;

/**
 * Downloads and installs the mini-program native libraries; they count as ready once an install
 * has completed (SoDownloader writes ok.txt into the install folder of this version).
 */
public class MiniAppSoDownloadService {

    public static Application sApplication;
    public static String miniappVersionName = EPManager.getVersion();

    private static volatile MiniAppSoDownloadService instance;

    public static void init(Application application, EventUploadCallback callback) {
        sApplication = application;
        EventUploadUtils.uploadCallback = callback;
    }

    public static MiniAppSoDownloadService getInstance() {
        if (instance == null) {
            synchronized (MiniAppSoDownloadService.class) {
                if (instance == null) {
                    instance = new MiniAppSoDownloadService();
                }
            }
        }
        return instance;
    }

    public boolean hasReady() {
        return sApplication != null && SoDownloader.getInstallFile(sApplication, "ok.txt").exists();
    }

    public void tryDownload(InstallStatusCallback callback) {
        new SoDownloader(miniappVersionName).download(callback);
    }
}
