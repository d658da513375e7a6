/*
 * Groups static helpers for the video player under PlayerHelper, nested in an otherwise empty
 * interface. The helpers keep shared objects in static fields created on first use and read and
 * set the music stream volume. They also check network and file state, and inspect the selected
 * video of a TrackWrapper's album to update progress and decide whether NetTipTracker hears of a
 * saved or cleared record. Log calls are routed to android.util.Log and mostly gated by
 * PlayerDebug.enabled, bridge JSON results are built through UrlUtils, and the window flags and
 * orientation of an Activity are set.
 */
package app.player.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import app.novel.shelf.LogLevel;
import video.model.VideoItem;
import video.model.VideoAlbum;
import lib.core.common.crypto.CryptoManager;

import com.baidu.searchbox.novelinterface.NovelAPIDelegate;
import com.example.novelaarmerge.R;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.core.BaseBrowserInterface;
import app.account.AccountCleaner;
import app.account.AccountInfo;
import app.core.feature.route.util.UrlUtils;
import app.novel.bridge.page.PageBridge;
import app.novel.bridge.page.PageBridgeDelegate;
import app.novel.bridge.page.PageBridgeHost;
import app.novel.bridge.request.RequestWrapper;
import app.novel.bridge3.BridgeExtension;
import app.player.listener.wrap.PlaylistAdapter;
import app.player.listener.wrap.TrackWrapper;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.reader.core.bridge.theme.ToggleDelegate;
import app.reader.core.bridge.theme.ToggleListener;
import app.host.runtime.ServiceRegistry;
import app.route.SchemeRequest;
import app.novel.net.callback.NetworkUtils;
import reader.sdk.core.tips.net.NetTipTracker;
import app.media.video.player.PlayerDebug;
import reader.sdk.core.video.config.ConfigStore;
import player.event.Event;
import player.event.LayerEvent;
import player.history.VideoHistoryItem;
import app.reader.util.ReaderUtils;
import reader.sdk.io.file.check.FileChecker;
import app.common.util.CursorCloser;

public interface VideoPlayerApi extends BaseBrowserInterface {
    /**
     * Every member is static, so the helpers are called on the class and share one set of fields
     * across the process.
     */
    public static abstract class PlayerHelper  implements BaseBrowserInterface {
        /**
         * Filled lazily by the synchronized getCacheManager below. volatile makes a value written
         * by one thread visible to readers on others.
         */
        public static volatile AccountCleaner cacheManager;
        public static volatile AccountInfo pageCache;
        public static PlayerListener listener;
        public static NovelAPIDelegate novelDelegate;
        public static BridgeExtension downloadManager;
        public static UbcWrapper bookStore;
        public static boolean isInitialized;

        /**
         * A non-null ConfigStore.custom takes priority; otherwise the defaults collector is
         * returned.
         */
        public static ConfigStore.LogCollector getConfig() {
            if (ConfigStore.custom != null) {
                return ConfigStore.custom;
            }
            return ConfigStore.defaults;
        }

        /**
         * synchronized together with the null check means concurrent first calls build a single
         * AccountCleaner, and later calls return that same object.
         */
        public static synchronized AccountCleaner getCacheManager() {
            if (cacheManager == null) {
                cacheManager = new AccountCleaner();
            }
            return cacheManager;
        }

        public static synchronized AccountInfo getPageCache() {
            if (pageCache == null) {
                pageCache = new AccountInfo();
            }
            return pageCache;
        }

        /**
         * Returns -1 when ReaderUtils yields no AudioManager, so callers can tell a missing
         * service from a real volume of 0.
         */
        public static int getVolume(Context context) {
            AudioManager am = ReaderUtils.getAudioManager(context);
            return am != null ? am.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
        }

        /**
         * With no AudioManager the call does nothing. FLAG_REMOVE_SOUND_AND_VIBRATE applies the
         * change without a feedback sound or vibration.
         */
        public static void setVolume(Context context, int volume) {
            AudioManager am = ReaderUtils.getAudioManager(context);
            if (am != null) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }

        public static int getMaxVolume(Context context) {
            AudioManager am = ReaderUtils.getAudioManager(context);
            return am != null ? am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : -1;
        }

