package com.tt.miniapp.msg.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * stat's answer for one file: its mode (type bits and the owner's rwx), size and times (seconds).
 */
public final class Stats {
    static final int S_IFDIR = 0040000;
    static final int S_IFREG = 0100000;

    public final int mode;
    public final long size;
    public final long lastAccessedTime;
    public final long lastModifiedTime;

    Stats(int mode, long size, long lastAccessedTime, long lastModifiedTime) {
        this.mode = mode;
        this.size = size;
        this.lastAccessedTime = lastAccessedTime;
        this.lastModifiedTime = lastModifiedTime;
    }

    /** The stats of the file at that path, null when there is none. */
    @Nullable
    public static Stats getFileStats(@NonNull String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        int mode = file.isDirectory() ? S_IFDIR : S_IFREG;
        mode |= (file.canRead() ? 0400 : 0) | (file.canWrite() ? 0200 : 0) | (file.canExecute() ? 0100 : 0);
        long modified = file.lastModified() / 1000;
        return new Stats(mode, file.isDirectory() ? 0 : file.length(), modified, modified);
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("mode", mode);
        json.put("size", size);
        json.put("lastAccessedTime", lastAccessedTime);
        json.put("lastModifiedTime", lastModifiedTime);
        return json;
    }
}
