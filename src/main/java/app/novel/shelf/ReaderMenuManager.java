/*
 * Builds the reader's overflow menu and carries out its comment, book-page and reward-entry
 * actions. getInstance must run first, because it captures the application context in appContext,
 * which every instance method reads. buildReaderMenu hands this manager to the menu's listeners,
 * and the static ...From helpers forward calls to the matching instance methods. checkNetwork,
 * openComment, openPage and onRewardEnter test connectivity first. When offline, they show the
 * network-error toast and stop.
 */
package app.novel.shelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import reader.manager.BookInfo;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.example.novelaarmerge.R;

import org.json.JSONException;
import org.json.JSONObject;

import novel.ad.util.NovelAdUtils;
import app.novel.discovery.ui.NovelActionHandler;
import app.novel.discovery.ui.ReaderMenuActionHandler;
import app.novel.shelf2.BookShelfManager;
import app.novel.shelf2.ShelfRecord;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.base.VideoPlayerApi;
import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelUtility;
import app.reader.menu2.ReaderMenuItem;
import app.reader.menu2.PopupConfig;
import app.media.tts.storage.PrefStore;
import lib.core.app.activity.ActivityHolder;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.novel.pay.PayStatistics;

/**
 * A single-constant enum serves as the singleton; sInstance is the only value.
 */
public enum ReaderMenuManager {
    sInstance;

    public static final boolean DEBUG = NovelRuntime.debugEnabled;
    /**
     * Set only by the first getInstance call that finds it null. Later calls with other contexts
     * leave it unchanged.
     */
    public static Context appContext;

    public ReaderMenu buildReaderMenu(BookInfo book) {
        ReaderMenu menu = new ReaderMenu(appContext);

        // Books of type 4 get a bare menu, with no comment item and no listeners attached.
        if (book.type != 4) {
            PopupConfig commentConfig = menu.addItem(4, R.string.novel_comment,
                    R.drawable.bdreader_actionbar_comment_icon_day,
                    R.drawable.bdreader_actionbar_comment_icon_night);
            // When the added item is a ReaderMenuItem, its label is replaced with the tieba
            // comment string. openComment later sends a ReaderMenuItem's label as the start URL of
            // the web comment page.
            if (commentConfig instanceof ReaderMenuItem) {
                String label = appContext.getResources().getString(R.string.novel_tieba_comment);
                ((ReaderMenuItem) commentConfig).setLabel(label);
            }

            BookShelfManager manager = BookShelfManager.getInstance();
            // Stays empty unless a shelf manager exists and its record's timestamp equals the
            // parsed book id. For example, bookId "123" takes the key only from a record whose
            // timestamp is 123.
            String encKey = "";
            if (manager != null) {
                long gid = NovelUtility.parseLongSafely(book.bookId);
                ShelfRecord state = manager.fileHelper;
                if (state != null && state.timestamp == gid) {
                    encKey = state.key;
                }
            }

            menu.setMenuListener(new ReaderMenuActionHandler(this, encKey));
            menu.setActionListener(new NovelActionHandler(this));
        }

        return menu;
    }

    public static void openCommentFrom(ReaderMenuManager mgr, PopupConfig config, Context context, BookInfo book) {
        mgr.openComment(config, context, book);
    }

    /**
     * The str argument is not used. Offline gives a toast; online calls ActivityHolder.launch.
     */
    public void checkNetwork(String str) {
        boolean connected = VideoPlayerApi.PlayerHelper.isNetworkConnected(appContext);
        if (!connected) {
            String msg = appContext.getResources().getString(R.string.novel_net_error);
            NovelAdUtils.showToast(msg);
            return;
        }
        ActivityHolder.launch();
    }