        /**
         * The novel urls pass through here before use. Like KeyLookup, it hands its argument back
         * unchanged: no hidden text is decoded.
         */
        public static String decryptText(String text) {
            return text;
        }

        /**
         * A null context gives false. "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
         * A device with no active network gives a null NetworkInfo, which also yields false.
         */
        public static boolean isNetworkConnected(Context context) {
            if (context == null) {
                return false;
            }
            NetworkInfo netInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
            if (netInfo != null) {
                return netInfo.isConnectedOrConnecting();
            }
            return false;
        }

        /**
         * Empty or null paths and files that do not exist give false without calling FileChecker.
         * Only existing files reach FileChecker.isValid.
         */
        public static boolean isValidFile(String filePath) {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                return file.exists() ? FileChecker.isValid(file) : false;
            } else {
                return false;
            }
        }

        /**
         * Passes the path string itself to CryptoManager.decrypt rather than reading the file. If
         * that throws, the input string is returned as it was, so callers always get a
         * non-exception result.
         */
        public static String readFile(String filePath) {
            try {
                return CryptoManager.getInstance().decrypt(filePath);
            } catch (Exception e) {
                e.printStackTrace();
                return filePath;
            }
        }

        /**
         * Does nothing unless the wrapper, its album, the selected video, its title and its
         * sourceUrl are all present. The VideoHistoryItem built here feeds the debug log and the
         * checks below.
         */
        public static void saveHistoryRecord(TrackWrapper mTrackWrapper) {
            if (mTrackWrapper != null) {
                VideoAlbum album = mTrackWrapper.track;
                String videoSrc = "";
                if (!(album == null || album.getSelectedVideo() == null)) {
                    videoSrc = album.getSelectedVideo().sourceUrl;
                }
                logVideoDebug("saveHisRecord " + album);
                if (!(album == null || album.getSelectedVideo() == null)
                        && !TextUtils.isEmpty(album.getSelectedVideo() != null ? album.getSelectedVideo().title : "")
                        && !TextUtils.isEmpty(videoSrc)) {
                    VideoItem video = album.getSelectedVideo();
                    VideoHistoryItem videoHistoryItem = new VideoHistoryItem();
                    // Progress is written as "current/total" from the album, for example
                    // "1500/60000".
                    String playProgress = album.getCurrentLength() + "/" + album.getTotalLength();
                    // The id is the NetworkUtils encoding of the source URL's bytes, so the same
                    // URL always maps to the same id.
                    videoHistoryItem.id = TextUtils.isEmpty(videoSrc) ? null : NetworkUtils.encode(videoSrc.getBytes(), false);
                    videoHistoryItem.playProgress = playProgress;
                    videoHistoryItem.sourceType = video.getType();
                    videoHistoryItem.startPlayTime = System.currentTimeMillis();
                    videoHistoryItem.title = video.title;
                    videoHistoryItem.url = videoSrc;
                    videoHistoryItem.videoCurLength = video.getPosition();
                    videoHistoryItem.videoTotalLength = video.total;
                    logVideoDebug("save video info  : " + videoHistoryItem.toString());
                    boolean shouldReport;
                    // A position of exactly "0" clears the tracker. Any other position goes
                    // through the report check instead.
                    if (TextUtils.equals(video.getPosition(), "0")) {
                        NetTipTracker.getInstance().onCleared();
                    } else {
                        // Reports only when url, title and progress are non-empty, the current
                        // length parses to a non-zero long and the total is neither "-1" nor "0".
                        // For example, position "1500" with total "60000" calls onSaved. A
                        // non-numeric position makes Long.parseLong throw out of this method.
                        if ((TextUtils.isEmpty(videoHistoryItem.url) || TextUtils.isEmpty(videoHistoryItem.title) || TextUtils.isEmpty(videoHistoryItem.playProgress)
                                || Long.parseLong(videoHistoryItem.videoCurLength) == 0 || TextUtils.equals(videoHistoryItem.getVideoTotalLength(), "-1"))
                                || TextUtils.equals(videoHistoryItem.getVideoTotalLength(), "0")) {
                            shouldReport = false;
                        } else {
                            shouldReport = true;
                        }
                        if (shouldReport) {
                            NetTipTracker.getInstance().onSaved();
                        }
                    }
                }
            }
        }

