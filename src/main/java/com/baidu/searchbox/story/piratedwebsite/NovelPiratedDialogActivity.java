package com.baidu.searchbox.story.piratedwebsite;

import android.app.Activity;
import android.os.Bundle;

import app.novel.pirated.hijack.PiratedWebBridge;

/**
 * The dialog page over a pirated site's book. While it is open, isActive is true and
 * PiratedWebBridge holds it, so the bridge's exit and error paths can finish it.
 */
public class NovelPiratedDialogActivity extends Activity {
    public static boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        PiratedWebBridge.getInstance().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        super.onDestroy();
    }
}
