/*
 * Gathers static helpers for the reader's ad, video and shelf code. Ad server answers, as JSON or
 * as decoded response objects, become ad models, item pairs and card views, and ad videos become
 * player sources. A shared mute flag keeps the ad videos' sound in step with the device volume.
 * Other helpers parse Lottie animation values from a JsonReader, flush the framework's drawable
 * caches by reflection after the night-mode configuration changes, detect screen notches per ROM,
 * resolve content uris to file paths and throttle clicks. State shared across calls lives in
 * static fields: reflection lookups cached behind resolved flags, the detected ROM, click
 * timestamps and two lazily built API singletons.
 */
package novel.ad.util;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.baidu.searchbox.novel.view.activity.NovelObnoVikActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import novel.abtest.VideoAbTest;
import novel.ad.api.NovelAdApi;
import novel.ad.api.NovelVideoAdApi;
import novel.ad.app.AppInfo;
import novel.ad.data.NovelAdModel;
import novel.ad.data.material.CardInfo;
import novel.ad.data.material.Creative;
import novel.ad.data.material.ExtInfo;
import novel.ad.data.material.MaterialData;
import novel.ad.data.material.Tracker;
import novel.ad.data.material.VideoStyle;
import novel.ad.download.AdAppDownloader;
import novel.ad.download.AdDownloadData;
import novel.ad.download.params.AdDownloadParams;
import app.novel.ad.inner.listener.AppInfoBinder;
import app.novel.ad.inner.listener.InnerSignListenerAlt;
import novel.ad.inner.listener.InnerAdClickListener;
import novel.ad.inner.model.BannerDownloadAd;
import app.ad.data.AdData;
import app.player.listener.wrap.MetadataWrapper;
import app.player.listener.wrap.TrackWrapper;
import novel.ad.inner.model.ChapterButtonConfig;
import novel.ad.inner.model.InnerAdConfig;
import novel.ad.inner.model.InnerAdItem;
import novel.ad.inner.model.InnerAdPair;
import novel.ad.inner.model.SplicedAd;
import novel.ad.inner.view.BaseAdView;
import novel.ad.inner.view.DualContainerAdView;
import novel.ad.inner.view.LargeAdView;
import novel.ad.inner.view.LargeDownloadAdView;
import novel.ad.inner.view.SmallAdView;
import novel.ad.inner.view.ThreeAdView;
import novel.ad.inner.view.ThreeDownloadAdView;
import novel.ad.track.AdTrackInfo;
import app.base.util.log.Logger;
import app.novel.base.runtime.ActivityHolder;
import app.novel.discovery.ui.NovelLog;
import app.db.download.SearchBoxDownloadDao;
import app.core.novel.business.main.dao.UpdateRecordCache;
import app.player.base.VideoPlayerApi;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.media.model.Flags;
import app.media.model.ConfigPair;
import app.novel.ad.encourage.AdCardTracker;
import app.media.model.ResultSet;
import novel.book.config.BookConfigCache;
import app.media.tts.model.TtsForbidInfo;
import app.screen.CacheStore;
import app.novel.shelf2.BookShelfManager;
import app.db.download.NovelShelfGroupManager;
import novel.common.AdConfigHolder;
import app.core.novel.service.XHRFactory;
import app.novel.tts.pay.NovelShelfUtil;
import novel.common.NovelPageInfo;
import novel.reader.ad.view.AdImageLoader;
import app.novel.net.callback.NetworkUtils;
import novel.common.session.ReaderSessionHolder;
import app.core.novel.service.net.ShelfRequest;
import novel.download.DownloadRecord;
import novel.download.center.DownloadCenter;
import novel.download.center.DownloadCenterImpl;
import novel.entity.AdContent;
import novel.entity.AdGroup;
import novel.entity.AdMaterial;
import novel.entity.AdResult;
import novel.entity.AdSlot;
import novel.entity.AdSwitchConfig;
import novel.entity.AdUnit;
import app.promo.model.BookInfo;
import app.promo.model.CallbackResult;
import novel.entity.response.AdDataResp;
import novel.entity.response.AdGroupResp;
import novel.entity.response.AdItemResp;
import novel.entity.response.AdResponse;
import novel.entity.response.AdUnitResp;
import novel.entity.response.AppResp;
import novel.entity.response.ImageResp;
import novel.entity.response.VideoResp;
import novel.host.HostBridge;
import app.common.util.CursorCloser;
import app.novel.core.common.json.JsonCodec;
import novel.lang.LangHelper;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import novel.lottie.parser.ColorParser;
import novel.lottie.parser.FloatParser;
import novel.lottie.parser.GradientColorParser;
import novel.lottie.parser.IntegerParser;
import novel.lottie.parser.KeyframeParser;
import novel.lottie.parser.PathParser;
import novel.lottie.parser.PointFParser;
import novel.lottie.parser.ScaleXYParser;
import novel.lottie.parser.ShapeDataParser;
import novel.lottie.parser.ValueParser;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;
import novel.reader.config.BookConfig;
import novel.reader.setting.ReaderSession;
import novel.reader.setting.ReaderSettings;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfRefreshEvent;
import novel.stat.NovelUiHelper;
import reader.novel.sdk.theme.night.NightModeHelper;
import app.media.ui.BackgroundColorUpdater;
import app.media.ui.AnimationCallback;
import app.media.ui.AnimationCallbackAdapter;
import app.media.player.model.MediaInfo;
import app.novel.detail.ui.NovelDownloadTask;
import app.media.ui.TextColorUpdater;
import novel.ui.drawable.ColorPlaceholderDrawable;
import com.airbnb.lottie.LottieDrawable;
import novel.ui.toast.NovelToast;
import novel.ui.toast.ToastGravity;
import novel.ui.translucent.TranslucentConversionListener;
import novel.ui.translucent.TranslucentInvocationHandler;
import novel.video.data.VideoItemData;
import novel.video.data.VideoPlayData;
import novel.video.listener.PlayerEventListener;
import novel.video.meta.VideoMeta;
import app.player.listener.wrap.TrackWrapper;
import app.promo.model.ContentItem;
import video.model.VideoAlbum;
import video.model.VideoItem;
import novel.video.model.PlaylistItem;
import novel.video.model.VideoSeries;
import novel.video.player.VideoPlayerUtils;
import novel.video.stat.VideoStat;
import novel.video.stat.VideoStatFactory;

/**
 * Holds only static members and is declared abstract, so it is used through its static methods and
 * never instantiated here.
 */
public abstract class NovelAdUtils {
    /**
     * Looked up once by clearThemedResourceCache through Class.forName. It stays null when the
     * class is absent, and themedResourceCacheClassResolved keeps that failed lookup from being
     * repeated.
     */
    public static Class<?> themedResourceCacheClass;
    /**
     * Created lazily by getVideoAdApi under the class lock. It is volatile so that a thread
     * reading it outside the lock sees the finished instance.
     */
    public static volatile NovelVideoAdApi videoAdApi;
    /**
     * Reflected mUnthemedEntries field of the themed cache class. It is looked up once, guarded by
     * unthemedEntriesResolved, and stays null if that lookup failed.
     */
    public static Field unthemedEntriesField;
    public static boolean themedResourceCacheClassResolved;
    /**
     * Reflected mDrawableCache field. On N to O-MR1 it belongs to the ResourcesImpl class, and on
     * L and M it belongs to Resources itself. drawableCacheResolved guards a single lookup, and a
     * running process only takes the branch for its own API level.
     */
    public static Field drawableCacheField;
    /**
     * Reflected Resources#mResourcesImpl field, used by flushResourcesCache only on N and above.
     */
    public static Field resourcesImplField;
    /**
     * Version text of the detected ROM. hasNotch writes it as a side effect of its property reads,
     * and detectRomName overwrites it with the display string or with "unknown".
     */
    public static String romVersion;
    /**
     * Time of the last click accepted by isFastClick or isQuickClick. Both methods read and write
     * this one field, so a click accepted through one also throttles the other.
     */
    public static long lastClickTime;
    /**
     * ROM name cached by hasNotch and detectRomName. Once it is set, hasNotch skips all property
     * lookups.
     */
    public static String romName;
    /**
     * Created lazily by getAdApi under the class lock, volatile for the same reason as videoAdApi.
     */
    public static volatile NovelAdApi adApi;
    /**
     * Time of the last call accepted by isThrottled. It is kept apart from lastClickTime, so the
     * two throttles never interfere.
     */
    public static long lastIntervalClickTime;
    public static boolean drawableCacheResolved;
    public static boolean resourcesImplResolved;
    public static boolean unthemedEntriesResolved;

    /**
     * Converts an ad's video content into the player's VideoSeries for a vertical placement. Only
     * a null adContent gives null; content without a video still yields an empty series. Every
     * write to playData is guarded, because the series may not create one.
     */
    public static VideoSeries buildAdData(AdContent adContent, String advertiser) {
        if (adContent == null) {
            return null;
        }
        VideoSeries adMediaData = new VideoSeries();
        AdContent.Video video = adContent.video;
        if (video != null) {
            String videoUrl = video.videoUrl;
            VideoPlayData audioData = adMediaData.playData;
            if (audioData != null) {
                audioData.setVideoUrl(videoUrl);
            }
            String posterUrl = video.posterUrl;
            VideoPlayData audioData2 = adMediaData.playData;
            if (audioData2 != null) {
                audioData2.posterUrl = posterUrl;
            }
            // Builds a one-item playlist. The vid names the file, and the name, quality and source
            // go onto the item's data only when the item has data.
            List<PlaylistItem> playlist = new ArrayList<>(1);
            PlaylistItem playlistItem = new PlaylistItem();
            playlistItem.setFileName(video.vid);
            String name = video.name;
            VideoItemData extendedData = playlistItem.itemData;
            if (extendedData != null) {
                extendedData.setName(name);
            }
            String style = adContent.style;
            VideoPlayData audioData3 = adMediaData.playData;
            if (audioData3 != null) {
                audioData3.setAdStyle(style);
            }
            String quality = video.quality;
            VideoItemData extendedData2 = playlistItem.itemData;
            if (extendedData2 != null) {
                extendedData2.quality = quality;
            }
            // The description is set on the playlist item itself, not on its item data.
            playlistItem.setDescription(video.description);
            String source = video.source;
            VideoItemData extendedData3 = playlistItem.itemData;
            if (extendedData3 != null) {
                extendedData3.source = source;
            }
            playlist.add(playlistItem);
            adMediaData.setPlaylistItems(playlist);
            VideoPlayData audioData4 = adMediaData.playData;
            if (audioData4 != null) {
                // Every ad video built here gets playMode 0, and buildHorizontalAdData does the
                // same.
                audioData4.playMode = 0;
            }
            // The meta carries the video's type, duration and width. The height is not copied.
            VideoMeta videoMeta = new VideoMeta();
            videoMeta.type = video.type;
            videoMeta.duration = video.duration;
            videoMeta.width = video.width;
            String position = video.position;
            String extInfo = adContent.extInfo;
            VideoPlayData audioData5 = adMediaData.playData;
            if (audioData5 != null) {
                audioData5.videoMeta = videoMeta;
            }
            // The category comes from the current page info. buildHorizontalAdData takes it from
            // its parameter instead.
            String category = NovelPageInfo.getCategory();
            VideoPlayData audioData6 = adMediaData.playData;
            if (audioData6 != null) {
                audioData6.category = category;
            }
            // Only the vertical download video style gets a download task, built from the
            // content's brand, icon, urls, key and package with advertiser as its extra. Every
            // other style leaves downloadData unset.
            if ("largeVideoDownloadVertical".equals(adContent.style)) {
                AdDownloadParams downloadParams = new AdDownloadParams();
                downloadParams.name = adContent.brandName;
                downloadParams.iconUrl = adContent.iconUrl;
                downloadParams.downloadUrl = adContent.downloadUrl;
                downloadParams.downloadKey = adContent.downloadKey;
                downloadParams.packageName = adContent.packageName;
                downloadParams.extra = advertiser;
                AdDownloadData downloadTask = new AdDownloadData(downloadParams);
                VideoPlayData audioData7 = adMediaData.playData;
                if (audioData7 != null) {
                    audioData7.downloadData = downloadTask;
                }
            }
        }
        return adMediaData;
    }

    /**
     * True only when a cached config exists for bookId and is enabled. A book with no cached
     * config counts as disabled.
     */
    public static boolean isBookConfigEnabled(String bookId) {
        BookConfig config = BookConfigCache.getConfig(bookId);
        return config != null && config.enabled;
    }