        /**
         * Writes both values onto the album's selected video; a null wrapper, album or selected
         * video leaves everything unchanged. The total is stored as a plain decimal string, for
         * example 60000 becomes "60000".
         */
        public static void updateProgress(TrackWrapper mTrackWrapper, int curMillis, int totalMillis) {
            if (mTrackWrapper != null) {
                VideoAlbum album = mTrackWrapper.track;
                if (!(album == null || album.getSelectedVideo() == null)) {
                    album.getSelectedVideo().mPosition = Logger.format(curMillis, "");
                    album.getSelectedVideo().setTotal("" + totalMillis);
                }
            }
        }

        public static void register(Object object) {
            if (object != null) {
                ServiceRegistry.postEvent(object);
            }
        }

        /**
         * Both arguments must be non-null, or nothing is dispatched. The listener is wrapped in a
         * ToggleDelegate before it reaches ServiceRegistry.
         */
        public static void registerWithListener(Object object, ToggleListener mToggleListener) {
            if (object != null && mToggleListener != null) {
                ServiceRegistry.dispatchEvent(object, new ToggleDelegate(mToggleListener));
            }
        }

        /**
         * Forwards both booleans unchanged to the registry's command handler as its setNightMode
         * arguments.
         */
        public static void setPlaybackFlags(boolean param1, boolean param2) {
            ServiceRegistry.getCommandHandler().setNightMode(param1, param2);
        }

        /**
         * Wraps the LayerEvent created from param in a new PlaylistAdapter on every call; nothing
         * is cached.
         */
        public static PlaylistAdapter createSession(String param) {
            Event event = LayerEvent.create(param);
            return new PlaylistAdapter (event);
        }

        /**
         * The debug and tagged variants log only while PlayerDebug.enabled is true. logVideoError
         * below logs regardless of that switch.
         */
        public static void logVideoDebug(String message) {
            if (PlayerDebug.enabled) {
                logVideoInternal(LogLevel.DEBUG, "videoplayer", message, null);
            }
        }

        public static void logVideoDebugWithTag(String tag, String s) {
            if (PlayerDebug.enabled) {
                logVideoInternal(LogLevel.DEBUG, tag, s, null);
            }
        }

        public static void logVideoErrorWithTag(String tag, String s) {
            if (PlayerDebug.enabled) {
                logVideoInternal(LogLevel.ERROR, tag, s, null);
            }
        }

        public static void logVideoError(String message) {
            logVideoInternal(LogLevel.ERROR, "videoplayer", message, null);
        }

        /**
         * The throwable selects the overload: null logs the message alone, otherwise the stack
         * trace is attached. An ordinal outside 0 to 4 matches no case and logs nothing.
         */
        public static void logVideoInternal(LogLevel level, String tag, String message, Throwable throwable) {
            // level ordinals in order: debug, error, info, verbose, warn
            switch (level.ordinal()) {
                case 0:
                    if (throwable == null) {
                        Log.d(tag, message);
                        break;
                    } else {
                        Log.d(tag, message, throwable);
                        break;
                    }
                case 1:
                    if (throwable == null) {
                        Log.e(tag, message);
                        break;
                    } else {
                        Log.e(tag, message, throwable);
                        break;
                    }
                case 2:
                    if (throwable == null) {
                        Log.i(tag, message);
                        break;
                    } else {
                        Log.i(tag, message, throwable);
                        break;
                    }
                case 3:
                    if (throwable == null) {
                        Log.v(tag, message);
                        break;
                    } else {
                        Log.v(tag, message, throwable);
                        break;
                    }
                case 4:
                    if (throwable == null) {
                        Log.w(tag, message);
                        break;
                    } else {
                        Log.w(tag, message, throwable);
                        break;
                    }
            }
        }

        /**
         * A null wrapper is passed on as a null request, so UrlUtils still receives the params.
         */
        public static String encodeParams(RequestWrapper mRequestWrappers, HashMap<String, String> params) {
            return UrlUtils.encodeParams(mRequestWrappers == null ? null : mRequestWrappers.request, params);
        }

        /**
         * Parses the selected video's total as an int. A missing album or video, a null total or a
         * non-numeric total all give 0. For example, "90000" gives 90000 and "abc" gives 0.
         */
        public static int parseIntField(VideoAlbum album) {
            if (album != null && album.getSelectedVideo() != null) {
                String total = album.getSelectedVideo().total;
                try {
                    return Integer.parseInt(total);
                } catch (Exception e) {
                    return 0;
                }
            }
            return 0;
        }

