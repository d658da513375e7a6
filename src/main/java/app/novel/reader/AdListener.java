/*
 * Ends one chapter content request. Both callbacks first report how long the request took, then
 * onEmpty fails at once, while onSuccess tests the response in a fixed order and the first
 * matching branch returns. Each branch passes a code and an optional payload to
 * ReaderManager.logEvent, fetching ReaderManager afresh from callbackImpl.appContext each time.
 * Statuses 300 and 103, and any status not matched earlier, go on to
 * callbackImpl.loadChapterFromCdn instead. Every field is final and set in the constructor, so one
 * instance carries the context of exactly one request.
 */
package app.novel.reader;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;
import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.base.runtime.ActivityHolder;
import novel.ad.util.NovelAdUtils;
import app.novel.discovery.ui.NovelLog;
import app.novel.discovery.ui.ReaderStats;
import app.db.download.SearchBoxDownloadDao;
import app.novel.pay.NovelPayManager;
import ad.novel.cache.AdForceHelper;
import ad.novel.cache.ChapterAdConfig;
import ad.novel.cache.NovelAdRepository;
import app.promo.model.ChapterInfo;
import app.novel.net.callback.TaskCallback;
import app.reader.voice.VoiceController;

/**
 * Handles the result of one chapter content request and routes it by status to
 * ReaderManager.logEvent under this requestId. Every path that ends the request, success or
 * failure, reports through logEvent or loadChapterFromCdn.
 */
public class AdListener implements TaskCallback<ChapterInfo> {
    /**
     * Gives access to appContext, which is used to reach the ReaderManager singleton, and to the
     * CDN loader that ends the fall-through path.
     */
    public final DataServiceCallbackImpl callbackImpl;
    /**
     * Start time in milliseconds; each callback reports now minus this value as a decimal string.
     */
    public final long requestStartTime;
    public final BookInfo bookInfo;
    public final String chapterId;
    /**
     * Book key for the download record refresh, the logged id and the catalog load.
     */
    public final long gid;
    public final long requestId;
    /**
     * When true, a response is kept even if its status is neither 100 nor 103 and it is not for
     * the current chapter.
     */
    public final boolean forceAccept;
    /**
     * Only chapterIndex is read. Matching ReaderManager.getPageCount() is what marks this as the
     * current chapter in the checks below.
     */
    public final ChapterStyle chapterStyle;
    public final String chapterName;
    /**
     * Read only when the response is handed to loadChapterFromCdn.
     */
    public final boolean isPrefetch;

    public AdListener(DataServiceCallbackImpl callbackImpl, long requestStartTime, BookInfo bookInfo, String chapterId,
            long gid, long requestId, boolean forceAccept, ChapterStyle chapterStyle, String chapterName,
            boolean isPrefetch) {
        this.callbackImpl = callbackImpl;
        this.requestStartTime = requestStartTime;
        this.bookInfo = bookInfo;
        this.chapterId = chapterId;
        this.gid = gid;
        this.requestId = requestId;
        this.forceAccept = forceAccept;
        this.chapterStyle = chapterStyle;
        this.chapterName = chapterName;
        this.isPrefetch = isPrefetch;
    }

    @Override
    public void onEmpty() {
        // Timing comes before the error report. For example, a start of 1000 and a now of 1250
        // report "250".
        ReaderStats.reportReaderVelocity("request_return", "content", "" + (System.currentTimeMillis() - this.requestStartTime), this.bookInfo.bookId, this.chapterId);
        ReaderStats.reportError("-119", "net exception in content", Logger.appendLogId(new StringBuilder(), this.gid, ""), this.chapterId);
        // Code 1 with no payload ends the request as a failure.
        ReaderManager.getInstance(this.callbackImpl.appContext).logEvent(this.requestId, 1, new Object[0]);
    }