    /**
     * Hands a scheme to the host for execution. Empty schemes are ignored, and any exception
     * thrown while invoking is logged, not rethrown, so callers never see a failure.
     */
    public static void storeSetting(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        try {
            HostBridge.invokeScheme(NovelRuntime.getAppContext(), scheme);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /** Returns the app resources with the night-mode uiMode bits matched to the current theme. */
    public static Resources getAdjustedResources() {
        if (NovelRuntime.getAppContext() != null) {
            Resources resources = NovelRuntime.getAppContext().getResources();
            // The value 2 stands for night and 1 for day. It is used only to pick the target bits
            // below.
            int mode = NightModeHelper.isNightMode() ? 2 : 1;
            Configuration configuration = resources.getConfiguration();
            // 0x30 is Configuration.UI_MODE_NIGHT_MASK. The values 32 and 16 below are
            // UI_MODE_NIGHT_YES and UI_MODE_NIGHT_NO.
            int currentNightMode = configuration.uiMode & 0x30;
            int targetNightMode;
            if (mode == 2) {
                targetNightMode = 32;
            } else {
                targetNightMode = 16;
            }
            // The configuration is updated only on a mismatch. Repeated calls in the same mode
            // therefore leave the shared resources and their caches untouched.
            if (currentNightMode != targetNightMode) {
                // The copy keeps every other configuration field, and only the night bits are
                // swapped. For example, uiMode 0x21 (night, normal type) in day mode becomes 0x21
                // & ~0x30 | 16 = 0x11.
                Configuration newConfiguration = new Configuration(configuration);
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                newConfiguration.uiMode = targetNightMode | newConfiguration.uiMode & ~0x30;
                // updateConfiguration changes this Resources object in place, and it is the one
                // the app context hands out to every caller.
                resources.updateConfiguration(newConfiguration, displayMetrics);
                // Drawables cached under the old mode would otherwise be returned again, so the
                // cache is cleared to force reloads with the new qualifiers. On P and above the
                // flush does nothing.
                flushResourcesCache(resources);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    flushResourcesCache(resources);
                }
            }
            return resources;
        }
        // Null when there is no app context yet. getDrawableById and getColorById then fall back
        // to null and 0.
        return null;
    }

    /** Whether a novel user is signed in: the cloud sync uid is a real one, not "anonymous". */
    public static boolean isNovelLoggedIn() {
        String uid = NovelPrefs.getUid();
        // A null or empty uid also counts as signed out.
        return !TextUtils.isEmpty(uid) && !"anonymous".equals(uid);
    }

    /**
     * The ad answer's A/B switches ("ad_abtest"): each flag is on when its key is 1 (visible: the
     * small video style, cached: the bitmap kept for the page). Null without switches.
     */
    public static Flags parseAdSwitches(JSONObject json) {
        if (json == null) {
            return null;
        }
        Flags flags = new Flags();
        // optInt yields 0 for a missing or non-numeric key, so any absent switch reads as false.
        flags.ready = json.optInt("ready") == 1;
        flags.visible = json.optInt("visible") == 1;
        flags.cached = json.optInt("cached") == 1;
        flags.locked = json.optInt("locked") == 1;
        // retry_count is kept as a number and defaults to 0 when missing.
        flags.retryCount = json.optInt("retry_count");
        return flags;
    }

    /**
     * Compares the top activity's class name with one fixed reader activity class. Any exception,
     * such as having no top activity, yields false.
     */
    public static boolean isFBReaderActive() {
        try {
            return "org.geometerplus.android.fbreader.FBReader"
                    .equals(ActivityHolder.getTopActivity().getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shape keyframes are scaled by Utils.dpScale(). Colors and integers are parsed with scale 1.
     */
    public static AnimatableShapeValue parseShapeValue(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new AnimatableShapeValue(parseKeyframes(reader, composition, Utils.dpScale(),
                ShapeDataParser.INSTANCE));
    }

    /**
     * Applies a cloud shelf answer to the local shelf. A signed-in user gets either an incremental
     * save of the updated books or a full sync with deletions and a count check. Preset books are
     * then added for every user. A shelf refresh event follows, and updated books whose word count
     * has no update record are flagged as new. A null result does nothing.
     */
    public static void syncBookShelf(CallbackResult result, boolean incremental) {
        if (result != null) {
            if (!TextUtils.isEmpty(NovelPrefs.getUid())) {
                // Incremental mode saves only a non-empty updated list. The full sync below saves
                // the list as it is, even when it is empty or null.
                if (incremental) {
                    List<BookInfo> books = result.updatedBooks;
                    if (books != null && !books.isEmpty()) {
                        ShelfRequest.saveHotBooks(result.updatedBooks);
                    }
                } else {
                    ShelfRequest.saveUpdatedBooks(result.updatedBooks);
                    List<String> deletedGids = result.deletedGids;
                    if (deletedGids != null && !deletedGids.isEmpty()) {
                        ShelfRequest.deleteBooks(result.deletedGids);
                    }
                    // When the local shelf is non-empty, its count differs from the cloud count,
                    // and the shelf request reports no removals, the mismatch is reported under
                    // "tuodi". Today's key is then written to the shelf prefs with an empty value.
                    int localCount = BookShelfManager.getInstance().getShelfItemCount();
                    int cloudCount = NovelUtility.parseIntSafely(result.shelfCount);
                    if (localCount != 0 && localCount != cloudCount && ShelfRequest.removedCount <= 0) {
                        NovelUiHelper.reportUbc("novel", "show", "shelf", "tuodi", null, null, null);
                        CacheStore.getInstance("NOVEL_SP_BOOK_SHELF").putString(NovelUiHelper.getTodayKey(), "");
                    }
                }
            }
            // This block runs for signed-out users too. A preset whose gId already sits on the
            // shelf is skipped.
            List<BookInfo> newBooks = result.presetBooks;
            int index = 0;
            if (newBooks != null && newBooks.size() > 0) {
                // The shelf contents are read once, before the loop, and are not refreshed as
                // presets are added.
                ArrayList<BookInfo> shelfBooks = SearchBoxDownloadDao.getInstance().getAllBooks();
                for (BookInfo book : result.presetBooks) {
                    boolean inShelf = false;
                    if (shelfBooks.size() > 0) {
                        for (BookInfo shelfBook : shelfBooks) {
                            if (shelfBook.gId == book.gId) {
                                inShelf = true;
                                break;
                            }
                        }
                    }
                    // gids stays empty for presets already on the shelf, so addToDefaultGroup is
                    // still called for them, but with an empty list.
                    List<String> gids = new ArrayList<>();
                    if (!inShelf) {
                        NovelShelfGroupManager.getInstance().ensureDefaultGroup();
                        BookShelfManager.getInstance().setNewBook(book.gId, true);
                        gids.add(String.valueOf(book.gId));
                        book.fromType = 1;
                        app.novel.shelf.BookShelfManager.getInstance(NovelRuntime.getAppContext()).addBookToShelf(book, false);
                        // Each added preset marks the preset flag again. The prefs only record
                        // that some preset was added.
                        NovelPrefs.markPresetNovel();
                    }
                    NovelShelfGroupManager.getInstance().addToDefaultGroup(gids);
                }
            }
            // The refresh event is posted whether or not anything above changed.
            NovelShelfUtil.registerBus(new ShelfRefreshEvent());
            // index starts at 0 and only this loop advances it. The loop ends at once when
            // updatedBooks is null.
            for (; result.updatedBooks != null && index < result.updatedBooks.size(); index++) {
                long gid = result.updatedBooks.get(index).gId;
                List<BookInfo> cloudBooks = result.updatedBooks;
                if (cloudBooks != null) {
                    BookInfo book = cloudBooks.get(index);
                    try {
                        // The update-record key is built from the gid and the word count as
                        // strings. A failure here is printed and the loop goes on with the next
                        // book.
                        String chapterKey = XHRFactory.buildKey("" + gid, "" + book.wordCount);
                        // A book is flagged only when no record exists for its key and its word
                        // count is positive. Books with a zero or negative count are never
                        // flagged.
                        if (!UpdateRecordCache.getInstance().getUpdateRecords().containsKey(chapterKey) && book.wordCount > 0L) {
                            BookShelfManager.getInstance().addUpdatedBook(book);
                            book.needNew = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the voice list stored for the legal reader, or else a built-in JSON array of four
     * voices. Each voice carries display names for online and offline use, an online id, a model
     * name and ext fields naming its ubc sources.
     */
    public static String getLegalTtsConfig() {
        return CacheStore.getInstance("NOVEL_SP_TTS").sp
                .getString("key_legal_reader_tts_config",
                "[\n    {\n        \"display_name\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"display_name_off\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"online_id\": 4003,\n        \"model_name\": \"yyjw\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_select_man\",\n            \"ubc_source_offline\": \"off_select_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"display_name_off\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"online_id\": 4100,\n        \"model_name\": \"gezi\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_sweet_woman\",\n            \"ubc_source_offline\": \"off_sweet_woman\"\n        }\n    },\n    {\n        \"display_name\": \"\u60c5\u611f\u7537\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u7537\u58f0\",\n        \"online_id\": 6121,\n        \"model_name\": \"junhao\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_qinggan_man\",\n            \"ubc_source_offline\": \"off_qinggan_man\",\n            \"use_multi_split\": 1\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u5973\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u5973\u58f0\",\n        \"online_id\": 4118,\n        \"model_name\": \"duxiaolu\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_woman\",\n            \"ubc_source_offline\": \"off_standard_woman\"\n        }\n    }\n]");
    }

    /**
     * Parses a Lottie position that is either one animated path under "k" or separate "x" and "y"
     * float values. When "k" is present, that path is returned and any x and y are dropped.
     */
    public static AnimatableValue<PointF, PointF> parseSplitPathValue(JsonReader reader,
            LottieComposition composition) throws IOException {
        reader.beginObject();
        AnimatablePathValue pathValue = null;
        AnimatableFloatValue xValue = null;
        AnimatableFloatValue yValue = null;
        boolean hasExpressions = false;
        while (reader.peek() != JsonToken.END_OBJECT) {
            String name = reader.nextName();
            switch (name) {
                case "k":
                    pathValue = parsePathValue(reader, composition);
                    break;
                case "x":
                    // A string in place of a value is an expression. It is skipped, and one
                    // warning is added after the object ends, however many expressions were seen.
                    if (reader.peek() != JsonToken.STRING) {
                        // x and y are lengths, so they are scaled by dp.
                        xValue = parseFloatValue(reader, composition, true);
                    } else {
                        reader.skipValue();
                        hasExpressions = true;
                    }
                    break;
                case "y":
                    if (reader.peek() != JsonToken.STRING) {
                        yValue = parseFloatValue(reader, composition, true);
                    } else {
                        reader.skipValue();
                        hasExpressions = true;
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (hasExpressions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        // Without "k" the split value is built even when x or y stayed null, for example when both
        // were expressions.
        if (pathValue != null) {
            return pathValue;
        }
        return new AnimatableSplitDimensionPathValue(xValue, yValue);
    }

    public static boolean isVerticalPageMode() {
        // Page mode 2 is the value compared here. Any other mode, or a missing setting, gives
        // false.
        return ReaderSettings.getInstance(NovelRuntime.getAppContext()).pageMode == 2;
    }

    /**
     * Reports a click as too fast when it comes less than 500 ms after the last accepted one. A
     * fast click does not move lastClickTime, so taps every 300 ms are accepted at 0, 600 and 1200
     * ms. A clock set back gives a negative gap, which is accepted and resets the time.
     */
    public static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        boolean fast;
        if (elapsed > 0L && elapsed < 500L) {
            fast = true;
        } else {
            lastClickTime = currentTimeMillis;
            fast = false;
        }
        return fast;
    }

    /**
     * Uses the same rule and the same lastClickTime as isFastClick, so a click accepted by either
     * one blocks the other for 500 ms.
     */
    public static boolean isQuickClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        boolean fast;
        if (elapsed > 0L && elapsed < 500L) {
            fast = true;
        } else {
            lastClickTime = currentTimeMillis;
            fast = false;
        }
        return fast;
    }

    /**
     * Detects a notched display through the ROM's own API. Below N the answer is false without any
     * detection. The ROM is found once: for each listed manufacturer, a ROM-specific system
     * property (for one of them the display string) confirms it and its value lands in romVersion.
     * Otherwise detectRomName decides. Later calls reuse romName.
     */
    public static boolean hasNotch(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean result = false;
        if (sdkInt < Build.VERSION_CODES.N) {
            return false;
        }
        // romName is a static cache. Only the first call reads system properties, and each read
        // starts a getprop process.
        String rom = romName;
        if (rom == null) {
            switch (Build.MANUFACTURER.toLowerCase()) {
                case "huawei":
                    // The property value is stored in romVersion even when it is empty.
                    // detectRomName then overwrites it.
                    if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
                        romName = "EMUI";
                        rom = "EMUI";
                        break;
                    }
                    rom = detectRomName();
                    break;
                case "xiaomi":
                    if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
                        romName = "MIUI";
                        rom = "MIUI";
                        break;
                    }
                    rom = detectRomName();
                    break;
                case "oppo":
                    if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
                        romName = "OPPO";
                        rom = "OPPO";
                        break;
                    }
                    rom = detectRomName();
                    break;
                case "vivo":
                    if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
                        romName = "VIVO";
                        rom = "VIVO";
                        break;
                    }
                    rom = detectRomName();
                    break;
                case "smartisan":
                    if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
                        romName = "SMARTISAN";
                        rom = "SMARTISAN";
                        break;
                    }
                    rom = detectRomName();
                    break;
                case "gionee":
                    if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.gn.sv.version"))) {
                        romName = "GIONEE";
                        rom = "GIONEE";
                        break;
                    }
                    rom = detectRomName();
                    break;
                case "nubia":
                    if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.rom.id"))) {
                        romName = "NUBIA";
                        rom = "NUBIA";
                        break;
                    }
                    rom = detectRomName();
                    break;
                case "meizu":
                    // For this manufacturer the display string is checked instead of a property,
                    // and romVersion is left as it was.
                    if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                        romName = "FLYME";
                        rom = "FLYME";
                        break;
                    }
                    rom = detectRomName();
                    break;
                default:
                    rom = detectRomName();
                    break;
            }
        }
        // Each recognised ROM answers through its own check, and one ROM asks the package manager
        // for a system feature. Any other ROM counts as notched only for one fixed Build.MODEL
        // value. Otherwise result stays false.
        return (TextUtils.equals(rom, "EMUI") ? hasHuaweiNotch(context)
                : TextUtils.equals(rom, "MIUI") ? hasMiuiNotch(context)
                : TextUtils.equals(rom, "OPPO")
                ? context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")
                : TextUtils.equals(rom, "VIVO") ? hasVivoNotch(context) : "ONEPLUS A6000".equals(Build.MODEL)) ? true : result;
    }

    /**
     * Shows text centred on screen using the app context. Empty or null text shows nothing.
     */
    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        NovelToast toast = NovelToast.makeText(NovelRuntime.getAppContext(), text);
        toast.gravity = ToastGravity.MIDDLE;
        toast.show();
    }

    /**
     * Sets a new ad player's sound from the A/B default. With voice on and the device at volume 0,
     * the volume is first raised to 35% of the maximum, truncated, so a maximum of 15 gives 5. The
     * player's mute state is then stored in the shared PlayerHelper.isInitialized flag, which
     * holds true for muted.
     */
    public static void initPlayerVoice(NovelBaseVideoPlayer player) {
        if (player == null) {
            return;
        }
        boolean voiceOn = VideoAbTest.isVoiceOnByDefault();
        if (voiceOn && VideoPlayerUtils.getCurrentVolume(NovelRuntime.getAppContext()) == 0) {
            int maxVolume = VideoPlayerUtils.getMaxVolume(NovelRuntime.getAppContext());
            VideoPlayerUtils.setVolume(NovelRuntime.getAppContext(), (int) (maxVolume * 0.35));
        }
        boolean muted = !voiceOn;
        player.setMuted(muted);
        // toggleAudioMute and syncPlayerMute read this flag back as the muted state for every ad
        // player.
        VideoPlayerApi.PlayerHelper.isInitialized = muted;
    }

    /**
     * Picks a finished app download to show a reminder for under the banner. Prefs for the legal
     * reader or for the other reader decide whether any reminder may show, how often each may show
     * (maxNum) and how many days back to look (maxDays). Records from the "novel" download center
     * within that window are scanned in order, and the first one shown fewer than maxNum times is
     * returned.
     */
    public static BannerDownloadAd getBannerAppendDownloadAd(boolean legal) {
        CacheStore prefs;
        String showKey;
        if (legal) {
            prefs = CacheStore.getInstance("NOVEL_SP_AD");
            showKey = "key_legal_banner_append_download_ad_can_show";
        } else {
            prefs = CacheStore.getInstance("NOVEL_SP_AD");
            showKey = "key_illegal_banner_append_download_ad_can_show";
        }
        // When the show switch is off, nothing else is read and the result is null.
        boolean canShow = prefs.sp.getBoolean(showKey, false);
        Uri uri = null;
        if (!canShow) {
            return null;
        }
        CacheStore numPrefs;
        String numKey;
        if (legal) {
            numPrefs = CacheStore.getInstance("NOVEL_SP_AD");
            numKey = "key_legal_banner_append_download_ad_max_num";
        } else {
            numPrefs = CacheStore.getInstance("NOVEL_SP_AD");
            numKey = "key_illegal_banner_append_download_ad_max_num";
        }
        // Both limits default to -1 when unset. No record passes showCount < -1 unless its stored
        // count is negative, and -1 days puts the window's start one day after now.
        int maxNum = numPrefs.sp.getInt(numKey, -1);
        CacheStore daysPrefs;
        String daysKey;
        if (legal) {
            daysPrefs = CacheStore.getInstance("NOVEL_SP_AD");
            daysKey = "key_legal_banner_append_download_ad_max_days";
        } else {
            daysPrefs = CacheStore.getInstance("NOVEL_SP_AD");
            daysKey = "key_illegal_banner_append_download_ad_max_days";
        }
        int maxDays = daysPrefs.sp.getInt(daysKey, -1);
        long currentTimeMillis = System.currentTimeMillis();
        // For example, maxDays 3 looks back 3 × 86,400,000 = 259,200,000 ms. The multiplication is
        // done in long because of the L suffix.
        long startTime = currentTimeMillis - maxDays * 86400000L;
        DownloadCenter downloadCenter = DownloadCenter.sInstance;
        ArrayList list;
        if (downloadCenter == null) {
            list = null;
        } else {
            // The single download center instance is cast to DownloadCenterImpl, and the records
            // it returns are copied into a new list.
            list = new ArrayList<>(((DownloadCenterImpl) downloadCenter).queryRecords("novel", startTime, currentTimeMillis));
        }
        if (list != null && !list.isEmpty()) {
            for (DownloadRecord record : (ArrayList<DownloadRecord>) list) {
                if (record != null) {
                    int showCount;
                    try {
                        // A null or unparsable count is read as 0, so such a record qualifies
                        // whenever maxNum is positive.
                        showCount = Integer.parseInt(record.showCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showCount = 0;
                    }
                    if (showCount < maxNum) {
                        BannerDownloadAd ad = new BannerDownloadAd();
                        try {
                            // Only one record ever reaches this point before the return, so a
                            // failed parse leaves this ad's uri null.
                            uri = Uri.parse(record.uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ad.url = record.url;
                        ad.title = record.title;
                        ad.packageName = record.packageName;
                        ad.iconUrl = record.iconUrl;
                        ad.mimeType = record.mimeType;
                        ad.savePath = record.savePath;
                        ad.extra = record.extra;
                        ad.uri = uri;
                        ad.showCount = showCount;
                        return ad;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stores how often the finished-download reminder of the download at url has shown, on its
     * download record (getBannerAppendDownloadAd reads it back).
     */
    public static void saveDuration(String url, int showCount) {
        DownloadCenter downloadCenter = DownloadCenter.sInstance;
        if (url == null || !(downloadCenter instanceof DownloadCenterImpl)) {
            return;
        }
        // Every record with that url gets the count, because the loop does not stop at the first
        // match. The count is held as text, matching the Integer.parseInt in
        // getBannerAppendDownloadAd.
        for (DownloadRecord record : ((DownloadCenterImpl) downloadCenter).records) {
            if (url.equals(record.url)) {
                record.showCount = String.valueOf(showCount);
            }
        }
    }

    /**
     * The player's source for an ad's video: one item playing the video's url, with its cover.
     * Null without a video or a url.
     */
    public static TrackWrapper buildShelfItem(AdData.VideoInfo video) {
        if (video == null || TextUtils.isEmpty(video.url)) {
            return null;
        }
        TrackWrapper track = new TrackWrapper();
        track.track.coverUrl = video.cover;
        MetadataWrapper item = new MetadataWrapper();
        item.setDescription(video.url);
        List<MetadataWrapper> items = new ArrayList<>();
        items.add(item);
        track.setPlaylistItems(items);
        return track;
    }

    /**
     * Point keyframes are scaled by Utils.dpScale().
     */
    public static AnimatablePointValue parsePointValue(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new AnimatablePointValue(parseKeyframes(reader, composition, Utils.dpScale(), PointFParser.INSTANCE));
    }

    /**
     * Flips the ad videos' shared mute flag and the player's sound; unmuting while the device
     * volume is 0 first raises it to 35% of the maximum.
     */
    public static void toggleAudioMute(NovelBaseVideoPlayer player) {
        if (player == null) {
            return;
        }
        // The flag holds the current muted state, so the new state is its negation. When unmuting
        // with the device at volume 0, the volume is raised first, as in initPlayerVoice.
        boolean muted = !VideoPlayerApi.PlayerHelper.isInitialized;
        if (!muted && VideoPlayerUtils.getCurrentVolume(NovelRuntime.getAppContext()) == 0) {
            int maxVolume = VideoPlayerUtils.getMaxVolume(NovelRuntime.getAppContext());
            VideoPlayerUtils.setVolume(NovelRuntime.getAppContext(), (int) (maxVolume * 0.35));
        }
        player.setMuted(muted);
        // The new state is stored back so that other ad players pick it up through syncPlayerMute.
        VideoPlayerApi.PlayerHelper.isInitialized = muted;
    }

    /**
     * Mutes the player when the shared flag says muted or the device volume is 0 or below. It
     * changes neither the flag nor the volume, and a null player is ignored.
     */
    public static void syncPlayerMute(NovelBaseVideoPlayer player) {
        if (player == null) {
            return;
        }
        int volume = VideoPlayerUtils.getCurrentVolume(NovelRuntime.getAppContext());
        player.setMuted(VideoPlayerApi.PlayerHelper.isInitialized || volume <= 0);
    }

    /**
     * True only when the caller passes enabled and the held switch config exists with status 1. A
     * missing config counts as off.
     */
    public static boolean isAdSwitchOn(boolean enabled) {
        boolean on = false;
        if (enabled) {
            AdSwitchConfig switchConfig = AdConfigHolder.INSTANCE.switchConfig;
            if (switchConfig != null && switchConfig.status == 1) {
                on = true;
            }
        }
        return on;
    }

    /**
     * Tints a drawable with the cover layer color using SRC_ATOP. A null context or drawable does
     * nothing.
     */
    public static void applyCoverColorFilter(Context context, Drawable drawable, int alpha) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        if (context != null && drawable != null) {
            int color = getCoverLayerColor();
            // An alpha from 0 to 254 scales the color's own alpha. For example, a color alpha of
            // 200 with alpha 128 gives 200 × 128 / 255 = 100. A negative alpha, or 255 and above,
            // keeps the color as it is.
            if (alpha >= 0 && alpha < 255) {
                color = Color.argb(Color.alpha(color) * alpha / 255, Color.red(color), Color.green(color), Color.blue(color));
            }
            // Lottie drawables get the filter through a value callback on every key path ("**").
            // Other drawables get it through setColorFilter.
            if (drawable instanceof LottieDrawable) {
                LottieDrawable lottieDrawable = (LottieDrawable) drawable;
                lottieDrawable.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                        new LottieValueCallback());
                PorterDuffColorFilter filter = new PorterDuffColorFilter(color, mode);
                lottieDrawable.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                        new LottieValueCallback<ColorFilter>(filter));
            } else {
                drawable.setColorFilter(color, mode);
            }
        }
    }

    /**
     * In night mode, sets the night color filter; otherwise clears any filter. A drawable reused
     * across mode changes therefore keeps no stale tint. Returns the same drawable, and null stays
     * null.
     */
    public static Drawable applyNightFilter(Drawable drawable) {
        if (NightModeHelper.isNightMode()) {
            if (drawable != null) {
                drawable.setColorFilter(NovelUiHelper.getNightColorFilter());
            }
        } else if (drawable != null) {
            drawable.clearColorFilter();
        }
        return drawable;
    }

    /** Floor modulo of the truncated integer values. */
    public static int floorMod(float dividend, float divisor) {
        // Both arguments are truncated toward zero first, so 7.9 and -2.5 become 7 and -2. A
        // divisor strictly between -1 and 1 truncates to 0, and the division then throws
        // ArithmeticException.
        int x = (int) dividend;
        int y = (int) divisor;
        int quotient = x / y;
        // XOR of the two values is non-negative exactly when their sign bits match.
        boolean sameSign = (x ^ y) >= 0;
        int remainder = x % y;
        // With mixed signs and a non-zero remainder, the quotient is floored one lower. For x -7
        // and y 3: quotient -2, remainder -1, so -7 - 3 × (-3) = 2. For x 7 and y -3 the result is
        // 7 - (-3) × (-3) = -2, taking the divisor's sign.
        return x - y * (!sameSign && remainder != 0 ? quotient - 1 : quotient);
    }

    /**
     * True when a player is given and the A/B test turns voice on by default. The player's own
     * playback state is not consulted.
     */
    public static boolean isVideoPlaying(NovelBaseVideoPlayer player) {
        return player != null && VideoAbTest.isVoiceOnByDefault();
    }

    /**
     * Clears the framework's cached drawables by reflection, so drawables load again after a
     * configuration change. P and above return at once. N to O-MR1 reach the cache through
     * Resources#mResourcesImpl, while M and L read Resources#mDrawableCache directly. A failed
     * lookup or read is logged and ends the flush without an exception.
     */
    public static void flushResourcesCache(Resources resources) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.P) {
            return;
        }
        Map map = null;
        Object drawableCache = null;
        if (sdkInt >= Build.VERSION_CODES.N) {
            // The resolved flag is set even when the lookup fails. A missing field is then logged
            // once and never searched for again.
            if (!resourcesImplResolved) {
                try {
                    (resourcesImplField = Resources.class.getDeclaredField("mResourcesImpl")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.e("ResourcesFlusher", "Could not retrieve Resources#mResourcesImpl field", e);
                }
                resourcesImplResolved = true;
            }
            Field field = resourcesImplField;
            if (field != null) {
                Object resourcesImpl;
                try {
                    resourcesImpl = field.get(resources);
                } catch (IllegalAccessException e) {
                    Log.e("ResourcesFlusher", "Could not retrieve value from Resources#mResourcesImpl", e);
                    resourcesImpl = null;
                }
                if (resourcesImpl != null) {
                    if (!drawableCacheResolved) {
                        try {
                            (drawableCacheField = resourcesImpl.getClass().getDeclaredField("mDrawableCache")).setAccessible(true);
                        } catch (NoSuchFieldException e) {
                            Log.e("ResourcesFlusher", "Could not retrieve ResourcesImpl#mDrawableCache field", e);
                        }
                        drawableCacheResolved = true;
                    }
                    Field cacheField = drawableCacheField;
                    if (cacheField != null) {
                        try {
                            drawableCache = cacheField.get(resourcesImpl);
                        } catch (IllegalAccessException e) {
                            Log.e("ResourcesFlusher", "Could not retrieve value from ResourcesImpl#mDrawableCache", e);
                        }
                    }
                    // The drawable cache object is handed to clearThemedResourceCache, which
                    // empties its unthemed entries.
                    if (drawableCache != null) {
                        clearThemedResourceCache(drawableCache);
                    }
                }
            }
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            if (!drawableCacheResolved) {
                try {
                    (drawableCacheField = Resources.class.getDeclaredField("mDrawableCache")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.e("ResourcesFlusher", "Could not retrieve Resources#mDrawableCache field", e);
                }
                drawableCacheResolved = true;
            }
            Field field = drawableCacheField;
            if (field != null) {
                try {
                    drawableCache = field.get(resources);
                } catch (IllegalAccessException e) {
                    Log.e("ResourcesFlusher", "Could not retrieve value from Resources#mDrawableCache", e);
                }
            }
            // On M the cache read from Resources also goes to clearThemedResourceCache.
            if (drawableCache != null) {
                clearThemedResourceCache(drawableCache);
            }
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            if (!drawableCacheResolved) {
                try {
                    (drawableCacheField = Resources.class.getDeclaredField("mDrawableCache")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.e("ResourcesFlusher", "Could not retrieve Resources#mDrawableCache field", e);
                }
                drawableCacheResolved = true;
            }
            Field field = drawableCacheField;
            if (field != null) {
                try {
                    // On L the field is read as a plain Map and cleared directly. A value of
                    // another type would throw ClassCastException, which the catch here does not
                    // handle.
                    map = (Map) field.get(resources);
                    drawableCache = map;
                } catch (IllegalAccessException e) {
                    Log.e("ResourcesFlusher", "Could not retrieve value from Resources#mDrawableCache", e);
                }
                if (drawableCache != null) {
                    map.clear();
                }
            }
        }
    }

    /**
     * Integer values such as opacity are parsed with scale 1.
     */
    public static AnimatableIntegerValue parseIntegerValue(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new AnimatableIntegerValue(parseKeyframes(reader, composition, 1.0F, IntegerParser.INSTANCE));
    }

    /**
     * Performs the same conversion as buildAdData, for horizontal placements. The category comes
     * from the caller instead of the page info, and the download task is attached for the
     * "largeVideoDownload" style.
     */
    public static VideoSeries buildHorizontalAdData(AdContent adContent, String category) {
        if (adContent == null) {
            return null;
        }
        VideoSeries adMediaData = new VideoSeries();
        AdContent.Video video = adContent.video;
        if (video != null) {
            String videoUrl = video.videoUrl;
            VideoPlayData audioData = adMediaData.playData;
            if (audioData != null) {
                audioData.setVideoUrl(videoUrl);
            }
            String posterUrl = video.posterUrl;
            VideoPlayData audioData2 = adMediaData.playData;
            if (audioData2 != null) {
                audioData2.posterUrl = posterUrl;
            }
            List<PlaylistItem> playlist = new ArrayList<>(1);
            PlaylistItem playlistItem = new PlaylistItem();
            playlistItem.setFileName(video.vid);
            String name = video.name;
            VideoItemData extendedData = playlistItem.itemData;
            if (extendedData != null) {
                extendedData.setName(name);
            }
            String style = adContent.style;
            VideoPlayData audioData3 = adMediaData.playData;
            if (audioData3 != null) {
                audioData3.setAdStyle(style);
            }
            String quality = video.quality;
            VideoItemData extendedData2 = playlistItem.itemData;
            if (extendedData2 != null) {
                extendedData2.quality = quality;
            }
            playlistItem.setDescription(video.description);
            String source = video.source;
            VideoItemData extendedData3 = playlistItem.itemData;
            if (extendedData3 != null) {
                extendedData3.source = source;
            }
            playlist.add(playlistItem);
            adMediaData.setPlaylistItems(playlist);
            VideoPlayData audioData4 = adMediaData.playData;
            if (audioData4 != null) {
                audioData4.playMode = 0;
            }
            VideoMeta videoMeta = new VideoMeta();
            videoMeta.type = video.type;
            videoMeta.duration = video.duration;
            videoMeta.width = video.width;
            String position = video.position;
            String extInfo = adContent.extInfo;
            VideoPlayData audioData5 = adMediaData.playData;
            if (audioData5 != null) {
                audioData5.videoMeta = videoMeta;
            }
            VideoPlayData audioData6 = adMediaData.playData;
            if (audioData6 != null) {
                audioData6.category = category;
            }
            if ("largeVideoDownload".equals(adContent.style)) {
                AdDownloadParams downloadParams = new AdDownloadParams();
                downloadParams.name = adContent.brandName;
                downloadParams.iconUrl = adContent.iconUrl;
                downloadParams.downloadUrl = adContent.downloadUrl;
                downloadParams.downloadKey = adContent.downloadKey;
                downloadParams.packageName = adContent.packageName;
                // The category doubles as the download's extra, where buildAdData passes its
                // advertiser argument.
                downloadParams.extra = category;
                AdDownloadData downloadTask = new AdDownloadData(downloadParams);
                VideoPlayData audioData7 = adMediaData.playData;
                if (audioData7 != null) {
                    audioData7.downloadData = downloadTask;
                }
            }
        }
        return adMediaData;
    }

    /**
     * Looks up a book's stored TTS data. A single JSON object in prefs maps book ids to JSON
     * strings, and the entry for bookId is decoded into a TtsForbidInfo. No stored object, a
     * missing book, a malformed outer object or a decode error all give null.
     */
    public static TtsForbidInfo findBookReadData(String bookId) {
        String jsonData = CacheStore.getInstance("NOVEL_SP_BOOK_DATA").sp
                .getString("key_book_data", "");
        boolean empty = TextUtils.isEmpty(jsonData);
        TtsForbidInfo result = null;
        if (empty) {
            return null;
        }
        try {
            // optString returns an empty string for a missing id, which the emptiness check below
            // turns into null.
            String bookData = new JSONObject(jsonData).optString(bookId);
            if (!TextUtils.isEmpty(bookData)) {
                try {
                    result = new JsonCodec().fromJson(bookData, TtsForbidInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tags the reading source. The legal reader gives "novel". Otherwise the result is
     * "novel_hijack" when the current session is marked hijacked, and "novel_encode" when it is
     * not or when no session exists.
     */
    public static String getNovelSource(boolean legal) {
        String source;
        if (legal) {
            source = "novel";
        } else {
            ReaderSession session = ReaderSessionHolder.INSTANCE.session;
            source = session != null && session.hijacked ? "novel_hijack" : "novel_encode";
        }
        return source;
    }

    /**
     * Works like getLegalTtsConfig, but under its own pref key and with its own built-in list. The
     * third voice differs there: online id 4121 instead of 6121, other ubc sources, and no
     * use_multi_split.
     */
    public static String getEncodeTtsConfig() {
        return CacheStore.getInstance("NOVEL_SP_TTS").sp
                .getString("key_encode_reader_tts_config",
                "[\n    {\n        \"display_name\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"display_name_off\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"online_id\": 4003,\n        \"model_name\": \"yyjw\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_select_man\",\n            \"ubc_source_offline\": \"off_select_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"display_name_off\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"online_id\": 4100,\n        \"model_name\": \"gezi\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_sweet_woman\",\n            \"ubc_source_offline\": \"off_sweet_woman\"\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u7537\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u7537\u58f0\",\n        \"online_id\": 4121,\n        \"model_name\": \"junhao\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_man\",\n            \"ubc_source_offline\": \"off_standard_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u5973\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u5973\u58f0\",\n        \"online_id\": 4118,\n        \"model_name\": \"duxiaolu\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_woman\",\n            \"ubc_source_offline\": \"off_standard_woman\"\n        }\n    }\n]");
    }

    /**
     * Reads the composition switches. Each of the "1_1", "2_1", "2_2" and "3_3" objects turns its
     * flag on when its "switch" is "on", and a missing object leaves that field at its default. A
     * null object gives null.
     */
    public static InnerAdConfig parseInnerAdConfig(JSONObject object) {
        if (object == null) {
            return null;
        }
        InnerAdConfig config = new InnerAdConfig();
        if (object.optJSONObject("1_1") != null) {
            JSONObject oneToOne = object.optJSONObject("1_1");
            config.oneToOneOn = "on".equals(oneToOne.optString("switch"));
            // test_time arrives in seconds and is stored in milliseconds, so 5 becomes 5000. A
            // missing value gives 0.
            config.testTime = oneToOne.optInt("test_time") * 1000;
        }
        if (object.optJSONObject("2_1") != null) {
            config.twoToOneOn = "on".equals(object.optJSONObject("2_1").optString("switch"));
        }
        if (object.optJSONObject("2_2") != null) {
            config.twoToTwoOn = "on".equals(object.optJSONObject("2_2").optString("switch"));
        }
        if (object.optJSONObject("3_3") != null) {
            config.threeToThreeOn = "on".equals(object.optJSONObject("3_3").optString("switch"));
        }
        return config;
    }

    /**
     * Colors are parsed with scale 1.
     */
    public static AnimatableColorValue parseColorValue(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new AnimatableColorValue(parseKeyframes(reader, composition, 1.0F, ColorParser.INSTANCE));
    }

    /**
     * Does nothing for a null series. Otherwise the method ends in a single report() call on the
     * VideoStatFactory instance.
     */
    public static void reportVideoSeries(VideoSeries series) {
        if (series == null) {
            return;
        }
        VideoPlayData playData = series.playData;
        PlaylistItem secondItem = null;
        VideoItemData itemData;
        PlaylistItem firstItem;
        if (playData != null && (itemData = playData.getItemData()) != null) {
            firstItem = new PlaylistItem(itemData);
        } else {
            firstItem = null;
        }
        VideoPlayData playData2 = series.playData;
        if (playData2 != null) {
            VideoItemData itemData2 = playData2.getItemData();
            if (itemData2 != null) {
                secondItem = new PlaylistItem(itemData2);
            }
        }
        VideoItemData secondData = secondItem != null ? secondItem.itemData : null;
        if (secondData != null) {
            String source = secondData.source;
        }
        NovelRuntime.getAppContext();
        VideoStat videoStat = VideoStatFactory.getInstance();
        if (firstItem != null) {
            VideoItemData firstData = firstItem.itemData;
        }
        videoStat.report();
    }

    /**
     * Builds the view for an ad pair. A pair with a type is drawn as two cards in a
     * DualContainerAdView, each card told the other item's unit id. A pair without a type shows
     * only its first item. A card that cannot be built, for a null item or an unknown style, is
     * left out, so the container can come back empty.
     */
    public static View createInnerAdView(boolean nightMode, boolean legal, InnerAdPair pair) {
        String noUnitId = null;
        if (pair == null) {
            return null;
        }
        View view;
        if (!TextUtils.isEmpty(pair.type)) {
            InnerAdItem first = pair.first;
            InnerAdItem second = pair.second;
            // Each side receives the opposite item's unit id, or null when that side is missing.
            View firstView = createSingleAdView(nightMode, legal, pair, first, second != null ? second.unitId : null);
            InnerAdItem secondItem = pair.second;
            InnerAdItem firstItem = pair.first;
            View secondView = createSingleAdView(nightMode, legal, pair, secondItem,
                    firstItem != null ? firstItem.unitId : noUnitId);
            DualContainerAdView container = new DualContainerAdView(nightMode);
            view = container;
            RelativeLayout layout = container.containerOne;
            if (layout != null && firstView != null) {
                layout.addView(firstView);
            }
            RelativeLayout layout1 = container.containerTwo;
            if (layout1 != null && secondView != null) {
                layout1.addView(secondView);
            }
        } else {
            // A single card gets null as the other unit id.
            view = createSingleAdView(nightMode, legal, pair, pair.first, null);
        }
        return view;
    }

    /**
     * The card of a DOM ad, whose view model (ConfigPair) carries items without material: as with
     * createInnerAdView, a named (composed) pair puts both places in a two-part container, else the
     * first place is drawn alone. legal: the ad is in the legal reader (the callers' !illegalMode),
     * as the tracker's source reads it; the cards take the reader's night mode.
     */
    public static View createAdView(boolean legal, boolean fromCache, ConfigPair pair) {
        if (pair == null) {
            return null;
        }
        if (TextUtils.isEmpty(pair.name)) {
            return createAdView(legal, fromCache, pair.first, null);
        }
        // Each card gets the other item's name as its otherTag, or null when the other side is
        // missing.
        View firstView = createAdView(legal, fromCache, pair.first, pair.second != null ? pair.second.name : null);
        View secondView = createAdView(legal, fromCache, pair.second, pair.first != null ? pair.first.name : null);
        // The container follows the reader's current night mode, as the cards in this path do.
        DualContainerAdView container = new DualContainerAdView(NightModeHelper.isNightMode());
        if (container.containerOne != null && firstView != null) {
            container.containerOne.addView(firstView);
        }
        if (container.containerTwo != null && secondView != null) {
            container.containerTwo.addView(secondView);
        }
        return container;
    }

    /**
     * One DOM ad card, drawn by the item's page id as createSingleAdView draws a material's style
     * (the subtitle as the sign, the title, the pictures); its clicks and shows go through an
     * AdCardTracker on the place, which opens the download url as the download page ids' fallback.
     * Null for an item without a page id or of another style.
     */
    public static View createAdView(boolean legal, boolean fromCache, ResultSet result, String otherTag) {
        if (result == null || result.config == null || TextUtils.isEmpty(result.config.pageId)) {
            return null;
        }
        boolean nightMode = NightModeHelper.isNightMode();
        app.promo.model.AdItem item = result.config;
        List<String> images = item.picUrls;
        // Missing pictures become null. With two urls, for example, thirdImage is null for the
        // three-picture card.
        String firstImage = images != null && images.size() >= 1 ? images.get(0) : null;
        String secondImage = images != null && images.size() >= 2 ? images.get(1) : null;
        String thirdImage = images != null && images.size() >= 3 ? images.get(2) : null;
        AdCardTracker listener = new AdCardTracker(legal, fromCache, result, otherTag);
        // Download page ids use the same cards as their plain ones, and no download task is bound
        // in this path.
        switch (item.pageId) {
            case "large":
            case "largeDownload":
                return new LargeAdView(nightMode).setSignText(item.subtitle).setTitle(item.title)
                        .setImageUrl(firstImage).setListener(listener);
            case "three":
            case "threeDownload":
                return new ThreeAdView(nightMode).setSignText(item.subtitle).setTitle(item.title)
                        .setImage1Url(firstImage).setImage2Url(secondImage).setImage3Url(thirdImage)
                        .setListener(listener);
            // The small card is filled field by field rather than through chained setters, and its
            // sign listener is tied to the card itself.
            case "small": {
                SmallAdView adView = new SmallAdView(nightMode);
                if (adView.signView != null) {
                    adView.signView.setText(item.subtitle).setSignListener(new InnerSignListenerAlt(adView));
                }
                if (adView.titleView != null) {
                    adView.titleView.setTitle(item.title);
                }
                adView.imageUrl = firstImage;
                if (adView.imageView != null) {
                    AdImageLoader.loadNovelImage(adView.imageView, firstImage, !adView.nightMode);
                }
                adView.listener = listener;
                return adView;
            }
            default:
                return null;
        }
    }

    /**
     * Builds one card from an item's material according to its style. Large, three and small
     * picture cards are supported, plus large and three download cards that also bind a download
     * task and an app info helper. Every card gets an InnerAdClickListener for the item, carrying
     * otherUnitId. A null item, a missing material or style, and any other style, the video styles
     * included, give null.
     */
    public static View createSingleAdView(boolean nightMode, boolean legal, InnerAdPair pair, InnerAdItem item,
            String otherUnitId) {
        if (item != null) {
            AdMaterial material = item.material;
            if (material != null && !TextUtils.isEmpty(material.style)) {
                AdMaterial adMaterial = item.material;
                String style = adMaterial.style;
                String brandName = adMaterial.brandName;
                String title = adMaterial.title;
                List<String> images = adMaterial.imageUrls;
                String iconUrl = adMaterial.iconUrl;
                String packageName = adMaterial.packageName;
                String downloadUrl = adMaterial.downloadUrl;
                // Missing pictures become null, exactly as in the DOM card builder.
                String firstImage = images != null && images.size() >= 1 ? images.get(0) : null;
                String secondImage;
                if (images != null && images.size() >= 2) {
                    secondImage = images.get(1);
                } else {
                    secondImage = null;
                }
                String thirdImage;
                if (images != null && images.size() >= 3) {
                    thirdImage = images.get(2);
                } else {
                    thirdImage = null;
                }
                AppInfo appInfo = adMaterial.appInfo;
                switch (style) {
                    case "largeDownload": {
                        AdMaterial.Download download = adMaterial.download;
                        AdMaterial.Download.Deeplink deeplink;
                        String deeplinkUrl;
                        if (download != null && (deeplink = download.deeplink) != null) {
                            deeplinkUrl = deeplink.url;
                        } else {
                            deeplinkUrl = null;
                        }
                        LargeDownloadAdView adView = new LargeDownloadAdView(nightMode);
                        // The download task gets the unit id in its page slot, a null key, and the
                        // material's button text.
                        adView.bindDownloadMode(createDownloadTask(brandName, iconUrl, packageName, null, downloadUrl,
                                item.unitId, adMaterial.buttonText)).setSignText(brandName).setTitle(title).setImageUrl(firstImage)
                                .setListener(new InnerAdClickListener(nightMode, legal, item, otherUnitId));
                        // The helper pairs the material's app info with the unit id. buildMaterial
                        // sets that app info only when the answer carried one, so it may be null
                        // here.
                        AdAppDownloader downloader = new AdAppDownloader(appInfo, item.unitId);
                        adView.setNovelAdInnerDownloadHelper(new AppInfoBinder(downloader));
                        return adView;
                    }
                    case "large":
                        return new LargeAdView(nightMode).setSignText(brandName).setTitle(title)
                                .setImageUrl(firstImage)
                                .setListener(new InnerAdClickListener(nightMode, legal, item, otherUnitId));
                    case "threeDownload": {
                        AdMaterial.Download download = adMaterial.download;
                        AdMaterial.Download.Deeplink deeplink;
                        String deeplinkUrl;
                        if (download != null && (deeplink = download.deeplink) != null) {
                            deeplinkUrl = deeplink.url;
                        } else {
                            deeplinkUrl = null;
                        }
                        ThreeDownloadAdView adView = new ThreeDownloadAdView(nightMode);
                        adView.bindDownloadMode(createDownloadTask(brandName, iconUrl, packageName, null, downloadUrl,
                                item.unitId, adMaterial.buttonText)).setSignText(brandName).setTitle(title).setImage1Url(firstImage)
                                .setImage2Url(secondImage).setImage3Url(thirdImage)
                                .setListener(new InnerAdClickListener(nightMode, legal, item, otherUnitId));
                        AdAppDownloader downloader = new AdAppDownloader(appInfo, item.unitId);
                        adView.setNovelAdInnerDownloadHelper(new AppInfoBinder(downloader));
                        return adView;
                    }
                    case "three":
                        return new ThreeAdView(nightMode).setSignText(brandName).setTitle(title)
                                .setImage1Url(firstImage).setImage2Url(secondImage).setImage3Url(thirdImage)
                                .setListener(new InnerAdClickListener(nightMode, legal, item, otherUnitId));
                    case "small": {
                        SmallAdView adView = new SmallAdView(nightMode);
                        NovelAdInnerSignView signView = adView.signView;
                        if (signView != null) {
                            signView.setText(brandName).setSignListener(new InnerSignListenerAlt(adView));
                        }
                        NovelAdInnerTitleView titleView = adView.titleView;
                        if (titleView != null) {
                            titleView.setTitle(title);
                        }
                        // imageUrl is stored on the card as well as loaded into the image view,
                        // when the card has one.
                        adView.imageUrl = firstImage;
                        NovelContainerImageView imageView = adView.imageView;
                        if (imageView != null) {
                            AdImageLoader.loadNovelImage(imageView, firstImage, !adView.nightMode);
                        }
                        adView.listener = new InnerAdClickListener(nightMode, legal, item, otherUnitId);
                        return adView;
                    }
                    default:
                        return null;
                }
            }
        }
        return null;
    }

    /**
     * Turns a parsed AdResult into the pair the reader shows. The first slot's first material
     * becomes the first item. A second slot becomes the second item when the group has a type.
     * Without a type, it becomes a spliced ad, but only when the first material's joinType is 1
     * and the first slot carries tracking info. Null result or group gives null.
     */
    public static InnerAdPair buildInnerAdPair(AdResult result, String from, String requestId) {
        InnerAdPair pair = null;
        if (result != null) {
            AdGroup group = result.group;
            if (group != null) {
                String type = group.type;
                List<AdSlot> slots = group.slots;
                InnerAdItem firstItem;
                InnerAdItem secondItem = null;
                SplicedAd splicedAd = null;
                if (slots != null) {
                    AdTrackInfo trackInfo;
                    boolean splicable;
                    if (slots.size() >= 1 && slots.get(0) != null) {
                        AdSlot slot = slots.get(0);
                        firstItem = buildAdItem(slot, result.config);
                        trackInfo = slot.trackInfo;
                        List<AdUnit> units = slot.units;
                        AdUnit unit;
                        List<AdMaterial> materials;
                        List<AdMaterial> firstMaterials;
                        // The pair counts as splicable only when the first slot's first unit has a
                        // non-null first material with joinType 1.
                        if (units != null && units.size() > 0 && (unit = units.get(0)) != null
                                && (materials = unit.materials) != null && materials.size() > 0
                                && (firstMaterials = unit.materials).get(0) != null && firstMaterials.get(0).joinType == 1) {
                            splicable = true;
                        } else {
                            splicable = false;
                        }
                    } else {
                        firstItem = null;
                        trackInfo = null;
                        splicable = false;
                    }
                    // Fewer than two slots drop the type, so a lone slot always renders as a
                    // single card in createInnerAdView.
                    if (slots.size() >= 2) {
                        if (!TextUtils.isEmpty(type)) {
                            secondItem = buildAdItem(slots.get(1), result.config);
                        } else {
                            AdSlot slot = slots.get(1);
                            // Splicing reuses the first slot's trackInfo, so without it no spliced
                            // ad is built.
                            if (splicable && trackInfo != null && slot != null) {
                                List<AdUnit> units = slot.units;
                                if (units != null && units.size() > 0) {
                                    AdUnit unit = units.get(0);
                                    if (unit != null) {
                                        List<AdMaterial> materials = unit.materials;
                                        if (materials != null && materials.size() > 0) {
                                            List<AdMaterial> unitMaterials = unit.materials;
                                            String unitId = unit.unitId;
                                            AdMaterial material = unitMaterials.get(0);
                                            NovelAdModel model;
                                            if (material != null && material.getMaterialData() != null) {
                                                MaterialData materialData = material.getMaterialData();
                                                model = new NovelAdModel();
                                                // Every spliced model built here gets adType 2000
                                                // and the caller's request id.
                                                model.adType = 2000;
                                                model.requestId = requestId;
                                                model.trackInfo = trackInfo;
                                                model.videoUrl = (model.videoStyle = materialData.videoStyle).videoUrl;
                                                Creative creative = materialData.creative;
                                                model.iconUrl = creative.iconUrl;
                                                model.brandName = creative.brandName;
                                                model.title = creative.title;
                                                CardInfo card = materialData.card;
                                                if (card != null) {
                                                    model.cardImageUrl = card.imageUrl;
                                                    model.cardText = card.text;
                                                }
                                                // privacyUrl starts empty and is replaced only when
                                                // the ext info exists.
                                                model.privacyUrl = "";
                                                ExtInfo extInfo = materialData.extInfo;
                                                if (extInfo != null) {
                                                    model.appName = extInfo.appName;
                                                    model.version = extInfo.version;
                                                    model.developer = extInfo.developer;
                                                    model.privacyUrl = extInfo.privacyUrl;
                                                }
                                                AppInfo appInfo = material.appInfo;
                                                if (appInfo != null) {
                                                    model.appInfo = appInfo;
                                                }
                                                model.unitId = unitId;
                                                model.setMaterialData(materialData);
                                                model.extInfo = material.extInfo;
                                            } else {
                                                model = null;
                                            }
                                            // A SplicedAd is created even when the material has no
                                            // material data; its model is then null.
                                            splicedAd = new SplicedAd(unitId, trackInfo, model);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        type = null;
                    }
                } else {
                    firstItem = null;
                }
                if (firstItem != null) {
                    AdMaterial material = firstItem.material;
                    if (!TextUtils.isEmpty(material != null ? material.style : null)) {
                        AdMaterial firstMaterial = firstItem.material;
                        String style;
                        if (firstMaterial != null) {
                            style = firstMaterial.style;
                        } else {
                            style = null;
                        }
                        // For the vertical video styles, the first slot's trackInfo is cleared on
                        // the AdResult itself. A spliced ad built above keeps the reference it
                        // already took.
                        if (("largeVideoVertical".equals(style) || "largeVideoDownloadVertical".equals(style)) && slots != null
                                && slots.size() > 0 && slots.get(0) != null) {
                            slots.get(0).trackInfo = null;
                        }
                    }
                }
                // secondItem and splicedAd are never both set: a typed group fills only the item,
                // and an untyped one only the spliced ad.
                pair = new InnerAdPair(type, firstItem, secondItem, splicedAd);
            }
        }
        return pair;
    }

    /**
     * Parses the first entry of "ad_info" into an AdResult with one group holding one slot with
     * one unit. Each group of the unit's response contributes the material of its first item, or
     * null when it has none, so material positions match group positions. The source type is 2 for
     * a special response and 1 otherwise. Missing input, an empty list or an undecodable entry
     * gives null.
     */
    public static AdResult parseAdResult(JSONObject object) {
        AdGroup group = null;
        Object pending = null;
        if (object == null) {
            return null;
        }
        JSONArray array = object.optJSONArray("ad_info");
        if (array != null && array.length() > 0) {
            JSONObject adInfo = array.optJSONObject(0);
            if (adInfo != null) {
                AdResponse response;
                try {
                    if (!TextUtils.isEmpty(adInfo.toString())) {
                        // Any decoding error is swallowed and leads to a null result.
                        response = new JsonCodec().fromJson(adInfo.toString(), AdResponse.class);
                    } else {
                        response = null;
                    }
                } catch (Exception e) {
                    response = null;
                }
                if (response != null) {
                    boolean special = response.isSpecial();
                    AdResult result = new AdResult();
                    result.sourceType = special ? 2 : 1;
                    if (response.data != null) {
                        group = new AdGroup();
                        // The group's slot list starts empty, so the slot added below is its only
                        // entry.
                        List slots = group.slots = new ArrayList<>();
                        if (response.data != null) {
                            AdSlot slot = new AdSlot();
                            List units = slot.units = new ArrayList<>();
                            AdUnitResp unitResp = response.data;
                            List<AdGroupResp> groupResps;
                            AdUnit unit;
                            if (unitResp != null && (groupResps = unitResp.groups) != null && groupResps.size() != 0) {
                                unit = new AdUnit();
                                unit.unitId = unitResp.getUnitId();
                                unit.materials = new ArrayList<>();
                                for (AdGroupResp groupResp : unitResp.groups) {
                                    List<AdMaterial> materials = unit.materials;
                                    AdMaterial material;
                                    if (groupResp != null) {
                                        List<AdItemResp> items = groupResp.items;
                                        if (items != null && items.size() != 0 && groupResp.items.get(0) != null) {
                                            AdItemResp item = groupResp.items.get(0);
                                            AdDataResp data = item.data;
                                            if (data == null) {
                                                material = null;
                                            } else {
                                                material = buildMaterial(item, data);
                                            }
                                        } else {
                                            material = null;
                                        }
                                    } else {
                                        material = null;
                                    }
                                    materials.add(material);
                                }
                            } else {
                                // A unit without groups is added as null. The slot still has one
                                // entry, and buildAdItem returns null for it.
                                unit = null;
                            }
                            units.add(unit);
                            pending = slot;
                        }
                        slots.add(pending);
                        pending = group;
                    }
                    result.group = group;
                    // valid is set whenever a response decoded, even if it had no data and the
                    // group stays null.
                    result.valid = true;
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Maps one decoded ad item into an AdMaterial. The material gets app download info, tracking
     * urls, the style name the card builders switch on, an AdContent for video playback, the raw
     * material data, and the creative's texts and images. App info is copied field by field into
     * fresh objects twice: once for the material's download and once for the content's.
     */
    private static AdMaterial buildMaterial(AdItemResp item, AdDataResp data) {
        AdMaterial material = new AdMaterial();
        AppResp app = data.app;
        if (app != null) {
            AdMaterial.Download download = new AdMaterial.Download();
            download.appKey = app.appKey;
            // download has just been created, so its appInfo is null here and the copy runs
            // whenever the response carries app info.
            if (app.appInfo != null && download.appInfo == null) {
                AppInfo appInfo = new AppInfo();
                download.appInfo = appInfo;
                AppInfo source = app.appInfo;
                appInfo.appName = source.appName;
                appInfo.versionName = source.versionName;
                appInfo.developerName = source.developerName;
                appInfo.privacyUrl = source.privacyUrl;
                appInfo.permissionUrl = source.permissionUrl;
                appInfo.iconUrl = source.iconUrl;
                if (source.privacy != null) {
                    appInfo.privacy = new AppInfo.Privacy();
                    AppInfo.Privacy target = download.appInfo.privacy;
                    AppInfo.Privacy from = app.appInfo.privacy;
                    target.title = from.title;
                    target.url = from.url;
                }
                if (app.appInfo.permission != null) {
                    download.appInfo.permission = new AppInfo.Permission();
                    AppInfo.Permission target = download.appInfo.permission;
                    AppInfo.Permission from = app.appInfo.permission;
                    target.title = from.title;
                    target.url = from.url;
                }
            }
            material.download = download;
            material.downloadUrl = data.app.downloadUrl;
            // The material's app info is the download's copy, not the response object.
            if (material.appInfo == null) {
                AppInfo appInfo = download.appInfo;
                if (appInfo != null) {
                    material.appInfo = appInfo;
                }
            }
        }
        // Each tracker becomes an object with "show_url" and "click_url". buildAdItem later reads
        // these keys back through collectFieldValues. A JSON error skips that tracker and is
        // logged.
        material.trackUrls = new JSONArray();
        List<Tracker> trackers = data.trackers;
        if (trackers != null && trackers.size() > 0) {
            for (Tracker tracker : data.trackers) {
                String showUrl = tracker.showUrl;
                String clickUrl = tracker.clickUrl;
                JSONObject trackObject = new JSONObject();
                try {
                    trackObject.put("show_url", showUrl);
                    trackObject.put("click_url", clickUrl);
                    material.trackUrls.put(trackObject);
                } catch (JSONException e) {
                    NovelLog.logException(e);
                }
            }
        }
        VideoStyle videoStyle = data.videoStyle;
        int orientation;
        // Without a video style the orientation is 0, which selects the horizontal video styles
        // below.
        if (videoStyle != null) {
            orientation = videoStyle.orientation;
        } else {
            orientation = 0;
        }
        String style = item.style;
        if (!TextUtils.isEmpty(style)) {
            // Server styles map to the card style names. Any unlisted style becomes null, which
            // makes createSingleAdView return null. Orientation 2 selects the vertical video
            // style, and every other value, 3 included, selects the horizontal one;
            // "ad_video_download" with orientation 2 gives "largeVideoDownloadVertical". "banner"
            // keeps its name, and "ad_small_image_download" shares "small" here, unlike in
            // convertAdType.
            switch (style) {
                case "banner":
                    break;
                case "ad_small_image":
                case "ad_small_image_download":
                    style = "small";
                    break;
                case "ad_three_image":
                    style = "three";
                    break;
                case "ad_big_image":
                    style = "large";
                    break;
                case "ad_three_image_download":
                    style = "threeDownload";
                    break;
                case "ad_big_image_download":
                    style = "largeDownload";
                    break;
                case "ad_video_check":
                    if (orientation == 3 || orientation != 2) {
                        style = "largeVideo";
                        break;
                    }
                    style = "largeVideoVertical";
                    break;
                case "ad_video_download":
                    if (orientation == 3 || orientation != 2) {
                        style = "largeVideoDownload";
                        break;
                    }
                    style = "largeVideoDownloadVertical";
                    break;
                default:
                    style = null;
                    break;
            }
        } else {
            style = null;
        }
        material.style = style;
        material.videoOrientation = orientation;
        AdContent content = new AdContent();
        AppResp contentApp = data.app;
        AdContent.Download contentDownload;
        if (contentApp == null) {
            contentDownload = null;
        } else {
            contentDownload = new AdContent.Download();
            contentDownload.appKey = contentApp.appKey;
            contentDownload.appName = contentApp.appName;
            if (contentApp.appInfo != null && contentDownload.appInfo == null) {
                AppInfo appInfo = new AppInfo();
                contentDownload.appInfo = appInfo;
                AppInfo source = contentApp.appInfo;
                appInfo.appName = source.appName;
                appInfo.versionName = source.versionName;
                appInfo.developerName = source.developerName;
                appInfo.privacyUrl = source.privacyUrl;
                appInfo.permissionUrl = source.permissionUrl;
                appInfo.iconUrl = source.iconUrl;
                if (source.privacy != null) {
                    appInfo.privacy = new AppInfo.Privacy();
                    AppInfo.Privacy target = contentDownload.appInfo.privacy;
                    AppInfo.Privacy from = contentApp.appInfo.privacy;
                    target.title = from.title;
                    target.url = from.url;
                }
                if (contentApp.appInfo.permission != null) {
                    contentDownload.appInfo.permission = new AppInfo.Permission();
                    AppInfo.Permission target = contentDownload.appInfo.permission;
                    AppInfo.Permission from = contentApp.appInfo.permission;
                    target.title = from.title;
                    target.url = from.url;
                }
            }
        }
        content.download = contentDownload;
        VideoStyle contentVideoStyle = data.videoStyle;
        if (contentVideoStyle != null) {
            // The duration text is parsed into a long.
            content.videoDuration = NovelUtility.parseLongSafely(contentVideoStyle.duration);
        }
        Creative creative = data.creative;
        if (creative != null) {
            content.title = creative.title;
            content.brandName = creative.brandName;
            content.description = creative.description;
            content.buttonText = creative.buttonText;
        }
        VideoResp videoResp = data.video;
        if (videoResp != null) {
            AdContent.Video video = new AdContent.Video();
            video.width = videoResp.width;
            video.height = videoResp.height;
            video.position = videoResp.position;
            video.bitrate = videoResp.bitrate;
            video.fileSize = videoResp.fileSize;
            video.duration = videoResp.duration;
            video.type = videoResp.type;
            video.description = videoResp.description;
            // The vid is turned into text for the playlist's file name in buildAdData.
            video.vid = String.valueOf(videoResp.vid);
            video.posterUrl = videoResp.posterUrl;
            video.format = videoResp.format;
            video.source = videoResp.source;
            video.videoUrl = videoResp.videoUrl;
            video.quality = videoResp.quality;
            content.video = video;
            content.videoExt = data.video.ext;
            AdContent.Download download = content.download;
            if (download != null) {
                AdContent.Download.Extra extra = download.extra;
                if (extra != null) {
                    content.packageName = extra.packageName;
                }
            }
            content.downloadUrl = data.video.downloadUrl;
        }
        // The card's title, text and image are copied into a fresh content card.
        if (data.card != null) {
            AdContent.Card card = new AdContent.Card();
            content.card = card;
            CardInfo cardInfo = data.card;
            card.title = cardInfo.title;
            card.text = cardInfo.text;
            card.imageUrl = cardInfo.imageUrl;
        }
        AdContent.Download download = content.download;
        if (download != null) {
            AppInfo appInfo = download.appInfo;
            if (appInfo != null) {
                // The content's app info is the content download's own copy, separate from the
                // material's.
                content.appInfo = appInfo;
            }
        }
        material.content = content;
        MaterialData materialData = new MaterialData();
        materialData.creative = data.creative;
        materialData.trackers = data.trackers;
        materialData.card = data.card;
        materialData.videoStyle = data.videoStyle;
        material.materialData = materialData;
        AdContent materialContent = material.content;
        if (materialContent != null) {
            // The item's ext goes onto both the content and the material.
            materialContent.extInfo = item.ext;
        }
        material.extInfo = item.ext;
        Creative materialCreative = data.creative;
        if (materialCreative != null) {
            // The creative id serves as both the material id and its origin id.
            String id = material.id = materialCreative.id;
            material.title = materialCreative.title;
            material.brandName = materialCreative.brandName;
            material.iconUrl = materialCreative.iconUrl;
            material.originId = id;
            List<ImageResp> images = materialCreative.images;
            // Image urls are collected only for a non-empty list; otherwise imageUrls keeps its
            // default.
            if (images != null && images.size() > 0) {
                material.imageUrls = new ArrayList<>();
                for (ImageResp image : data.creative.images) {
                    material.imageUrls.add(image.url);
                }
            }
            Creative latestCreative = data.creative;
            material.description = latestCreative.description;
            material.buttonText = latestCreative.buttonText;
        }
        return material;
    }

    /**
     * Reads the "_data" column of the first matching row, which media and download providers fill
     * with a file path. Returns null when nothing matches or the query fails. The cursor is closed
     * in every case.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Builds download data that opens through a deeplink Uri and an open url. An empty downloadKey
     * falls back to the package name, so key "" with package "com.example.app" gives key
     * "com.example.app".
     */
    public static AdDownloadData createDownloadDataWithUri(String name, String iconUrl, String downloadUrl,
            String downloadKey, String packageName, String extra, Uri deeplinkUri, String openUrl) {
        AdDownloadParams params = new AdDownloadParams();
        params.name = name;
        params.iconUrl = iconUrl;
        params.downloadUrl = downloadUrl;
        params.downloadKey = TextUtils.isEmpty(downloadKey) ? packageName : downloadKey;
        params.packageName = packageName;
        params.extra = extra;
        params.deeplinkUri = deeplinkUri;
        params.openUrl = openUrl;
        return new AdDownloadData(params);
    }

    /**
     * The download task behind an ad's download button: the app's name, icon, package, key and
     * download url, the page the ad shows on and the button's text.
     */
    public static NovelDownloadTask createDownloadTask(String name, String iconUrl, String packageName,
            String key, String downloadUrl, String page, String buttonText) {
        MediaInfo info = new MediaInfo();
        info.title = name;
        // An empty icon url gives no image uri, rather than a Uri parsed from an empty string.
        info.imageUri = TextUtils.isEmpty(iconUrl) ? null : Uri.parse(iconUrl);
        info.source = packageName;
        info.tag = key;
        info.url = downloadUrl;
        info.label = page;
        info.description = buttonText;
        return new NovelDownloadTask(info);
    }

    /**
     * Works like createDownloadDataWithUri, but with a deeplink url string and no open url. The
     * download key falls back to the package name in the same way.
     */
    public static AdDownloadData createDownloadData(String name, String iconUrl, String downloadUrl,
            String downloadKey, String packageName, String extra, String deeplinkUrl) {
        AdDownloadParams params = new AdDownloadParams();
        params.name = name;
        params.iconUrl = iconUrl;
        params.downloadUrl = downloadUrl;
        params.downloadKey = TextUtils.isEmpty(downloadKey) ? packageName : downloadKey;
        params.packageName = packageName;
        params.extra = extra;
        params.deeplinkUrl = deeplinkUrl;
        return new AdDownloadData(params);
    }

    /**
     * The view model of a reader page's ad answer: its first two ad places become the pair's first
     * and second entry, and the pair is named by the answer's compose type. Null without ad data.
     */
    public static ConfigPair buildAdViewModel(app.promo.model.AdResponse response, String bookId,
            String chapterId) {
        if (response == null || response.adData == null || response.adData.ads == null) {
            return null;
        }
        List<app.promo.model.AdConfig> ads = response.adData.ads;
        ResultSet first = ads.size() >= 1 ? buildResultSet(ads.get(0), response.abTest) : null;
        ResultSet second = ads.size() >= 2 ? buildResultSet(ads.get(1), response.abTest) : null;
        // A missing first or second place stays null. The pair's fourth argument is always null in
        // this path.
        return new ConfigPair(response.adData.composeType, first, second, null);
    }

    /**
     * One ad place: the first item of its first section, the item's source, the show and click
     * urls its trackers hold, and the answer's switches. Null when the place has no item.
     */
    public static ResultSet buildResultSet(app.promo.model.AdConfig ad, Flags options) {
        if (ad == null || ad.adInfos == null || ad.adInfos.isEmpty() || ad.adInfos.get(0) == null) {
            return null;
        }
        List<app.promo.model.AdItem> items = ad.adInfos.get(0).items;
        if (items == null || items.isEmpty() || items.get(0) == null) {
            return null;
        }
        app.promo.model.AdItem item = items.get(0);
        // The show and click url lists are read from the item's trackers by key, in tracker order.
        return new ResultSet(item, item.source, collectFieldValues("show_url", item.trackers),
                collectFieldValues("click_url", item.trackers), options);
    }

    /**
     * Builds the item for a slot from its first unit's first material, with show and click urls
     * taken from that material's track list. A null material gives an item with a null material
     * and null url lists. A slot without units or materials gives null.
     */
    public static InnerAdItem buildAdItem(AdSlot slot, InnerAdConfig config) {
        JSONArray noTrackUrls = null;
        if (slot == null) {
            return null;
        }
        List<AdUnit> units = slot.units;
        if (units != null && units.size() > 0) {
            AdUnit unit = units.get(0);
            if (unit != null) {
                List<AdMaterial> materials = unit.materials;
                if (materials != null && materials.size() > 0) {
                    List<AdMaterial> unitMaterials = unit.materials;
                    InnerAdItem item;
                    item = new InnerAdItem(unitMaterials.get(0), unit.unitId,
                            collectFieldValues("show_url", unitMaterials.get(0) == null ? null : unitMaterials.get(0).trackUrls),
                            collectFieldValues("click_url", unitMaterials.get(0) != null ? unitMaterials.get(0).trackUrls : noTrackUrls), config);
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Resolves only intents typed "text/plain" that carry data. Anything else, or a failure while
     * resolving, gives null.
     */
    public static String getPathFromIntent(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getType()) && "text/plain".equals(intent.getType())
                && intent.getData() != null) {
            try {
                return getAbsolutePath(ActivityHolder.getCurrentActivity(), intent.getData());
            } catch (Exception e) {
                NovelLog.logError(e.toString());
                return null;
            }
        }
        return null;
    }

    /** Resolves a content or document uri to a file path, copying the content to a temp file if needed. */
    @SuppressLint("NewApi")
    public static String getAbsolutePath(Activity activity, Uri uri) {
        if (activity != null && uri != null) {
            boolean documentUri = DocumentsContract.isDocumentUri(activity, uri);
            String result = null;
            Uri contentUri = null;
            if (documentUri) {
                // External storage document ids look like "primary:Download/a.txt", and only the
                // primary volume is mapped to the external storage directory plus the relative
                // part. Other volumes fall through to uri.getPath().
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else {
                    // Download documents have numeric ids, looked up in the public downloads
                    // table.
                    if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        return queryDataColumn(activity,
                                ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                NovelUtility.parseLongSafely(documentId)), null, null);
                    }
                    if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        // Media document ids have the form "type:id". An unknown type leaves
                        // contentUri null, so the query fails and the result is null.
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        String mediaType = split[0];
                        if ("image".equals(mediaType)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(mediaType)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(mediaType)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        return queryDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                String dataPath = queryDataColumn(activity, uri, null, null);
                if (!TextUtils.isEmpty(dataPath)) {
                    return dataPath;
                }
                String path = uri.getPath();
                int lastIndexOf;
                String fileName;
                // 47 is the '/' character.
                if (path != null && (lastIndexOf = path.lastIndexOf(47)) != -1) {
                    fileName = path.substring(lastIndexOf + 1);
                } else {
                    fileName = null;
                }
                if (!TextUtils.isEmpty(fileName)) {
                    String tempDir = null;
                    try {
                        // When external storage is unavailable, this lookup throws, tempDir stays
                        // null, and the method returns null.
                        tempDir = NovelRuntime.getAppContext()
                                .getExternalFilesDir("com.example.novelreader").getPath() + File.separator + "temp";
                        File dir = new File(tempDir);
                        if (!dir.exists() || !dir.isDirectory()) {
                            dir.mkdirs();
                        }
                    } catch (Exception e) {
                        NovelLog.logError(e.toString());
                    }
                    if (!TextUtils.isEmpty(tempDir)) {
                        File file = new File(Logger.joinPath(Logger.newBuilder(tempDir),
                                File.separator, fileName));
                        try {
                            InputStream input = activity.getContentResolver().openInputStream(uri);
                            if (input != null) {
                                OutputStream output = new FileOutputStream(file);
                                copyStream(input, output);
                                input.close();
                                output.close();
                            }
                        } catch (Exception e) {
                            NovelLog.logError(e.toString());
                        }
                        result = file.getAbsolutePath();
                    }
                }
                return result;
            }
            // Uris that are neither documents nor content uris, such as file uris, return their
            // path as it is.
            return uri.getPath();
        }
        // A missing activity or uri gives an empty string, not null.
        return "";
    }

    /**
     * The ad's video as a player source: the vid as its id, the title, the poster as its cover and
     * one episode playing the video url; the page source rides along as the payload. Null when the
     * ad has no video info.
     */
    public static TrackWrapper buildAdDataWithType(ContentItem adInfo, String pageSource) {
        if (adInfo == null || adInfo.videoInfo == null) {
            return null;
        }
        ContentItem.Banner video = adInfo.videoInfo;
        VideoAlbum album = new VideoAlbum();
        album.detailId = video.vid;
        album.title = video.title;
        album.coverUrl = video.posterImage;
        album.posterUrl = video.posterImage;
        album.pageUrl = video.pageUrl;
        album.payload = pageSource;
        VideoItem item = new VideoItem();
        item.title = video.title;
        item.playUrl = video.videoUrl;
        album.videoList = new ArrayList<>(1);
        album.videoList.add(item);
        return new TrackWrapper(album);
    }

    /**
     * A null player gives 0; otherwise the player's current position is returned.
     */
    public static int getPlayProgress(NovelBaseVideoPlayer player) {
        int defaultValue = 0;
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    /**
     * Parses the item data's duration text as an int. Null parts, unparsable text, or a value of 0
     * or below all give 0, so "15" gives 15 and "15.5" gives 0.
     */
    public static int getVideoDuration(VideoSeries series) {
        int defaultValue = 0;
        int duration;
        if (series != null) {
            VideoPlayData playData = series.playData;
            if (playData != null && playData.getItemData() != null) {
                String durationText = playData.getItemData().getDuration();
                try {
                    duration = Integer.parseInt(durationText);
                } catch (Exception e) {
                    duration = 0;
                }
            } else {
                duration = 0;
            }
        } else {
            duration = 0;
        }
        return duration > 0 ? duration : defaultValue;
    }

    /**
     * Reads a Lottie point in one of three forms and multiplies both coordinates by scale: bare
     * numbers inside an array the caller already opened, an array [x, y, ...], or an object with
     * "x" and "y". Extra numbers are skipped, so [10, 20, 0] with scale 2 gives (20, 40). Any
     * other token throws.
     */
    public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            // Here the caller has already begun the array. The rest of it is skipped but not
            // closed, and parsePoints closes it.
            case NUMBER: {
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_ARRAY: {
                reader.beginArray();
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.peek() != JsonToken.END_ARRAY) {
                    reader.skipValue();
                }
                reader.endArray();
                return new PointF(x * scale, y * scale);
            }
            // Missing x or y defaults to 0. Each may be a number or an array whose first number is
            // used.
            case BEGIN_OBJECT: {
                reader.beginObject();
                float x = 0.0F;
                float y = 0.0F;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "x":
                            x = valueFromObject(reader);
                            break;
                        case "y":
                            y = valueFromObject(reader);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                return new PointF(x * scale, y * scale);
            }
            default:
                throw new IllegalArgumentException(Logger.newBuilder("Unknown point starts with ")
                        .append(reader.peek()).toString());
        }
    }

    /**
     * An array holds path keyframes, each wrapped with its composition, and they then get their
     * end frames. Any other value is a single static point scaled by dp.
     */
    public static AnimatablePathValue parsePathValue(JsonReader reader, LottieComposition composition)
            throws IOException {
        List list = new ArrayList<>();
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // isObject tells KeyframeParser whether this element is a keyframe object or a
                // plain value.
                boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
                Keyframe keyframe = KeyframeParser.parse(reader, composition, Utils.dpScale(), PathParser.INSTANCE,
                        isObject);
                list.add(new PathKeyframe(composition, keyframe));
            }
            reader.endArray();
            setEndFrames(list);
        } else {
            list.add(new Keyframe(parsePoint(reader, Utils.dpScale())));
        }
        return new AnimatablePathValue(list);
    }

    /**
     * Reads a layer's transform: anchor "a" (only its "k"), position "p", scale "s", rotation "r",
     * opacity "o", and start and end opacity "so" and "eo". A 3D "rz" is skipped with a warning.
     * The braces are optional, so the reader may already sit inside the object.
     */
    public static AnimatableTransform parseTransform(JsonReader reader, LottieComposition composition)
            throws IOException {
        boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
        if (isObject) {
            reader.beginObject();
        }
        AnimatablePathValue anchorPoint = null;
        AnimatableScaleValue scale = null;
        AnimatableIntegerValue opacity = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableFloatValue rotation = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "a":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.nextName().equals("k")) {
                            anchorPoint = parsePathValue(reader, composition);
                            continue;
                        }
                        reader.skipValue();
                    }
                    reader.endObject();
                    break;
                case "p":
                    position = parseSplitPathValue(reader, composition);
                    break;
                case "s":
                    // Scale values are parsed with scale 1, since they are ratios rather than
                    // lengths.
                    scale = new AnimatableScaleValue(parseKeyframes(reader, composition, 1.0F, ScaleXYParser.INSTANCE));
                    break;
                case "rz":
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    reader.skipValue();
                    break;
                case "r":
                    rotation = parseFloatValue(reader, composition, false);
                    break;
                case "o":
                    opacity = parseIntegerValue(reader, composition);
                    break;
                case "so":
                    startOpacity = parseFloatValue(reader, composition, false);
                    break;
                case "eo":
                    endOpacity = parseFloatValue(reader, composition, false);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        if (isObject) {
            reader.endObject();
        }
        // Missing values get defaults: an empty anchor (with a log warning), scale 1 × 1 and a
        // default opacity. Position and rotation stay null.
        if (anchorPoint == null) {
            Log.w("LOTTIE",
                    "Layer has no transform property. You may be using an unsupported layer type such as a camera.");
            anchorPoint = new AnimatablePathValue();
        }
        AnimatableScaleValue scaleValue = scale == null ? new AnimatableScaleValue(new ScaleXY(1.0F, 1.0F)) : scale;
        AnimatableIntegerValue opacityValue = opacity == null ? new AnimatableIntegerValue() : opacity;
        // The last two arguments are always null in this parser.
        return new AnimatableTransform(anchorPoint, position, scaleValue, rotation, opacityValue, startOpacity,
                endOpacity, null, null);
    }

    /**
     * isDp selects dp scaling for lengths, as for split position values. Rotation and opacities
     * pass false and stay unscaled.
     */
    public static AnimatableFloatValue parseFloatValue(JsonReader reader, LottieComposition composition,
            boolean isDp) throws IOException {
        return new AnimatableFloatValue(parseKeyframes(reader, composition, isDp ? Utils.dpScale() : 1.0F,
                FloatParser.INSTANCE));
    }

    /**
     * points is the number of color stops the gradient parser expects.
     */
    public static AnimatableGradientColorValue parseGradientColorValue(JsonReader reader,
            LottieComposition composition, int points) throws IOException {
        return new AnimatableGradientColorValue(parseKeyframes(reader, composition, 1.0F,
                new GradientColorParser(points)));
    }

    /**
     * Passes the status and the value, joined with an empty string, to the download center along
     * with two empty strings. Nothing happens without an instance.
     */
    public static void reportDownloadStatus(int status, int value) {
        String text = Logger.concat(value, "");
        DownloadCenter downloadCenter = DownloadCenter.sInstance;
        if (downloadCenter != null) {
            ((DownloadCenterImpl) downloadCenter).reportStatus(status, text, "", "");
        }
    }

    /**
     * Maps a reader resource name to its drawable through getDrawableById, so every drawable
     * follows the current night mode. Unknown or empty names give null.
     */
    public static Drawable getReaderDrawable(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        switch (name) {
            case "bdreader_chapter_list_group_item_indicator_expand":
                return getDrawableById(R.drawable.bdreader_chapter_list_group_item_indicator_expand);
            case "bdreader_chapter_list_group_item_indicator_normal":
                return getDrawableById(R.drawable.bdreader_chapter_list_group_item_indicator_normal);
            case "bdreader_seekbar_thumb":
                return getDrawableById(R.drawable.bdreader_seekbar_thumb);
            case "bdreader_menu_item_bgcolor_default":
                return getDrawableById(R.drawable.bdreader_menu_item_bgcolor_default);
            case "bdreader_menu_item_bgcolor_green":
                return getDrawableById(R.drawable.bdreader_menu_item_bgcolor_green);
            case "bdreader_menu_item_bgcolor_yellow":
                return getDrawableById(R.drawable.bdreader_menu_item_bgcolor_yellow);
            case "bdreader_menu_item_bgcolor_pink":
                return getDrawableById(R.drawable.bdreader_menu_item_bgcolor_pink);
            case "bdreader_menu_item_bgcolor_gray":
                return getDrawableById(R.drawable.bdreader_menu_item_bgcolor_gray);
            case "bdreader_menu_item_bgcolor_brown":
                return getDrawableById(R.drawable.bdreader_menu_item_bgcolor_brown);
            case "bdreader_chapter_toast_bgcolor": {
                // The resource is cast to GradientDrawable and its fill is replaced with a color
                // resource, which is also resolved for the current mode.
                GradientDrawable drawable = (GradientDrawable) getDrawableById(R.drawable.bdreader_chapter_toast_bgcolor);
                drawable.setColor(getColorById(R.color.GC24));
                return drawable;
            }
            case "bdreader_menu_background": {
                GradientDrawable drawable = (GradientDrawable) getDrawableById(R.drawable.bdreader_menu_background);
                drawable.setColor(getColorById(R.color.GC19));
                return drawable;
            }
            case "bdreader_chapter_detail_skip_icon":
                return getDrawableById(R.drawable.bdreader_chapter_detail_skip_icon);
            case "novel_chapter_sort_icon":
                return getDrawableById(R.drawable.novel_chapter_sort_icon);
            case "novel_chapter_sort_inverse_icon":
                return getDrawableById(R.drawable.novel_chapter_sort_inverse_icon);
            case "novel_chapter_sort_n":
                return getDrawableById(R.drawable.novel_chapter_sort_n);
            case "novel_chapter_sort_inverse":
                return getDrawableById(R.drawable.novel_chapter_sort_inverse);
            case "bdreader_chapter_tab_indicator_bg":
                return getDrawableById(R.drawable.bdreader_chapter_tab_indicator_bg);
            case "bdreader_bookmark_add_null":
                return getDrawableById(R.drawable.bdreader_bookmark_add_null);
            case "bdreader_bookmark_remove":
                return getDrawableById(R.drawable.bdreader_bookmark_remove);
            case "bdreader_bookmark_add":
                return getDrawableById(R.drawable.bdreader_bookmark_add);
            case "bdreader_actionbar_comment_icon":
                return getDrawableById(R.drawable.bdreader_actionbar_comment_icon);
            case "bdreader_actionbar_detail":
                return getDrawableById(R.drawable.bdreader_actionbar_detail);
            case "bdreader_switch_button_turn_on":
                return getDrawableById(R.drawable.bdreader_switch_button_turn_on);
            case "bdreader_switch_button_turn_off":
                return getDrawableById(R.drawable.bdreader_switch_button_turn_off);
            case "novel_download_chapter_all_downloaded_icon":
                return getDrawableById(R.drawable.novel_download_chapter_all_downloaded_icon);
            case "novel_download_chapter_have_select_vip_chapter":
                return getDrawableById(R.drawable.novel_download_chapter_have_select_vip_chapter);
            case "bdreader_actionbar_danmu_close":
                return getDrawableById(R.drawable.bdreader_actionbar_danmu_close);
            case "bdreader_actionbar_danmu_open":
                return getDrawableById(R.drawable.bdreader_actionbar_danmu_open);
            case "bdreader_menu_auto_paging_disable":
                return getDrawableById(R.drawable.bdreader_menu_auto_paging_disable);
            case "novel_voice_play_entrance_guide":
                return getDrawableById(R.drawable.novel_voice_play_entrance_guide);
            case "novel_tts_tone_background":
                return getDrawableById(R.drawable.novel_tts_tone_background);
            case "novel_tts_tone_background_night_select":
                return getDrawableById(R.drawable.novel_tts_tone_background_night_select);
            case "novel_tts_tone_background_night_unselect":
                return getDrawableById(R.drawable.novel_tts_tone_background_night_unselect);
            case "bdreader_bookmark_add_top":
                return getDrawableById(R.drawable.bdreader_bookmark_add_top);
            case "bdreader_bookmark_remove_top":
                return getDrawableById(R.drawable.bdreader_bookmark_remove_top);
            default:
                return null;
        }
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Applies the sRGB transfer function from linear light to the encoded value, so 0.214 gives
     * about 0.5. At or below 0.0031308 the curve is a straight line of slope 12.92.
     */
    public static float linearToSrgb(float linear) {
        return linear <= 0.0031308F ? linear * 12.92F
                : (float) (Math.pow(linear, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
    }

    /**
     * Reads a number given bare or as the first element of an array, skipping the rest of the
     * array. Any other token throws.
     */
    public static float valueFromObject(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY: {
                reader.beginArray();
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return value;
            }
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }

    /**
     * A null player gives 0; otherwise the player's duration is returned.
     */
    public static int getVideoDurationOf(NovelBaseVideoPlayer player) {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    /**
     * Pads single digits to two, so 5 gives "05s" and 12 gives "12s". A negative value takes the
     * padded form but already fills the width, so -3 gives "-3s".
     */
    public static String formatSeconds(int seconds) {
        return String.format(seconds > 9 ? "%ds" : "%02ds", Integer.valueOf(seconds));
    }

    /**
     * Reads an array of point arrays such as [[1,2],[3,4]]. Each inner array is opened and closed
     * here, and parsePoint takes its number branch inside. The loop stops at the first element
     * that is not an array.
     */
    public static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        while (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return points;
    }

    /**
     * Calls Activity's hidden convertFromTranslucent by reflection and reports the outcome to
     * listener. A failing call gives false, a successful one gives true, and false follows if the
     * success callback itself throws. A null listener is not notified.
     */
    public static void convertFromTranslucent(Activity activity, TranslucentConversionListener listener) {
        try {
            Class[] declaredClasses = Activity.class.getDeclaredClasses();
            int length = declaredClasses.length;
            Class listenerClass = null;
            for (int i = 0; i < length; i++) {
                Class declaredClass = declaredClasses[i];
                if (declaredClass.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = declaredClass;
                }
            }
            Method declaredMethod = Activity.class.getDeclaredMethod("convertFromTranslucent");
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(activity);
        } catch (Throwable e) {
            // The listener is cast to TranslucentCallback, so it must implement that type.
            if (listener != null) {
                ((TranslucentCallback) listener).onTranslucentConversionComplete(false);
            }
            return;
        }
        if (listener == null) {
            return;
        }
        TranslucentCallback callback = (TranslucentCallback) listener;
        try {
            callback.onTranslucentConversionComplete(true);
        } catch (Throwable e) {
            ((TranslucentCallback) listener).onTranslucentConversionComplete(false);
        }
    }

    /**
     * Notifies the card only when the group holds exactly one child and that child is a
     * BaseAdView. hideAdView mirrors this rule.
     */
    public static void showAdView(ViewGroup group) {
        if (group != null && group.getChildCount() == 1) {
            View childAt = group.getChildAt(0);
            if (childAt != null && childAt instanceof BaseAdView) {
                ((BaseAdView) childAt).onAdShow();
            }
        }
    }

    /**
     * A null player is ignored; otherwise releasing is left to VideoPlayerUtils.
     */
    public static void releasePlayer(Object player) {
        if (player == null) {
            return;
        }
        VideoPlayerUtils.releasePlayer(player);
    }

    /** Sets each keyframe's end frame to the next keyframe's start frame and drops an empty last keyframe. */
    public static void setEndFrames(List<? extends Keyframe<?>> keyframes) {
        int size = keyframes.size();
        int index = 0;
        int lastIndex;
        while (true) {
            lastIndex = size - 1;
            // For n keyframes, indices 0 to n-2 take their successor's start frame. Start frames
            // 0, 10 and 30 give the first two keyframes end frames 10 and 30.
            if (index >= lastIndex) {
                break;
            }
            Keyframe keyframe = keyframes.get(index);
            index++;
            keyframe.endFrame = keyframes.get(index).startFrame;
        }
        if (keyframes.get(lastIndex).startValue == null) {
            try {
                keyframes.remove(lastIndex);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the vendor's notch utility class and calls its static hasNotchInScreen. A missing
     * class or method is printed and gives false.
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean hasNotch = false;
        try {
            Class notchUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            hasNotch = (Boolean) notchUtil.getMethod("hasNotchInScreen").invoke(notchUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNotch;
    }

    /**
     * Groups card styles into report types. Picture styles give "common", picture download styles
     * "commondownload", video styles "video", and video download styles "videodownload". Unknown
     * or empty styles give null.
     */
    public static String getAdTypeText(String style) {
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        if (!"small".equals(style) && !"large".equals(style) && !"three".equals(style)) {
            if (!"smallDownload".equals(style) && !"largeDownload".equals(style) && !"threeDownload".equals(style)) {
                if (!"largeVideo".equals(style) && !"largeVideoVertical".equals(style)) {
                    if (!"largeVideoDownload".equals(style) && !"largeVideoDownloadVertical".equals(style)) {
                        return null;
                    }
                    return "videodownload";
                }
                return "video";
            }
            return "commondownload";
        }
        return "common";
    }

    /**
     * resId 0 means no resource. Loading goes through getAdjustedResources, so the drawable
     * matches the current night mode.
     */
    public static Drawable getDrawableById(int resId) {
        if (resId == 0) {
            return null;
        }
        Resources resources = getAdjustedResources();
        if (resources != null) {
            return resources.getDrawable(resId);
        }
        return null;
    }

    /**
     * Fallback ROM detection. When Build.DISPLAY contains the checked marker, the display string
     * becomes romVersion and that marker becomes romName. Otherwise romVersion is "unknown" and
     * the manufacturer in upper case is used, so "acme" gives "ACME".
     */
    public static String detectRomName() {
        if ((romVersion = Build.DISPLAY).toUpperCase().contains("FLYME")) {
            romName = "FLYME";
        } else {
            romVersion = "unknown";
            romName = Build.MANUFACTURER.toUpperCase();
        }
        return romName;
    }

    /**
     * Returns the part before "|" only when the text splits into exactly two parts. "a|b" gives
     * "a" and "|b" gives "". "a|b|c" gives null, and "a|" also gives null because split drops
     * trailing empty strings.
     */
    public static String getFirstSegment(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split("\\|");
        if (parts != null && parts.length == 2) {
            return parts[0];
        }
        return null;
    }

    @SuppressLint("PrivateApi")
    public static boolean hasMiuiNotch(Context context) {
        try {
            boolean hasNotch = true;
            Class systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            if (((Integer) systemProperties.getMethod("getInt", String.class, int.class)
                    .invoke(systemProperties, "ro.miui.notch", Integer.valueOf(0))).intValue() == 1) {
                return hasNotch;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inverse of linearToSrgb, so 0.5 gives about 0.214. At or below 0.04045 the value is simply
     * divided by 12.92.
     */
    public static float srgbToLinear(float srgb) {
        return srgb <= 0.04045F ? srgb / 12.92F : (float) Math.pow((srgb + 0.055F) / 1.055F, 2.4000000953674316);
    }

    /**
     * Delegates to LangHelper.lerp with end and start swapped and start repeated, the same
     * argument order evaluateArgb uses.
     */
    public static float lerp(float start, float end, float fraction) {
        return LangHelper.lerp(end, start, fraction, start);
    }

    /** Interpolates two ARGB colors in linear color space. */
    public static int evaluateArgb(float fraction, int startColor, int endColor) {
        // Alpha is interpolated as it stands; only the color channels pass through srgbToLinear
        // and back.
        float startA = (startColor >> 24 & 0xff) / 255.0F;
        float startR = srgbToLinear((startColor >> 16 & 0xff) / 255.0F);
        float startG = srgbToLinear((startColor >> 8 & 0xff) / 255.0F);
        float startB = srgbToLinear((startColor & 0xff) / 255.0F);
        float endR = srgbToLinear((endColor >> 16 & 0xff) / 255.0F);
        float endG = srgbToLinear((endColor >> 8 & 0xff) / 255.0F);
        float endB = srgbToLinear((endColor & 0xff) / 255.0F);
        float a = LangHelper.lerp((endColor >> 24 & 0xff) / 255.0F, startA, fraction, startA);
        float r = LangHelper.lerp(endR, startR, fraction, startR);
        float g = LangHelper.lerp(endG, startG, fraction, startG);
        float b = LangHelper.lerp(endB, startB, fraction, startB);
        float red = linearToSrgb(r) * 255.0F;
        float green = linearToSrgb(g) * 255.0F;
        float blue = linearToSrgb(b) * 255.0F;
        int alphaBits = Math.round(a * 255.0F) << 24;
        // Each channel is rounded and shifted into place, and the parts are ORed, so their order
        // does not matter.
        int argb = Math.round(red) << 16 | alphaBits | Math.round(green) << 8;
        return Math.round(blue) | argb;
    }

    /**
     * Reads an [r, g, b, ...] array of 0 to 1 fractions into an opaque color, truncating each
     * channel, so [1, 0.5, 0] gives 255, 127, 0. A fourth value, such as an alpha, is skipped.
     */
    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        int red = (int) (reader.nextDouble() * 255.0);
        int green = (int) (reader.nextDouble() * 255.0);
        int blue = (int) (reader.nextDouble() * 255.0);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, red, green, blue);
    }

    public static long getMenuAnimDuration(BaseMenuView view) {
        // 240 ms for the default menu style, 200 ms for any other.
        return view.isDefaultStyle() ? 240L : 200L;
    }

    public static PointF addPoints(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }

    /**
     * Loads through getDrawableById, whose resources already match the night mode, and then also
     * sets or clears the night color filter.
     */
    public static Drawable getNightAwareDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        return applyNightFilter(getDrawableById(resId));
    }

    /**
     * Falls back to a drawable of one fixed color when the stub image cannot be loaded. A null
     * context gives null.
     */
    public static Drawable getPlaceholderDrawable(Context context) {
        if (context != null) {
            Drawable drawable;
            try {
                drawable = context.getResources().getDrawable(R.drawable.novel_img_stub);
            } catch (Exception e) {
                drawable = new ColorPlaceholderDrawable(16119285);
            }
            return drawable;
        }
        return null;
    }

    public static BadgeView createBadgeView(Context context, BadgeView.Type type, int left, int top, int right,
            int bottom) {
        BadgeView view = new BadgeView(context);
        // Every badge created here gets the same fixed view id.
        view.setId(R.id.badge_view);
        view.setType(type);
        view.setBadgeMargins(left, top, right, bottom);
        return view;
    }

    /**
     * Picks an element uniformly with a new Random on each call. A null or empty list gives null.
     */
    public static <T> T randomItem(List<T> list) {
        if (list != null && !list.isEmpty()) {
            try {
                return list.get(new Random().nextInt(list.size()));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * All four video styles map to "dibarvideo"; other styles go through getAdTypeText.
     */
    public static String getDibarType(String style) {
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        if (!"largeVideo".equals(style) && !"largeVideoDownload".equals(style) && !"largeVideoDownloadVertical".equals(style)
                && !"largeVideoVertical".equals(style)) {
            return getAdTypeText(style);
        }
        return "dibarvideo";
    }

    /**
     * Maps a server type to a style name, with orientation 2 selecting the vertical video styles.
     * Unlike buildMaterial, "ad_small_image_download" keeps its own "smallDownload" style. Unknown
     * or empty types give null.
     */
    public static String convertAdType(String type, int orientation) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type) {
            case "ad_small_image":
                return "small";
            case "ad_three_image":
                return "three";
            case "ad_big_image":
                return "large";
            case "ad_small_image_download":
                return "smallDownload";
            case "ad_three_image_download":
                return "threeDownload";
            case "ad_big_image_download":
                return "largeDownload";
            case "ad_video_check":
                if (orientation == 2) {
                    return "largeVideoVertical";
                }
                return "largeVideo";
            case "ad_video_download":
                if (orientation == 2) {
                    return "largeVideoDownloadVertical";
                }
                return "largeVideoDownload";
            default:
                return null;
        }
    }

    /**
     * first and second together give "1399", first alone gives "720", and no first gives "1227"
     * whatever second is.
     */
    public static String getAdPosition(boolean first, boolean second) {
        return first ? second ? "1399" : "720" : "1227";
    }

    /**
     * Reads an animatable property. An expression string yields an empty list and a warning.
     * Otherwise the "k" entry is either a static value or an array of keyframe objects, and other
     * keys are skipped. The list then gets its end frames.
     */
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition,
            float scale, ValueParser<T> parser) throws IOException {
        List list = new ArrayList<>();
        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return list;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (!name.equals("k")) {
                reader.skipValue();
                continue;
            }
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                // An array that starts with a number is one static multi-dimensional value, such
                // as [x, y], not a list of keyframes.
                if (reader.peek() == JsonToken.NUMBER) {
                    list.add(KeyframeParser.parse(reader, composition, scale, parser, false));
                } else {
                    while (reader.hasNext()) {
                        list.add(KeyframeParser.parse(reader, composition, scale, parser, true));
                    }
                }
                reader.endArray();
                continue;
            }
            list.add(KeyframeParser.parse(reader, composition, scale, parser, false));
        }
        reader.endObject();
        setEndFrames(list);
        return list;
    }

    /**
     * Collects key's value from each object in the array and skips non-objects. A missing key adds
     * an empty string, so the list keeps one entry per object. An empty key or null array gives
     * null.
     */
    public static List<String> collectFieldValues(String key, JSONArray array) {
        if (!TextUtils.isEmpty(key) && array != null) {
            List<String> values = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    values.add(object.optString(key));
                }
            }
            return values;
        }
        return null;
    }

    /**
     * Creates the ad API once, on first use. The method is synchronized, so concurrent first calls
     * share one instance.
     */
    public static synchronized NovelAdApi getAdApi() {
        if (adApi == null) {
            adApi = new NovelAdApiImpl();
        }
        return adApi;
    }

    /**
     * Same lazy, synchronized creation as getAdApi, for the video ad API.
     */
    public static synchronized NovelVideoAdApi getVideoAdApi() {
        if (videoAdApi == null) {
            videoAdApi = new NovelVideoAdApiImpl();
        }
        return videoAdApi;
    }

    public static void ignoreLogEntry(int code, String message) {
        TextUtils.isEmpty(message);
    }

    /**
     * Makes the activity translucent through Activity's hidden convertToTranslucent. The activity
     * options and the hidden listener interface are fetched by reflection, listener is wrapped in
     * a dynamic proxy of that interface through TranslucentInvocationHandler, and the method is
     * invoked. Any failure reports false to the listener.
     */
    public static void convertToTranslucent(Activity activity, TranslucentConversionListener listener) {
        try {
            Method declaredMethod = Activity.class.getDeclaredMethod("getActivityOptions");
            declaredMethod.setAccessible(true);
            Object options = declaredMethod.invoke(activity);
            Class[] declaredClasses = Activity.class.getDeclaredClasses();
            Class listenerClass = null;
            // The last declared class whose simple name contains the interface name is used. If
            // none matches, building the proxy throws and the failure path runs.
            for (Class declaredClass : declaredClasses) {
                if (declaredClass.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = declaredClass;
                }
            }
            TranslucentInvocationHandler handler = new TranslucentInvocationHandler(listener);
            Object proxy = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class[]{listenerClass}, handler);
            Method convertMethod = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass, ActivityOptions.class);
            convertMethod.setAccessible(true);
            convertMethod.invoke(activity, proxy, options);
        } catch (Throwable e) {
            if (listener != null) {
                ((TranslucentCallback) listener).onTranslucentConversionComplete(false);
            }
        }
    }

    /**
     * fromAlpha and toAlpha are ints, so only whole alpha values such as 0 and 1 can be passed. A
     * null view does nothing.
     */
    public static void startAlphaAnimation(View view, int fromAlpha, int toAlpha, int duration) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{fromAlpha, toAlpha});
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Animates the view's background between two colors with ArgbEvaluator, passing the end events
     * to callback. Errors are logged, not thrown.
     */
    public static void startBackgroundColorAnimation(View view, int fromColor, int toColor, int duration,
            AnimationCallback callback) {
        if (view == null) {
            return;
        }
        try {
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            animator.addUpdateListener(new BackgroundColorUpdater(view));
            animator.addListener(new AnimationCallbackAdapter(callback));
            animator.setDuration(duration);
            animator.start();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * Mirrors showAdView, but calls onAdHide.
     */
    public static void hideAdView(ViewGroup group) {
        if (group != null && group.getChildCount() == 1) {
            View childAt = group.getChildAt(0);
            if (childAt != null && childAt instanceof BaseAdView) {
                ((BaseAdView) childAt).onAdHide();
            }
        }
    }

    /**
     * Cross-fades from one resource image to another, with the first fading out as the second
     * fades in. Errors such as a missing resource are logged.
     */
    public static void startImageTransition(ImageView view, int fromResId, int toResId, int duration) {
        if (view == null) {
            return;
        }
        try {
            TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{NovelRuntime.getAppContext()
                    .getResources().getDrawable(fromResId),
                    NovelRuntime.getAppContext().getResources().getDrawable(toResId)});
            drawable.setCrossFadeEnabled(true);
            view.setImageDrawable(drawable);
            drawable.startTransition(duration);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * Animates the text color with ArgbEvaluator. Errors are logged, not thrown.
     */
    public static void startTextColorAnimation(TextView view, int fromColor, int toColor, int duration) {
        if (view == null) {
            return;
        }
        try {
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            animator.addUpdateListener(new TextColorUpdater(view));
            animator.setDuration(duration);
            animator.start();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * An empty url leaves the current image in place. Parse or load errors are logged.
     */
    public static void loadImage(NovelContainerImageView view, String url, int placeholder) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            view.setImageURI(uri);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * Copies in 2048-byte chunks until end of stream and flushes at the end. Closing the buffers
     * also closes both given streams, so a caller's own close calls afterwards act on already
     * closed streams. Read or write errors end the copy, are printed and are not rethrown.
     */
    public static void copyStream(InputStream input, OutputStream output) {
        byte[] buffer = new byte[2048];
        BufferedInputStream bufferedInput = new BufferedInputStream(input, 2048);
        BufferedOutputStream bufferedOutput = new BufferedOutputStream(output, 2048);
        try {
            while (true) {
                int read = bufferedInput.read(buffer, 0, 2048);
                if (read == -1) {
                    break;
                }
                bufferedOutput.write(buffer, 0, read);
            }
            bufferedOutput.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedOutput.close();
            } catch (IOException e) {
                e.getMessage();
            }
            try {
                bufferedInput.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Empties the unthemed-entries map of a framework ThemedResourceCache object. The class and
     * field are looked up once and cached. A failed lookup is logged once, and later calls then
     * return at once.
     */
    public static void clearThemedResourceCache(Object cache) {
        if (!themedResourceCacheClassResolved) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException e) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e);
            }
            themedResourceCacheClassResolved = true;
        }
        Class cacheClass = themedResourceCacheClass;
        if (cacheClass == null) {
            return;
        }
        if (!unthemedEntriesResolved) {
            try {
                (unthemedEntriesField = cacheClass.getDeclaredField("mUnthemedEntries")).setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e);
            }
            unthemedEntriesResolved = true;
        }
        Field field = unthemedEntriesField;
        if (field == null) {
            return;
        }
        LongSparseArray entries = null;
        try {
            entries = (LongSparseArray) field.get(cache);
        } catch (IllegalAccessException e) {
            Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e);
        }
        if (entries != null) {
            entries.clear();
        }
    }

    /**
     * Does nothing unless both the player and the listener are given.
     */
    public static void addPlayerListener(Object player, PlayerEventListener listener) {
        if (player != null && listener != null) {
            VideoPlayerUtils.addPlayerListener(player, listener);
        }
    }

    /**
     * Opens url in the in-app page activity with an "adFlag" JSON holding name, icon, ext and
     * business "novel". If building that JSON fails, the flag is empty. FLAG_ACTIVITY_NEW_TASK is
     * needed because an app context, not an activity, starts the page.
     */
    public static void openAdLandingPage(String url, String name, String icon, String ext) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String adFlag;
        try {
            JSONObject object = new JSONObject();
            object.put("name", name);
            object.put("icon", icon);
            object.put("ext", ext);
            object.put("business", "novel");
            adFlag = object.toString();
        } catch (Exception e) {
            try {
                NovelLog.logError(e.toString());
                adFlag = "";
            } catch (Exception logError) {
                NovelLog.logError(logError.toString());
                return;
            }
        }
        try {
            Intent intent = new Intent();
            intent.setClass(NovelRuntime.getAppContext(), NovelObnoVikActivity.class);
            intent.putExtra("bdsb_light_start_url", url);
            intent.putExtra("adFlag", adFlag);
            intent.putExtra("lp_org_type", "ad");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NetworkUtils.startActivitySafely(NovelRuntime.getAppContext(), intent);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * Fills a chapter button from a server object according to type. Types "1" and "3" update an
     * existing button only, key by key. Type "2" creates the second button if needed, but only
     * when btn_content is non-empty. Keys absent from the object keep their earlier values, and
     * unknown types change nothing.
     */
    public static void parseButtonConfig(String type, ChapterButtonConfig config, JSONObject object) {
        switch (type) {
            case "1": {
                ChapterButtonConfig.ButtonInfo button = config.firstButton;
                if (button != null) {
                    if (object.has("btn_content")) {
                        button.btnContent = object.optString("btn_content");
                    }
                    if (object.has("tip_content")) {
                        // tip_content counts as true only for the string "1".
                        button.tipContent = "1".equals(object.optString("tip_content"));
                    }
                    if (object.has("extInfo")) {
                        JSONObject extInfo = object.optJSONObject("extInfo");
                        if (extInfo != null) {
                            if (extInfo.has("bookName")) {
                                button.bookName = extInfo.optString("bookName");
                            }
                            if (extInfo.has("author")) {
                                button.author = extInfo.optString("author");
                            }
                            if (extInfo.has("coverImage")) {
                                button.coverImage = extInfo.optString("coverImage");
                            }
                            if (extInfo.has("isInShelf")) {
                                // isInShelf is true only for the integer 1.
                                button.isInShelf = extInfo.optInt("isInShelf") == 1;
                            }
                            if (extInfo.has("lastChapterName")) {
                                button.lastChapterName = extInfo.optString("lastChapterName");
                            }
                            if (extInfo.has("gid")) {
                                button.gid = extInfo.optString("gid");
                            }
                            if (extInfo.has("cardData")) {
                                button.cardData = extInfo.optString("cardData");
                            }
                            if (extInfo.has("removeToast")) {
                                button.removeToast = extInfo.optBoolean("removeToast");
                            }
                        }
                    }
                }
                break;
            }
            case "2":
                if (!TextUtils.isEmpty(object.optString("btn_content"))) {
                    ChapterButtonConfig.ButtonInfo button = config.secondButton;
                    if (button == null) {
                        button = new ChapterButtonConfig.ButtonInfo();
                        config.secondButton = button;
                    }
                    button.type = type;
                    if (object.has("btn_content")) {
                        button.btnContent = object.optString("btn_content");
                    }
                    if (object.has("rule_doc")) {
                        button.ruleDoc = object.optString("rule_doc");
                    }
                    if (object.has("clicktype")) {
                        button.clickType = object.optString("clicktype");
                    }
                }
                break;
            case "3": {
                ChapterButtonConfig.ButtonInfo button = config.thirdButton;
                if (button != null) {
                    if (object.has("btn_content")) {
                        button.btnContent = object.optString("btn_content");
                    }
                    if (object.has("tip_content")) {
                        button.tipContent = "1".equals(object.optString("tip_content"));
                    }
                    if (object.has("scheme")) {
                        button.scheme = object.optString("scheme");
                    }
                    if (object.has("extInfo")) {
                        JSONObject extInfo = object.optJSONObject("extInfo");
                        if (extInfo != null) {
                            if (extInfo.has("bookName")) {
                                button.bookName = extInfo.optString("bookName");
                            }
                            if (extInfo.has("author")) {
                                button.author = extInfo.optString("author");
                            }
                            if (extInfo.has("coverImage")) {
                                button.coverImage = extInfo.optString("coverImage");
                            }
                            if (extInfo.has("lastChapterName")) {
                                button.lastChapterName = extInfo.optString("lastChapterName");
                            }
                            if (extInfo.has("gid")) {
                                button.gid = extInfo.optString("gid");
                            }
                            if (extInfo.has("cardData")) {
                                button.cardData = extInfo.optString("cardData");
                            }
                            if (extInfo.has("removeToast")) {
                                button.removeToast = extInfo.optBoolean("removeToast");
                            }
                            if (extInfo.has("cid")) {
                                button.cid = extInfo.optString("cid");
                            }
                            if (extInfo.has("isLastChapter")) {
                                button.isLastChapter = extInfo.optInt("isLastChapter") == 1;
                            }
                            if (extInfo.has("chapter")) {
                                button.chapter = extInfo.optString("chapter");
                            }
                            if (extInfo.has("free")) {
                                button.free = extInfo.optInt("free");
                            }
                            if (extInfo.has("from")) {
                                button.from = extInfo.optString("from");
                            }
                            if (extInfo.has("query")) {
                                button.query = extInfo.optString("query");
                            }
                            if (extInfo.has("slog")) {
                                button.slog = extInfo.optString("slog");
                            }
                            // slog is a JSON string whose "fromaction" becomes the config's
                            // fromAction. A slog that is not JSON is printed and leaves fromAction
                            // unchanged.
                            try {
                                if (!TextUtils.isEmpty(button.slog)) {
                                    config.fromAction = new JSONObject(button.slog).optString("fromaction");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Adds the content's resolved key path to the accumulator when its name matches keyPath at
     * this depth.
     */
    public static void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
            KeyPath currentPartialKeyPath, KeyPathElementContent content) {
        if (keyPath.matches(content.getName(), depth)) {
            accumulator.add(currentPartialKeyPath.addKey(content.getName()).resolve(content));
        }
    }

    /**
     * Works like isFastClick with a caller-chosen interval and its own timestamp. With interval
     * 1000, a call 400 ms after the last accepted one is rejected and the timestamp stays.
     */
    public static boolean isThrottled(long interval) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastIntervalClickTime;
        if (elapsed > 0L && elapsed < interval) {
            return true;
        }
        lastIntervalClickTime = currentTimeMillis;
        return false;
    }

    /**
     * Gives 0 for resId 0 or when there are no resources; 0 is also fully transparent black.
     * Otherwise the color is resolved for the current night mode.
     */
    public static int getColorById(int resId) {
        if (resId == 0) {
            return 0;
        }
        Resources resources = getAdjustedResources();
        if (resources != null) {
            return resources.getColor(resId);
        }
        return 0;
    }

    /**
     * Same grouping as getAdTypeText, keyed by the server's type names. Unknown or empty types
     * give null.
     */
    public static String getAdTypeCategory(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (!"ad_small_image".equals(type) && !"ad_big_image".equals(type) && !"ad_three_image".equals(type)) {
            if (!"ad_small_image_download".equals(type) && !"ad_big_image_download".equals(type)
                    && !"ad_three_image_download".equals(type)) {
                if ("ad_video_check".equals(type)) {
                    return "video";
                }
                if ("ad_video_download".equals(type)) {
                    return "videodownload";
                }
                return null;
            }
            return "commondownload";
        }
        return "common";
    }

    /**
     * Replaces any existing layout transition with a default one lasting 250 ms. A null group does
     * nothing.
     */
    public static void enableLayoutAnimation(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(250L);
        viewGroup.setLayoutTransition(layoutTransition);
    }

    @SuppressLint("PrivateApi")
    public static boolean hasVivoNotch(Context context) {
        boolean hasNotch = false;
        try {
            Class ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            hasNotch = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNotch;
    }

    public static int getCoverLayerColor() {
        return getColorById(R.color.ui_cover_layer_color);
    }

    /**
     * Runs the getprop command and returns its first output line. An IOException gives null. The
     * reader is closed in the try and again in finally, and closing a closed reader does nothing.
     */
    public static String getSystemProperty(String name) {
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + name);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException e) {
            Log.e("Rom", "Unable to read prop " + name, e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens url in the same in-app page activity as openAdLandingPage, without the ad extras. An
     * empty url does nothing.
     */
    public static void openObnoVik(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClass(NovelRuntime.getAppContext(), NovelObnoVikActivity.class);
            intent.putExtra("bdsb_light_start_url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NetworkUtils.startActivitySafely(NovelRuntime.getAppContext(), intent);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /** owner's listener hears the host's night mode changes until recycleObject(owner). */
    public static void bindAdObject(Object owner, app.reader.core.bridge.theme.ToggleListener listener) {
        app.host.runtime.ServiceRegistry.dispatchEvent(owner,
                new app.reader.core.bridge.theme.ToggleDelegate(listener));
    }

    public static void recycleObject(Object owner) {
        app.host.runtime.ServiceRegistry.postEvent(owner);
    }
}
