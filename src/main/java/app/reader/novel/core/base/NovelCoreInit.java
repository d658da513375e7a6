package app.reader.novel.core.base;

import android.content.Context;

import app.reader.novel.framework.runtime.NovelSdk;

/**
 * The novel core module: loading this class sets it up once (its instance is made on load).
 */
public final class NovelCoreInit {
    public static final NovelCoreInit sInstance = new NovelCoreInit();

    /** The application context the core module runs in; null before the SDK has one. */
    public final Context appContext;

    private NovelCoreInit() {
        appContext = NovelSdk.getAppContext();
    }
}