    @Override
    public void onSuccess(ChapterInfo chapterInfo) {
        // Timed before the null check, so a null response is still timed.
        ReaderStats.reportReaderVelocity("request_return", "content", "" + (System.currentTimeMillis() - this.requestStartTime), this.bookInfo.bookId, this.chapterId);
        NovelLog.logDebugWithTag("ReaderStart", "s3-5 content onSuccess");
        if (chapterInfo != null) {
            NovelLog.logDebugWithTag("DataServiceCallbackImpl", Logger.newBuilder("onSuccess():statusCode=").append(chapterInfo.getStatus()).append(" ChapterTitle=").append(chapterInfo.getTitle()).toString());
            // The response is dropped with code 7 unless one of these holds: it was forced, its
            // status is 100 or 103, it is for the current chapter, or voice playback has started.
            // For example, status 200 for chapterIndex 5 with a page count of 3 and no playback
            // ends with code 7.
            if (!this.forceAccept && chapterInfo.getStatus() != 100 && chapterInfo.getStatus() != 103
                    && this.chapterStyle.chapterIndex != ReaderManager.getInstance(this.callbackImpl.appContext).getPageCount()
                    && !VoiceController.getInstance().playbackStarted) {
                if (DataServiceCallbackImpl.DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "Abandon data because status error and this is not the current chapter");
                }
                ReaderManager.getInstance(this.callbackImpl.appContext).logEvent(this.requestId, 7, new Object[0]);
                return;
            }
            // Runs before any status branch, so every later path sees the applied order state.
            NovelPayManager.getInstance().applyOrderState(chapterInfo);
            // A read limit of 1 on the current chapter moves the reader to that chapter's start.
            if (chapterInfo.getReadLimit() == 1 && this.chapterStyle.chapterIndex == ReaderManager.getInstance(this.callbackImpl.appContext).getPageCount()) {
                ReaderManager.getInstance(this.callbackImpl.appContext).invokeScript("gotoCurrentChapterStartPosition", new Object[0]);
            }
            // Runs for every response kept by the check above.
            DataServiceCallbackImpl.triggerCatalogLoad(this.callbackImpl, this.gid);
            if (chapterInfo.getStatus() == 100 && TextUtils.equals("1", null) && chapterInfo.getReadLimit() == 1 && !NovelUtility.isGuideShown(this.callbackImpl.appContext, String.valueOf(this.gid))) {
                NovelLog.logDebugWithTag("DataServiceCallbackImpl", Logger.newBuilder("status ").append(chapterInfo.getStatus()).append(" autoBuyNA ").append((String) null).append(" autoBuyServer ").append(chapterInfo.getReadLimit()).append(" guideShow ").append(!NovelUtility.isGuideShown(this.callbackImpl.appContext, String.valueOf(this.gid))).toString());
                new Handler(Looper.getMainLooper()).post(new ShowMenuRunnable(this));
                NovelUtility.saveGuideShown(this.callbackImpl.appContext, String.valueOf(this.gid), true);
            }
            // A status of 100 with words becomes 103, so it takes the ad-config branch further
            // down. For example, status 100 with a word count of 2400 becomes 103, while a count
            // of 0 stays 100.
            if (chapterInfo.getStatus() == 100 && chapterInfo.getWordCount() > 0) {
                chapterInfo.setStatus(103);
            }
            // A free chapter that has price text ends here with code 4, before any status branch.
            if (chapterInfo.isFree() && !TextUtils.isEmpty(chapterInfo.getPriceText())) {
                ChapterStyle chapter = DataServiceCallbackImpl.buildChapter(this.chapterName, chapterInfo, this.gid, this.chapterId);
                ReaderManager.getInstance(this.callbackImpl.appContext).logEvent(this.requestId, 4, new Object[]{chapter});
                return;
            }
            // Status 200 is reported as -121 and ends with code 3 and the built chapter.
            if (chapterInfo.getStatus() == 200) {
                ChapterStyle chapter = DataServiceCallbackImpl.buildChapter(this.chapterName, chapterInfo, this.gid, this.chapterId);
                ReaderStats.reportError("-121", "show not login", Logger.appendLogId(new StringBuilder(), this.gid, ""), this.chapterId);
                ReaderManager.getInstance(this.callbackImpl.appContext).logEvent(this.requestId, 3, new Object[]{chapter});
                return;
            }
            // Status 501 ends with event 1 plus extra display fields. The ad config is stored when
            // there is a word count, and loadChapterFromCdn is never reached.
            if (chapterInfo.getStatus() == 501) {
                ReaderManager.getInstance(this.callbackImpl.appContext).logEvent(this.requestId, 1, new Object[]{chapterInfo.getTagText(), chapterInfo.getImageUrl(), Integer.valueOf(chapterInfo.getPageCount()), Integer.valueOf(chapterInfo.getSortOrder()), chapterInfo.getSubtitle()});
                if (chapterInfo.getWordCount() > 0) {
                    // The chapter ad is forced only for the current chapter and only if no config
                    // is stored yet. Checking before putChapterConfig stops a second response for
                    // the same chapter from forcing it again.
                    int index = this.chapterStyle.chapterIndex;
                    ChapterAdConfig adConfig = new ChapterAdConfig(this.bookInfo.bookId, index, this.chapterId, chapterInfo.getWordCount(), chapterInfo.getAutoBuyText(), chapterInfo.getCoverImage());
                    if (index == ReaderManager.getInstance(this.callbackImpl.appContext).getPageCount() && NovelAdRepository.INSTANCE.getChapterConfig(this.bookInfo.bookId, index) == null) {
                        AdForceHelper.showChapterAdIfNeeded(adConfig);
                    }
                    NovelAdRepository.INSTANCE.putChapterConfig(adConfig);
                }
                return;
            }
            if (chapterInfo.getStatus() == 102) {
                if (TextUtils.equals("1", null)) {
                    NoticeMaker.createNoticeRes(this.callbackImpl.appContext, R.string.novel_pay_autopay_failed).show(false);
                    NovelPrefs.setAutoBuyStatus(true);
                }
                // The download record for gid is reset to "0" before the chapter is built.
                SearchBoxDownloadDao.getInstance().refreshRecord(this.gid, "0");
                ChapterStyle chapter = DataServiceCallbackImpl.buildChapter(this.chapterName, chapterInfo, this.gid, this.chapterId);
                // With neither content nor a sale URL there is nothing to show, so this ends as a
                // failure with code 1 instead of code 4.
                if (TextUtils.isEmpty(chapterInfo.getContent()) && TextUtils.isEmpty(chapterInfo.getBookSaleUrl())) {
                    ReaderStats.reportError("-122", "content and preview content url null error in content", Logger.appendLogId(new StringBuilder(), this.gid, ""), this.chapterId);
                    ReaderManager.getInstance(this.callbackImpl.appContext).logEvent(this.requestId, 1, new Object[0]);
                    return;
                }
                ReaderStats.reportError("-123", "show not pay", Logger.appendLogId(new StringBuilder(), this.gid, ""), this.chapterId);
                // Status 102 with content or a sale URL ends with code 4 and the chapter.
                ReaderManager.getInstance(this.callbackImpl.appContext).logEvent(this.requestId, 4, new Object[]{chapter});
                return;
            }
            if (chapterInfo.getStatus() == 101) {
                if (TextUtils.equals("1", null)) {
                    NoticeMaker.createNoticeRes(this.callbackImpl.appContext, R.string.novel_pay_autopay_failed).show(false);
                    NovelPrefs.setAutoBuyStatus(true);
                }
                SearchBoxDownloadDao.getInstance().refreshRecord(this.gid, "0");
                ChapterStyle chapter = DataServiceCallbackImpl.buildChapter(this.chapterName, chapterInfo, this.gid, this.chapterId);
                ReaderStats.reportError("-124", "show introduce", Logger.appendLogId(new StringBuilder(), this.gid, ""), this.chapterId);
                // Status 101 ends with code 5 and the chapter.
                ReaderManager.getInstance(this.callbackImpl.appContext).logEvent(this.requestId, 5, new Object[]{chapter});
                return;
            }
            // Status 300 only tries to open the guide dialog. It then falls through to
            // loadChapterFromCdn.
            if (chapterInfo.getStatus() == 300) {
                // Badge, source text and preview URL become the dialog's title, description and
                // button text, in that order.
                String title = chapterInfo.getBadge();
                String desc = chapterInfo.getSourceText();
                String buttonText = chapterInfo.getPreviewUrl();
                try {
                    // The dialog opens only when the reader is active and an activity is held. Any
                    // exception, including a JSONException from put, is only logged, so the flow
                    // still reaches loadChapterFromCdn.
                    if (NovelAdUtils.isFBReaderActive() && ActivityHolder.getActivity() != null) {
                        Intent intent = new Intent(ActivityHolder.getActivity(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "buy_31_day_read_privilege_dlg");
                        intent.putExtra("is_fullscreen", true);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("buy_31_day_read_privilege_dlg_title", title);
                        jSONObject.put("buy_31_day_read_privilege_dlg_desc", desc);
                        jSONObject.put("buy_31_day_read_privilege_dlg_btn_txt", buttonText);
                        intent.putExtra("extra", jSONObject.toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityHolder.getActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            } else if (chapterInfo.getStatus() == 103) {
                // Same ad-config handling as the 501 branch, reached by a real 103 and by a 100
                // that was rewritten above.
                int index = this.chapterStyle.chapterIndex;
                ChapterAdConfig adConfig = new ChapterAdConfig(this.bookInfo.bookId, index, this.chapterId, chapterInfo.getWordCount(), chapterInfo.getAutoBuyText(), chapterInfo.getCoverImage());
                if (index == ReaderManager.getInstance(this.callbackImpl.appContext).getPageCount() && NovelAdRepository.INSTANCE.getChapterConfig(this.bookInfo.bookId, index) == null) {
                    AdForceHelper.showChapterAdIfNeeded(adConfig);
                }
                NovelAdRepository.INSTANCE.putChapterConfig(adConfig);
            } else if (chapterInfo.getStatus() == 500) {
                // Status 500 is reported as -125 and ends with code 1.
                ReaderStats.reportError("-125", "status error in content", Logger.appendLogId(new StringBuilder(), this.gid, ""), this.chapterId);
                ReaderManager.getInstance(this.callbackImpl.appContext).logEvent(this.requestId, 1, new Object[0]);
                return;
            }
            // A true return ends here. A false return falls through to the -126 report and code 1
            // below, which is also where a null response goes.
            if (this.callbackImpl.loadChapterFromCdn(this.bookInfo, chapterInfo, this.chapterStyle, this.gid, this.isPrefetch, this.requestId)) {
                return;
            }
        }
        ReaderStats.reportError("-126", "chapter null in content", Logger.appendLogId(new StringBuilder(), this.gid, ""), this.chapterId);
        ReaderManager.getInstance(this.callbackImpl.appContext).logEvent(this.requestId, 1, new Object[0]);
    }
}
