/*
 * Native bottom-navigation page that reports navigation type 3 and no source tag. Once attached to
 * its window, it logs its class name in debug builds and then calls CommandUtils.getInjectScript
 * with mode 2.
 */
package com.baidu.searchbox.discovery.novel.command;

import android.util.Log;

import com.baidu.searchbox.noveladapter.appframework.obnovik.NovelNativeBottomNavigationActivity;

import app.novel.sdk.discovery.ui.util.CommandUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.net.callback.NetworkUtils;
import app.novel.core.BaseBrowserInterface;

public class CommandActivity extends NovelNativeBottomNavigationActivity implements BaseBrowserInterface {
    /**
     * Copied once, when the class is initialised, from NovelRuntime.debugEnabled, so later changes
     * to that flag do not affect logging.
     */
    public static final boolean DEBUG = NovelRuntime.debugEnabled;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) {
            Log.d("CommandActivity",
                    NetworkUtils.extractFirstPart(CommandActivity.class.getSimpleName()));
        }
        CommandUtils.getInjectScript(this, 2);
    }

    @Override
    public String getSourceTag() {
        return null;
    }

    @Override
    public int getBottomNavigationType() {
        return 3;
    }
}
