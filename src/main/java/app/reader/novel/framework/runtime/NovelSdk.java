package app.reader.novel.framework.runtime;

import android.content.Context;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/** Entry point the novel pages use to reach the app. */
public final class NovelSdk {
    private NovelSdk() {
    }

    public static Context getAppContext() {
        return NovelRuntime.getAppContext();
    }
}
