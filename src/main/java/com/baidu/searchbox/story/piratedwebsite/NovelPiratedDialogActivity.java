package com.baidu.searchbox.story.piratedwebsite;

import android.app.Activity;
import android.os.Bundle;

import app.novel.pirated.hijack.PiratedWebBridge;

/**
 * The dialog page over a pirated site's book. isActive is true while it is open, so
 * PiratedWebBridge's exit and error paths finish it only then.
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
