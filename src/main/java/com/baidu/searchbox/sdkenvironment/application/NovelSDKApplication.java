/*
 * Sets up an embedded novel SDK inside a host Application through a lazily created singleton.
 * attachBaseContext must run first: it publishes the Application to the global holders read later
 * and creates the AppInitializer, and without that initializer onCreate skips SDK initialisation.
 * onCreate then wires the id provider, the SDK keys, the storage path, the image loader, the novel
 * view provider, activity tracking and the reader callbacks. onTerminate releases the initializer.
 */
package com.baidu.searchbox.sdkenvironment.application;

import android.app.Application;
import android.content.Context;

import shell.common.kit.app.AppGlobals;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.searchbox.novelinterface.NovelAPIDelegate;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.sdk.config.impl.ConfigHolder;
import app.sdk.config.impl.ConfigMarker;
import app.novel.core.BaseBrowserInterface;
import app.box.novel.host.init.AppInitializer;
import app.novel.reader.NovelUtility;
import app.novel.sdk.NovelSdkConfig;
import novel.sdk.core.base.storage.impl.files.NovelStorage;
import novel.shelf.util.AppConfig;
import app.player.base.VideoPlayerApi.PlayerHelper;
import app.novel.base.runtime.ActivityHolder;

public class NovelSDKApplication implements BaseBrowserInterface {

    public static NovelSDKApplication instance;
    public AppInitializer mSearchBox;

    public void attachBaseContext(Application application) {
        ActivityHolder.application = application;
        ActivityHolder.context = application;
        AppGlobals.context = application;
        boolean debug = NovelSdkConfig.DEBUG_ENABLED;
        // The two debug flags come from different sources: debug follows the initializer,
        // debugEnabled follows the SDK config.
        AppConfig.debug = AppInitializer.isDebug;
        AppConfig.debugEnabled = debug;
        mSearchBox = new AppInitializer(application);
    }

    public void onCreate(Application application,
                         String appKey,
                         String appSecret,
                         String novelSDKSign,
                         String cooperateDomain,
                         String cooperateId) {
        // The delegate is looked up on each call, so one set later is still used; until then the
        // id is null.
        ConfigHolder.config.provider = new ConfigMarker() {

            @Override
            public String getCUid() {
                NovelAPIDelegate novelDelegate = PlayerHelper.novelDelegate;
                if (novelDelegate != null) {
                    return novelDelegate.getCUid();
                }
                return null;
            }
        };
        if (mSearchBox != null) {
            mSearchBox.init(appKey, appSecret, novelSDKSign, cooperateDomain, cooperateId);
        }
        NovelStorage.getInstance().init(application, new NovelStorage.PathProvider() {
            @Override
            public String getPath(String type) {
                // The type is ignored: every storage type resolves to the same directory under the
                // app's external files area, read from the context set in attachBaseContext.
                return AppGlobals.context
                        .getExternalFilesDir("com.baidu.searchbox.novel").getPath();
            }
        });
        initImageLoader(application);
        initNightTheme();
        // The Novel tab's content channel shows the novel home.
        CPUNovelAd.novelViewProvider = new NovelHomeViewProvider();
        // The stack of live activities (the pages the novel SDK opens start from its top), and the
        // reader's host: its launcher (read aloud, positions, ads), books, catalog and settings.
        ActivityHolder.init();
        NovelUtility.initReaderCallbacks();
    }

    /**
     * Creates the instance on the first call, checking again under the class lock.
     */
    public static NovelSDKApplication getInstance() {
        if (instance == null) {
            synchronized (NovelSDKApplication.class) {
                if (instance == null) {
                    instance = new NovelSDKApplication();
                }
            }
        }
        return instance;
    }

    public static void initImageLoader(Context context) {
        // The memory cache is an LRU of 64 MiB (67,108,864 bytes) that keeps one size per image.
        // The disk cache is 32 MiB with MD5-derived file names, and loader threads run at priority
        // 3, below Java's normal 5. LIFO order loads the most recently requested image first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LruMemoryCache(64 * 1024 * 1024))
                .memoryCacheSize(64 * 1024 * 1024)
                .diskCacheSize(32 * 1024 * 1024)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    private void initNightTheme() {
        PlayerHelper.setPlaybackFlags(false, false);
    }

    /**
     * Release happens only if attachBaseContext created the initializer.
     */
    public void onTerminate() {
        if (mSearchBox != null) {
            mSearchBox.release();
        }
    }

}
