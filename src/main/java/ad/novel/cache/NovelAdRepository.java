/*
 * Caches ad configuration and requests ads for the novel reader, keeping everything in static
 * state reached through INSTANCE. Book-level configs are keyed by book id, and chapter-level
 * configs by a key built from book id and chapter index; reset() empties both maps, the preload
 * stack and the extra info together. Each ad request starts a flow and attaches a callback
 * wrapping the caller's lambdas, and it calls onError at once when the task refuses to send.
 * setGidAndPreload stores the gid used by requestGidAd and then calls preloadAds, which the
 * volatile isPreloading flag guards.
 */
package ad.novel.cache;

import app.ad.data.AdItem;

import app.lambda.flow.FlagsArityOneLambda;
import app.lambda.flow.FlagsLambda;
import app.lambda.flow.PairLambda;
import app.lambda.flow.TripleLambda;

import app.novel.ad.NovelUtils;
import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.BaseTask;
import app.novel.reader.NovelReaderAdHelper;
import app.novel.reader.NovelUtility;
import app.player.base.VideoPlayerApi;
import app.promo.model.AdResponse;
import app.reader.data.ReaderServiceHolder;
import reader.manager.BookInfo;

import novel.task.AdTask;
import novel.task.RewardAdTask;
import app.module.novel.reader.cache.model.PiratedAdResponse;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NovelAdRepository {
    /**
     * Query sent with pirated-ad requests unless the current book is pirated and supplies its own
     * query; set through setAdRequestQuery.
     */
    public static String mAdRequestQueryStr = "";
    /**
     * Book-level configs keyed by bookId; written only by putBookConfig, which skips blank ids.
     */
    public static ConcurrentHashMap<String, ChapterAdConfig> adConfigsByBook;
    /**
     * Chapter-level configs keyed by the joinKey result for the book followed by the chapter
     * index.
     */
    public static final ConcurrentHashMap<String, ChapterAdConfig> adConfigsByKey;
    /**
     * Gid sent by requestGidAd; replaced by setGidAndPreload and left unchanged by reset().
     */
    public static String bookGid = "";
    public static AdExtraInfo extraInfo;

    public static final NovelAdRepository INSTANCE;
    /**
     * Set when preloadAds starts a request and cleared by reset(); while it is set, preloadAds
     * returns without doing anything. It is volatile so that a value written on one thread is seen
     * by others.
     */
    public static volatile boolean isPreloading;
    /**
     * preloadAds compares its size with the requested count; reset() clears it.
     */
    public static final Stack<AdResponse> preloadStack;

    // Bits in mask select the default value for the matching argument.
    public static /* synthetic */ void preloadAds$default(NovelAdRepository repository, boolean isPirated, int counts, int cachedCount, int mask) {
        // Defaults are isPirated false, counts 3 and cachedCount 6. For example, mask 4 keeps the
        // first two arguments and replaces cachedCount with 6.
        repository.preloadAds((mask & 1) != 0 ? false : isPirated, (mask & 2) != 0 ? 3 : counts, (mask & 4) != 0 ? 6 : cachedCount);
    }

    static {
        NovelAdRepository novelAdRepository = new NovelAdRepository();
        INSTANCE = novelAdRepository;
        preloadStack = new Stack<>();
        adConfigsByKey = new ConcurrentHashMap<>();
        adConfigsByBook = new ConcurrentHashMap<>();
    }

    /**
     * Returns null when bookId is null, empty or whitespace-only, or when no book-level config is
     * stored.
     */
    public final String getSourceType(String bookId) {
        ChapterAdConfig bookConf;
        boolean bookIdEmpty = false;
        if (bookId != null && !StringsKt.isBlank(bookId)) {
            bookIdEmpty = false;
        } else {
            bookIdEmpty = true;
        }
        if (bookIdEmpty) {
            return null;
        }
        bookConf = getBookConfig(bookId);
        return bookConf != null ? bookConf.sourceType : null;
    }

    public final ChapterAdConfig getChapterConfig(String bookId, int chapterIndex) {
        boolean bookIdEmpty = false;
        if (bookId != null && !StringsKt.isBlank(bookId)) {
            bookIdEmpty = false;
        } else {
            bookIdEmpty = true;
        }
        if (bookIdEmpty) {
            return null;
        }
        // This key must be built the same way as in putChapterConfig, or a stored config will not
        // be found.
        return adConfigsByKey.get(Logger.joinKey(bookId, "-") + chapterIndex);
    }

    public final ChapterAdConfig getBookConfig(String bookId) {
        boolean bookIdEmpty = false;
        if (bookId != null && !StringsKt.isBlank(bookId)) {
            bookIdEmpty = false;
        } else {
            bookIdEmpty = true;
        }
        if (bookIdEmpty) {
            return null;
        }
        return adConfigsByBook.get(bookId);
    }

    public final ChapterAdConfig findChapterConfig(String bookId, String chapterId) {
        boolean bookIdEmpty = false;
        if (bookId != null && !StringsKt.isBlank(bookId)) {
            bookIdEmpty = false;
        } else {
            bookIdEmpty = true;
        }
        ChapterAdConfig result = null;
        if (bookIdEmpty) {
            return null;
        }
        boolean chapterIdEmpty = false;
        // A null, empty or blank chapterId also yields null, without scanning.
        if (chapterId == null || StringsKt.isBlank(chapterId)) {
            chapterIdEmpty = true;
        }
        if (chapterIdEmpty) {
            return null;
        }

        // Scans every chapter entry linearly, because the map is keyed by index and not by
        // chapterId. It returns the first config whose bookId and chapterId both match;
        // ConcurrentHashMap iteration order is unspecified, so if several entries match, which one
        // is returned is not fixed.
        Set<Map.Entry<String, ChapterAdConfig>> entrySet = adConfigsByKey.entrySet();
        Iterator<Map.Entry<String, ChapterAdConfig>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            ChapterAdConfig cfg = iterator.next().getValue();
            if (Intrinsics.areEqual(cfg.bookId, bookId)) {
                if (Intrinsics.areEqual(cfg.chapterId, chapterId)) {
                    result = cfg;
                    break;
                }
            }
        }

        return result;
    }

    public final AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /**
     * A null config, or one with a blank bookId, is dropped without notice; a later config for the
     * same book replaces the earlier one.
     */
    public final void putBookConfig(ChapterAdConfig config) {
        boolean bookIdEmpty = false;
        if (config != null) {
            String bookId = config.bookId;
            if (bookId != null && !StringsKt.isBlank(bookId)) {
                bookIdEmpty = false;
            } else {
                bookIdEmpty = true;
            }
            if (!bookIdEmpty) {
                adConfigsByBook.put(config.bookId, config);
            }
        }
    }

    public final void putChapterConfig(ChapterAdConfig config) {
        boolean bookIdEmpty = false;
        if (config != null) {
            String bookId = config.bookId;
            if (bookId != null && !StringsKt.isBlank(bookId)) {
                bookIdEmpty = false;
            } else {
                bookIdEmpty = true;
            }
            if (!bookIdEmpty) {
                // The key is the joinKey result for bookId followed by chapterIndex, the form that
                // getChapterConfig and removeChapterConfig look up; a config with the same book
                // and index replaces the earlier entry.
                adConfigsByKey.put(Logger.newBuilder(Logger.joinKey(config.bookId, "-")).append(config.chapterIndex).toString(), config);
            }
        }
    }

    public final void preloadAds(boolean isPirated, int counts, int cachedCount) {
        if (isPreloading) {
            return;
        }

        // A cachedCount of zero or less turns preloading off entirely.
        if (cachedCount <= 0) {
            return;
        }

        // Requests only while the stack holds fewer than counts responses: with counts 3, sizes 0
        // to 2 trigger a request and sizes of 3 or more do nothing. The flag is raised before the
        // request, so a second call made meanwhile returns early.
        if (preloadStack.isEmpty() || preloadStack.size() < counts) {
            isPreloading = true;
            if (isPirated) {
                NovelReaderAdHelper.reportEncodeReader("preloading");
            } else {
                NovelReaderAdHelper.reportReaderPage("preloading");
            }

            // Both lambdas receive this call's isPirated, counts and cachedCount. A pirated
            // request also sends counts as the number of banners, while a gid request uses
            // bookGid.
            FlagsArityOneLambda successLambda = new FlagsArityOneLambda(isPirated, counts, cachedCount);
            FlagsLambda failureLambda = new FlagsLambda(isPirated, counts, cachedCount);
            if (isPirated) {
                this.requestPiratedAd(counts, successLambda, failureLambda);
            } else {
                this.requestGidAd(successLambda, failureLambda);
            }
        }
    }

    public final void removeChapterConfig(String bookId, int chapterIndex) {
        boolean bookIdEmpty = false;
        if (bookId != null && !StringsKt.isBlank(bookId)) {
            bookIdEmpty = false;
        } else {
            bookIdEmpty = true;
        }
        if (bookIdEmpty) {
            return;
        }
        adConfigsByKey.remove(Logger.joinKey(bookId, "-") + chapterIndex);
    }

    public final void requestNovelAd(Function1<? super AdItem, Unit> onSuccess, Function0<Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        BaseTask task = new RewardAdTask(AdForceHelper.buildReportJson("" + NovelUtility.getCurrentGid()));
        FlowWrapper flow = VideoPlayerApi.PlayerHelper.getBookStore().beginFlow2("932");
        // The callback is set before requestAd; when requestAd returns false, onError runs here
        // directly and no report is sent.
        task.callback = new AdRequestCallback(onError, flow, onSuccess);
        if (!task.requestAd()) {
            onError.invoke();
        }
    }

    public final void requestPiratedAd(int count, Function1<? super AdResponse, Unit> onSuccess, Function0<Unit> onError) {
        JSONObject reportJson = null;
        JSONObject novelObj;
        FlowWrapper flow = VideoPlayerApi.PlayerHelper.getBookStore().beginFlow2("932");
        String adQuery = mAdRequestQueryStr;
        BookInfo book;

        try {
            reportJson = new JSONObject(AdForceHelper.buildDeviceInfoJson());
            // The device-info JSON must hold a "novel" object; query and adbanner_num are written
            // into it and may then be overridden for the current book.
            novelObj = reportJson.optJSONObject("novel");
            novelObj.put("query", adQuery);
            novelObj.put("adbanner_num", count);
            book = ReaderServiceHolder.repository.currentBook;
            if (book != null) {
                // For a pirated current book, the gid is sent blank, together with the author, the
                // book's own query and fromaction "hijack"; otherwise the book's gid is sent. With
                // no current book, only the query and the count are set.
                if (book.isPirated) {
                    novelObj.put("gid", "");
                    novelObj.put("author", book.author);
                    novelObj.put("query", book.query);
                    novelObj.put("fromaction", "hijack");
                } else {
                    novelObj.put("gid", book.gid);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Throws when reportJson is still null, which happens when the device-info string does not
        // parse as JSON.
        Intrinsics.checkNotNullExpressionValue(reportJson, "NovelAdUtils.getPiratedA\u2026ount, mAdRequestQueryStr)");

        // The response is parsed as PiratedAdResponse; the success handler receives onSuccess,
        // onError and the flow, and the failure handler receives onError and the flow.
        NovelUtils.postAction("piratedad", 1302, reportJson, PiratedAdResponse.class, new TripleLambda(onSuccess, onError, flow), new PairLambda(onError, flow));
    }

    public final void requestGidAd(Function1<? super AdResponse, Unit> onSuccess, Function0<Unit> onError) {
        // Uses bookGid as stored by setGidAndPreload, not the reader's current gid.
        BaseTask task = new AdTask(AdForceHelper.buildReportJson(bookGid));
        FlowWrapper flow = VideoPlayerApi.PlayerHelper.getBookStore().beginFlow2("932");
        task.callback = new ChapterAdCallback(onError, flow, onSuccess);
        if (!task.requestAd()) {
            onError.invoke();
        }
    }

    public final void requestChapterEndAd(Function1<? super AdItem, Unit> onSuccess, Function0<Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // This plain report body is the fallback that is sent if wrapping it below fails.
        String adPostParams = AdForceHelper.buildReportJson("" + NovelUtility.getCurrentGid());
        try {
            adPostParams = AdForceHelper.buildReportJson("" + NovelUtility.getCurrentGid());
            JSONObject adPostBody = new JSONObject(adPostParams);
            JSONObject novelObj = new JSONObject();
            // Adds extra_info with page_type "na_chapter_end_reward" to the body; on any exception
            // the error is logged and the unwrapped body is sent.
            novelObj.put("page_type", "na_chapter_end_reward");
            adPostBody.put("extra_info", novelObj);
            adPostParams = adPostBody.toString();
        } catch(Exception e) {
            NovelLog.logError(e.toString());
        }
        BaseTask task = new RewardAdTask(adPostParams);
        FlowWrapper flow = VideoPlayerApi.PlayerHelper.getBookStore().beginFlow2("932");
        task.callback = new InterstitialAdCallback(onError, flow, onSuccess);
        if (!task.requestAd()) {
            onError.invoke();
        }
    }

    public final void requestTtsRewardAd(Function1<? super AdItem, Unit> onSuccess, Function0<Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        String adPostParams = AdForceHelper.buildReportJson("" + NovelUtility.getCurrentGid());
        try {
            adPostParams = AdForceHelper.buildReportJson("" + NovelUtility.getCurrentGid());
            JSONObject adPostBody = new JSONObject(adPostParams);
            JSONObject novelObj = new JSONObject();
            // Built like the chapter-end request, but tagged "na_tts_reward" and answered through
            // FeedAdCallback.
            novelObj.put("page_type", "na_tts_reward");
            adPostBody.put("extra_info", novelObj);
            adPostParams = adPostBody.toString();
        } catch(Exception e) {
            NovelLog.logError(e.toString());
        }
        BaseTask task = new RewardAdTask(adPostParams);
        FlowWrapper flow = VideoPlayerApi.PlayerHelper.getBookStore().beginFlow2("932");
        task.callback = new FeedAdCallback(onError, flow, onSuccess);
        if (!task.requestAd()) {
            onError.invoke();
        }
    }

    public final void requestMultiRolesRewardAd(Function1<? super AdItem, Unit> onSuccess, Function0<Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        String adPostParams = AdForceHelper.buildReportJson("" + NovelUtility.getCurrentGid());
        try {
            adPostParams = AdForceHelper.buildReportJson("" + NovelUtility.getCurrentGid());
            JSONObject adPostBody = new JSONObject(adPostParams);
            JSONObject novelObj = new JSONObject();
            // Tagged "na_tts_multiroles_reward" and answered through SplashAdCallback.
            novelObj.put("page_type", "na_tts_multiroles_reward");
            adPostBody.put("extra_info", novelObj);
            adPostParams = adPostBody.toString();
        } catch(Exception e) {
            NovelLog.logError(e.toString());
        }
        BaseTask task = new RewardAdTask(adPostParams);
        FlowWrapper flow = VideoPlayerApi.PlayerHelper.getBookStore().beginFlow2("932");
        task.callback = new SplashAdCallback(onError, flow, onSuccess);
        if (!task.requestAd()) {
            onError.invoke();
        }
    }

    public final void reset() {
        // Clears the caches and the preload flag so the next preloadAds can run; bookGid and
        // mAdRequestQueryStr keep their values.
        preloadStack.clear();
        adConfigsByKey.clear();
        adConfigsByBook.clear();
        extraInfo = null;
        isPreloading = false;
        NovelLog.logDebug("noveladrepository clear");
    }

    public final void setAdRequestQuery(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        mAdRequestQueryStr = query;
    }

    public final void setExtraInfo(AdExtraInfo adExtraInfo) {
        Intrinsics.checkNotNullParameter(adExtraInfo, "adExtraInfo");
        // Replaces the value that getExtraInfo returns; reset() sets it back to null.
        extraInfo = adExtraInfo;
    }

    public final void setGidAndPreload(boolean isPirated, String gid) {
        Intrinsics.checkNotNullParameter(gid, "gid");
        bookGid = gid;
        // Passes 0 for cachedCount but with mask 4, so cachedCount becomes 6. counts is 3 for
        // pirated books and 1 otherwise, so a non-pirated book preloads only while the stack is
        // empty.
        preloadAds$default(this, isPirated, isPirated ? 3 : 1, 0, 4);
    }
}
