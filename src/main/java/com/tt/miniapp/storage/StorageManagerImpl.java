package com.tt.miniapp.storage;

import com.tt.miniapphost.AppbrandContext;

import java.io.File;

import app.bridge.FileChecks;

/**
 * The storage the mini programs keep on this device: one folder per program (FileChecks), all
 * under one root.
 */
public class StorageManagerImpl {

    private static final StorageManagerImpl INSTANCE = new StorageManagerImpl();

    public static StorageManagerImpl getInstance() {
        return INSTANCE;
    }

    /** Deletes every mini program's folder; the root itself stays. */
    public void cleanAllMiniAppStorage() {
        // With an empty app id the storage dir is the root itself (appbrand), not a program folder in it.
        File root = FileChecks.getStorageDir(AppbrandContext.getInst().getApplicationContext(), "");
        File[] programs = root == null ? null : root.listFiles();
        if (programs != null) {
            for (File program : programs) {
                delete(program);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
