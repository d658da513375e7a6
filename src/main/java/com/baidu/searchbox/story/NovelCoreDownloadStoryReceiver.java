/*
 * Handles a broadcast that asks to download a story and opens the download list for that book.
 * onReceive passes the intent to handleIntent. handleIntent drops invalid intents, records the
 * region tag and the payment-statistics source, and stops if the intent's key_random differs from
 * the random key created at class load while the "download_story_switch" setting is off. It writes
 * the book id into NovelDownloadDataManager's static fields. If a different book is already
 * current it shows a refusal toast; otherwise it stores a shelf-adding runnable for books not yet
 * on the shelf and opens the list.
 */
package com.baidu.searchbox.story;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ui.toast.NoticeMaker;
import reader.manager.BookInfo;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.baidu.searchbox.noveladapter.externalforward.DownloadStoryReceiverForward;
import com.example.novelaarmerge.R;

import java.security.SecureRandom;
import java.util.concurrent.locks.ReentrantLock;

import app.novel.common.config.ActivityHolder;
import app.novel.tts.pay.NovelShelfUtil;
import novel.download.manager.NovelDownloadDataManager;
import app.novel.ad.model.CardAdItem;
import app.novel.pay.PayStatistics;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.blink.BlinkBootstrap;
import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelUtility;
import novel.shelf.util.NovelShelfUtils;
import app.novel.business.settings.FontManager;

/**
 * 咱们的下载模块的入口
 */
public class NovelCoreDownloadStoryReceiver extends DownloadStoryReceiverForward {

    /**
     * Generated once when the class loads; an intent whose key_random equals this value skips the
     * download-switch check in handleIntent.
     */
    public static final long sessionRandomKey;
    /**
     * Set on each handled intent and later used only for its application context.
     */
    public Context context = null;

    static {
        new ReentrantLock();
        boolean debug = NovelRuntime.debugEnabled;
        sessionRandomKey = new SecureRandom().nextLong();
    }

    /**
     * 判断小说是否允许下载，逻辑简介:
     * <p/>
     * </br>
     * #1: 如果key_download_from==2，那么则符合条件</br>
     * #2: 否则由 ActivityHolder.isStoryEnabled() 决定
     *
     * @param values 下载模块传递的参数
     * @return 是否允许下载
     */
    public static boolean isStoryDownload(ContentValues values) {

        // getAsInteger yields null for a missing or non-integer value; both cases, like any value
        // other than 2, fall through to ActivityHolder.
        if (null != values) {
            Integer from = values.getAsInteger("key_download_from");
            if (null != from && from.intValue() == 2) {
                return true;
            }

        }
        return ActivityHolder.isStoryEnabled();
    }

    public void handleIntent(Context context, Intent intent) {
        // Invalid intents return before the context field is updated.
        if (NetworkUtils.isInvalidIntent(intent)) {
            return;
        }
        this.context = context;
        String display_url = intent.getStringExtra("display_url");
        String download_url = intent.getStringExtra("download_url");
        String cover_url = intent.getStringExtra("cover_url");
        String file_size = intent.getStringExtra("filesize");
        String total_chapter = intent.getStringExtra("totalchapter");
        String card = intent.getStringExtra("card");
        String extra = intent.toURI();

        String cpsrc = intent.getStringExtra("cpsrc");
        String region = intent.getStringExtra("region");
        // sourceTag is overwritten only by a non-empty region, so an earlier value stays
        // otherwise.
        if (!TextUtils.isEmpty(region)) {
            NovelShelfUtils.sourceTag = region;
        }
        String activeFrom = intent.getStringExtra("fromaction");
        PayStatistics.setDefaultFrom(activeFrom);

        int from = intent.getIntExtra("key_download_from", -1);

        long key = intent.getLongExtra("key_random", -1);

        // When key_random does not match and the switch is false, the intent is ignored; the
        // switch defaults to true when unset.
        if (key != sessionRandomKey && !FontManager.getInstance().getBoolean("download_story_switch", true)) {
            return;
        }

        String filename = intent.getStringExtra("filename");
        String content_disposition = "Content-Disposition\",\"attachment; filename=\"" + filename + "\"";

        BlinkBootstrap.init(this.context.getApplicationContext());
        String gid = intent.getStringExtra("gid");

        /**
         * 下载之前必须Set 这里
         */
        NovelDownloadDataManager.openBookId = gid;

        String free = intent.getStringExtra("free");
        // A missing extra gives 0, and the book is treated as not on the shelf.
        int isAdd = intent.getIntExtra("isInShelf", 0);
        boolean isInShelf = isAdd == 1;

        String isQuickLoadString = intent.getStringExtra("saveContent");
        String updateTime = intent.getStringExtra("updateTime");

        // Example: saveContent missing or "1" gives 1; "0" or any other non-empty value gives 2.
        int isQuickLoad = 1;
        if (!TextUtils.isEmpty(isQuickLoadString) && !"1".equals(isQuickLoadString)) {
            isQuickLoad = 2;
        }

        // The request is refused only when both the current id and gid are non-empty and differ
        // ignoring case; if either is empty the download proceeds.
        if (TextUtils.isEmpty(NovelDownloadDataManager.currentBookId)==false && TextUtils.isEmpty(gid)==false && !NovelDownloadDataManager.currentBookId.equalsIgnoreCase(gid)) {
            /** 如果不是本书,则提示不允许下载 ,Toast提示**/
            NoticeMaker.createNoticeFromRes(context, R.string.novel_downloading_toast_string).show(false);
        } else {
            final BookInfo bookInfo = new BookInfo();
            bookInfo.bookId = gid;
            bookInfo.bookName = filename;
            bookInfo.freeFlag = free;

            // finishRunnable is a single static slot; shelved books clear it so a runnable left
            // from an earlier book cannot run for this one.
            if (isInShelf == false) {
                final int quick_load = isQuickLoad;
                NovelDownloadDataManager.finishRunnable = new Runnable() {

                    @Override
                    public void run() {
                        NovelShelfUtil.addToShelf(bookInfo, quick_load);
                        NovelShelfUtil.registerBus(new CardAdItem());
                    }
                };
            } else {
                NovelDownloadDataManager.finishRunnable = null;
            }

            // Opens the download list for gid with the "detail" source, using the application
            // context.
            NovelDownloadListActivity.startDownloadList(this.context.getApplicationContext(), gid, "detail");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(context, intent);
    }
}
