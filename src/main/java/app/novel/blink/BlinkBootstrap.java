/*
 * Exposes the Blink engine's shared init helper as two static calls: isReady asks whether it has
 * been initialized and init starts initialization, each fetching the helper by context.
 */
package app.novel.blink;

import android.content.Context;

import com.baidu.searchbox.ng.browser.init.BlinkInitHelper;

import app.novel.core.BaseBrowserInterface;

/**
 * Static helpers around {@code BlinkInitHelper} for the Blink engine.
 */
public abstract class BlinkBootstrap implements BaseBrowserInterface {
    public static boolean isReady(Context context) {
        return BlinkInitHelper.getInstance(context).isInited();
    }

    public static void init(Context context) {
        BlinkInitHelper.getInstance(context).init();
    }
}