    public final void openComment(PopupConfig config, Context context, BookInfo book) {
        // UBC logging section
        JSONObject ext = new JSONObject();
        try {
            ext.put("from", "novel");
            ext.put("value", PayStatistics.source);
            ext.put("page", "reader");
            ext.put("source", "commentbutton");
            ext.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcWrapper wrapper = VideoPlayerApi.PlayerHelper.getBookStore();
        String wrapped = wrapper.wrapValue(ext.toString());
        // wrapValue always runs, but the event is sent only when the wrapper has a manager.
        if (wrapper.getManager() != null) {
            wrapper.getManager().onEvent("420", wrapped);
        }

        if (!VideoPlayerApi.PlayerHelper.isNetworkConnected(appContext)) {
            String msg = appContext.getResources().getString(R.string.novel_net_error);
            NovelAdUtils.showToast(msg);
            return;
        }

        // The web comment page opens only for resId 4 on a ReaderMenuItem. In both branches, a
        // context that is not an Activity leads to nothing being started.
        if (config.resId == 4 && config instanceof ReaderMenuItem) {
            ReaderMenuItem menuItem = (ReaderMenuItem) config;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent();
                intent.setClass(context, DiscoveryNovelWebCommentActivity.class);
                intent.putExtra("bdsb_light_start_url", menuItem.getLabel());
                if (DEBUG) {
                    Log.d("ReaderMenuManger", "menu jump h5 comment url: " + menuItem.getLabel());
                }
                NetworkUtils.startActivity(activity, intent);
            }
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
            // A null or empty stored user name routes the reader to the name-input screen with
            // key_from 1. Otherwise it goes straight to the comment screen. Both screens get the
            // numeric gid.
            String userName = prefs.getString("key_novel_user_name", null);
            long gid = 0L;
            Intent intent = new Intent();
            try {
                gid = NovelUtility.parseLongSafely(book.bookId);
                if (!TextUtils.isEmpty(userName)) {
                    intent.setClass(context, DiscoveryNovelCommentActivity.class);
                    intent.putExtra("gid", gid);
                } else {
                    intent.setClass(context, NovelInputUserNameActivity.class);
                    intent.putExtra("gid", gid);
                    intent.putExtra("key_from", 1);
                }
                NetworkUtils.startActivity(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The book argument is not passed on; only the context reaches openPage.
     */
    public static void openPageFrom(ReaderMenuManager mgr, Context context, BookInfo book) {
        mgr.openPage(context);
    }

    public final void openPage(Context context) {
        boolean connected = VideoPlayerApi.PlayerHelper.isNetworkConnected(appContext);
        if (!connected) {
            String msg = appContext.getResources().getString(R.string.novel_net_error);
            NovelAdUtils.showToast(msg);
            return;
        }
        NovelUtility.openBookPage(context);
    }

    /**
     * Offline shows a toast and stores nothing. An empty scheme does nothing. The reward flag is set
     * only after storeSetting accepts the value.
     */
    public final void onRewardEnter(String scheme) {
        boolean connected = VideoPlayerApi.PlayerHelper.isNetworkConnected(appContext);
        if (!connected) {
            String msg = appContext.getResources().getString(R.string.novel_net_error);
            NovelAdUtils.showToast(msg);
            return;
        }
        if (!TextUtils.isEmpty(scheme)) {
            NovelAdUtils.storeSetting(scheme);
            // The reward flag goes into the "NOVEL_SP_READER" store, not the default preferences
            // that openComment reads.
            PrefStore store = PrefStore.getInstance("NOVEL_SP_READER");
            SharedPreferences.Editor editor = store.prefs.edit();
            editor.putBoolean("key_reward_enter_action", true);
            editor.apply();
        }
    }

    public static void onRewardEnterFrom(ReaderMenuManager mgr, String scheme) {
        mgr.onRewardEnter(scheme);
    }

    /**
     * Static and independent of appContext, with no connectivity check. FLAG_ACTIVITY_NEW_TASK
     * lets a non-Activity context start this guide.
     */
    public static void openOfflineGuide(Context context) {
        Intent intent = new Intent(context, NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "disallow_offline");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * context must be non-null on the first call, since getApplicationContext is called on it.
     * After that, the argument is ignored.
     */
    public static ReaderMenuManager getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return sInstance;
    }
}
