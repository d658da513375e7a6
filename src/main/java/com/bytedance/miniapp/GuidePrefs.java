/*
 * Keeps the guide id, guide data and visited flag in a multi-process preferences file named
 * mg_cfg. The first constructor creates the shared static preferences, and later constructors sync
 * them from other processes. Setters queue changes on one lazily made editor and return this for
 * chaining. Nothing is written until commitEdits applies the changes; finalize also applies any
 * edits still pending.
 */
package com.bytedance.miniapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.tt.miniapphost.AppBrandLogger;

import java.io.IOException;

import app.common.bridge.MultiProcessPreferences;

public class GuidePrefs {
    /**
     * Static, so every instance reads and writes the same preferences object.
     */
    public static SharedPreferences prefs;
    /**
     * Holds the current batch of edits. commitEdits sets it back to null, so the next setter opens
     * a new editor.
     */
    public SharedPreferences.Editor editor;

    public GuidePrefs(Context context) {
        if (prefs == null) {
            prefs = MultiProcessPreferences.create(context, "mg_cfg");
        } else if (prefs instanceof MultiProcessPreferences) {
            try {
                ((MultiProcessPreferences) prefs).sync();
            } catch (IOException e) {
                AppBrandLogger.w("_MG_Cache", "sync multi-process data failed");
            }
        }
    }

    private SharedPreferences.Editor getEditor() {
        if (prefs == null)
            return null;

        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (editor != null) {
            commitEdits();
        }
    }

    @SuppressLint({"CommitPrefEdits"})
    public GuidePrefs setGuideId(String id) {
        SharedPreferences.Editor editor = getEditor();
        if (editor == null)
            return this;
        // A null id is stored as an empty string, which is also what getGuideId returns when the
        // key is absent.
        editor.putString("mg_guide_id", id == null ? "" : id);
        return this;
    }

    public String getGuideId() {
        if (prefs == null)
            return "";
        return prefs.getString("mg_guide_id", "");
    }

    public String getGuideData() {
        if (prefs == null)
            return "";
        return prefs.getString("mg_guide_data", "");
    }


    public boolean isGuideVisited() {
        if (prefs == null)
            return false;
        return prefs.getBoolean("mg_guide_visited", false);
    }


    @SuppressLint({"CommitPrefEdits"})
    public GuidePrefs setGuideData(String data) {
        SharedPreferences.Editor editor = getEditor();
        if (editor == null)
            return this;
        editor.putString("mg_guide_data", data == null ? "" : data);
        return this;
    }

    @SuppressLint({"CommitPrefEdits"})
    public GuidePrefs setGuideVisited(boolean visited) {
        SharedPreferences.Editor editor = getEditor();
        if (editor == null)
            return this;
        editor.putBoolean("mg_guide_visited", visited);
        return this;
    }

    public void commitEdits() {
        SharedPreferences.Editor editor = getEditor();
        if (editor == null)
            return;
        // apply writes in the background. Clearing the field keeps already-applied edits from
        // being reused.
        editor.apply();
        this.editor = null;
    }
}