        /**
         * Starts nothing unless context, params and the activity class are all non-null. The
         * target class name goes in extra_delegation_name and the bundle in extra_params.
         */
        public static void startDelegationActivity(Context context, Bundle params, Class mActivity) {
            if (context != null && params != null && mActivity != null) {
                Intent intent = new Intent(context, mActivity);
                intent.putExtra("extra_delegation_name", mActivity.getName());
                intent.putExtra("extra_params", params);
                context.startActivity(intent);
            }

        }

        /**
         * Without a host the bridge argument is null. With a host it is wrapped in a new
         * PageBridge. Either way a null wrapper becomes a null SchemeRequest.
         */
        public static JSONObject getRecordJson(PageBridgeHost mBridgeHost, RequestWrapper mRequestWrapper, int recordType) {
            SchemeRequest schemeRequest = null;
            if (mBridgeHost == null) {
                return UrlUtils.createResult(null, mRequestWrapper == null ? null : mRequestWrapper.request, recordType);
            }
            if (mRequestWrapper != null) {
                schemeRequest = mRequestWrapper.request;
            }
            return UrlUtils.createResult(new PageBridge(mBridgeHost), schemeRequest, recordType);
        }

        public static JSONObject getRecordJson(int recordType) {
            return UrlUtils.createResult(null, recordType);
        }

        /**
         * Same host and wrapper handling as the recordType overload, but it wraps the host in a
         * PageBridgeDelegate and merges extraJson through UrlUtils.applyStatus.
         */
        public static JSONObject getRecordJson(PageBridgeHost mBridgeHost, RequestWrapper mRequestWrapper, JSONObject extraJson) {
            SchemeRequest schemeRequest = null;
            if (mBridgeHost == null) {
                return UrlUtils.applyStatus(null, mRequestWrapper == null ? null : mRequestWrapper.request, extraJson);
            }
            if (mRequestWrapper != null) {
                schemeRequest = mRequestWrapper.request;
            }
            return UrlUtils.applyStatus(new PageBridgeDelegate(mBridgeHost), schemeRequest, extraJson);
        }

        public static void setKeepScreenOn(Activity host, boolean shouldOn) {
            if (host != null) {
                Window window = host.getWindow();
                if (shouldOn) {
                    // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays
                    // on only while the flag is set.
                    window.addFlags(128);
                } else {
                    window.clearFlags(128);
                }
            }
        }

        public static void closeCursor(Cursor cursor) {
            CursorCloser.close(cursor);
        }

        /**
         * name must be non-null. Only this exact name resolves, and every other name gives -1.
         */
        public static int resolveIdResource(String name) {
            if (name.equals("R.id.msg_center_tab_title_id")) {
                return R.id.msg_center_tab_title_id;
            }
            return -1;
        }

        /**
         * name must be non-null. Only "R.color.GC1" resolves, and every other name gives -1.
         */
        public static int resolveColorResource(String name) {
            if (name.equals("R.color.GC1")) {
                return R.color.GC1;
            }
            return -1;
        }

        /**
         * Creates the UbcWrapper on first call and returns that stored instance afterwards.
         */
        public static UbcWrapper getBookStore() {
            if (bookStore == null) {
                bookStore = new UbcWrapper();
            }
            return bookStore;
        }

        @SuppressLint({"SourceLockedOrientationActivity"})
        public static void setLandscapeLock(Activity mActivity, boolean isLandscape) {
            if (mActivity != null) {
                // 8 is SCREEN_ORIENTATION_REVERSE_LANDSCAPE and 0 is SCREEN_ORIENTATION_LANDSCAPE,
                // so both choices lock a landscape orientation.
                mActivity.setRequestedOrientation(isLandscape ? 8 : 0);
                // 1024 is FLAG_FULLSCREEN, and it is set for either orientation. Nothing in this
                // method clears it.
                mActivity.getWindow().setFlags(1024, 1024);
            }
        }
    }

    /**
     * Declares no methods of its own; it types the static listener field above.
     */
    public interface PlayerListener extends BaseBrowserInterface {
    }
}
