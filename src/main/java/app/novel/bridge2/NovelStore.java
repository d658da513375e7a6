/*
 * Holds static data shared between the host and the novel SDK. Its static initializer, run on
 * first use of the class, chooses how the reader's Paths resolve the books directory and creates
 * the NovelBridge handler. copyOldData starts a background copy of an old database into a new one.
 */
package app.novel.bridge2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import shell.common.kit.app.AppGlobals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.geometerplus.fbreader.Paths;

import app.novel.sdk.NovelSdkConfig;
import app.novel.bridge3.BridgeRelay;
import app.novel.bridge3.SharedBridgeHolder;
import app.books.db.BookCopyTask;
import app.books.db.TableReader;
import app.books.db.helper.BookDbHelper;
import app.box.novel.host.init.AppInitializer;
import app.novel.discovery.ui.NovelEventMarker;
import app.novel.reader.ui.ActProviderFactory;
import app.novel.reader.ui.ExternalPathProvider;
import app.novel.reader.ui.NovelCommonUtils;
import novel.shelf.util.NovelShelfUtils;

/**
 * App-Novel-SDK通信使用
 * 用于App存储Novel-SDK中的一些数据，方便双侧数据获取与交互
 * 并且在App创建时，将接口传递给SDK，通过该对象提供的接口，SDK可以直接与App双向通信
 */
public abstract class NovelStore {

    /**
     * true: 开启debug模式，默认跟随{@link AppInitializer#isDebug}
     * false： 关闭debug模式
     */
    public static boolean isDebug = AppInitializer.isDebug;

    /**
     * Written by BookPathSetter and by each successful BooksPathProvider lookup, and read back
     * when that lookup fails.
     */
    public static String booksPath;
    /**
     * 插件交互桥梁 SDK->App
     */
    public static NovelEventMarker pluginHandler;

    static {
        // With DEBUG_ENABLED, the directory and path callback are set only if SharedBridgeHolder
        // already holds a bridge handler.
        if(NovelSdkConfig.DEBUG_ENABLED) {//外部目录设置可访问的目录路径
            //从SharedBridgeHolder获取宿主的桥接对象，供外部路径回调使用
            ActProviderFactory bridgeInitHandler = SharedBridgeHolder.bridgeHandler;
            if(bridgeInitHandler != null) {
                BridgeRelay exposer = bridgeInitHandler.createRelay();
                BookPathSetter pathSetter = new BookPathSetter();
                Paths.setBooksDirectory("/baidu/searchbox/Books");
                Paths.setPathCallBack(new ExternalPathProvider((NovelCommonUtils) exposer, pathSetter));
            }
        } else {
            //内部目录设置可访问的路径
            Paths.setBooksDirectory("/baidu/searchbox/Books");
            Paths.setPathCallBack(new BooksPathProvider());
        }

        // Created in both branches, so pluginHandler is set after this block.
        pluginHandler = new NovelBridge();
    }

    /**
     * 创建新数据库Helper，并异步将旧数据拷贝到新数据库
     */
    public static void copyOldData(SQLiteDatabase old_db) {
        TableReader databaseHelper = new TableReader();
        ExecutorService executorService = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
        // Each call creates its own single-thread executor for the helper; the copy task is then
        // posted through NovelShelfUtils with a delay of 0L.
        databaseHelper.dbHelper = BookDbHelper.getInstance(getContext(), "com.baidu.searchbox.novel_SearchBox_Novel.db",
                4, executorService);
        BookCopyTask task = new BookCopyTask(databaseHelper, old_db);
        NovelShelfUtils.postDelayedTask(task, "NovelDbConrol.copySDKOldDataToNewDB", 2, 0L);
    }

    public static Context getContext() {
        return AppGlobals.context;
    }
}
