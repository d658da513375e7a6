/*
 * Single shared entry point for novel payments: each request method builds a network task,
 * attaches a callback and sends it. The stored gid, buyType, chapterInfo, payType and buyMode plus
 * the listener are shared state that the callbacks and resumePay read. setPayContext and
 * setListener therefore need to run before a request whose callbacks or replay depend on them. A
 * pay order flows from doPay through DoPayCallback and confirmBuy to ConfirmBuyTaskCallback, which
 * reports to the listener.
 */
package app.novel.pay;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.db.download.SearchBoxDownloadDao;
import app.novel.pay.model.BonusInfo;
import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.NetworkUtils;
import app.novel.net.callback.TaskCallback;
import app.novel.pirated.payment.PolymerCashier;
import app.novel.reader.NovelUtility;
import novel.task.BuyInfoTask;
import novel.task.BuyResultTask;
import novel.task.BuyTask;
import novel.task.BuyTask2;
import novel.task.NovelBuyTask;
import novel.task.NovelBuyTask2;
import app.promo.model.BuyOrder;
import app.promo.model.ChapterInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;

public final class NovelPayManager {
    public static NovelPayManager sInstance;
    public int buyMode;
    public ChapterStyle chapterInfo;
    public String buyType;
    public PayCallback listener;
    public long gid;
    public int payType;
    public ContentValues params = new ContentValues();

    /**
     * onFailed is called for failed or empty steps, onAutoBuyStatus gets the parsed confirmation
     * status, and onBuyInfo gets buy info whose status is not 1.
     */
    public interface PayCallback {
        void onFailed();

        void onAutoBuyStatus(int status);

        void onBuyInfo(BonusInfo buyInfo);
    }

    /**
     * Reads the current chapter through the reader script; only a status_code of 103 marks it
     * unreadable. A missing chapter, a non-numeric code or any exception in the lookup leaves the
     * result true.
     */
    public boolean isChapterReadable(Context context) {
        boolean isBanChapter = false;
        try {
            ChapterStyle chapter = (ChapterStyle) ReaderManager.getInstance(context).invokeScript("getCurrentChapter", new Object[0]);
            if (chapter != null) {
                if (Integer.valueOf(NovelUtility.getJsonValue(chapter.values, "status_code")).intValue() == 103) {
                    isBanChapter = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !isBanChapter;
    }

    public void queryBuyInfo(long gid) {
        BaseTask task = new BuyInfoTask(gid);
        task.callback = new PayResultCallback(this);
        task.requestAd();
    }

    /**
     * A null order is ignored; otherwise the order id and source are sent for confirmation.
     */
    public final void confirmBuy(BuyOrder buyInfo) {
        NovelLog.logDebugWithTag("NovelPayManager", "doConfirmBuyTask()");
        if (buyInfo != null) {
            BaseTask buyResultTask = new BuyResultTask(buyInfo.orderId, buyInfo.source);
            buyResultTask.callback = new ConfirmBuyTaskCallback(this, buyInfo);
            buyResultTask.requestAd();
        }
    }

    public void startBuyCheck(long gid, String cid, int isauto, TaskCallback listener) {
        BaseTask task = new NovelBuyTask(gid, cid, "reader", isauto);
        task.callback = listener;
        task.requestAd();
    }

    /**
     * cid falls back first to the chapter's "cid" JSON value, then to shareData.title; with a null
     * chapter it becomes "". A buyStatus of -1 is replaced by the stored value for gid parsed as
     * an integer: stored "1" gives 1, while an unparsable value keeps -1.
     */
    public void buyChapter(long gid, String cid, ChapterStyle bookInfo, int isauto, int buyStatus) {
        if (TextUtils.isEmpty(cid)) {
            if (bookInfo != null) {
                cid = NovelUtility.getJsonValue(bookInfo.values, "cid");
                if (TextUtils.isEmpty(cid) && bookInfo.shareData != null) {
                    cid = bookInfo.shareData.title;
                }
            } else {
                cid = "";
            }
        }
        if (buyStatus == -1) {
            String downStatus = SearchBoxDownloadDao.getInstance().getOfflineFilePath(gid);
            try {
                buyStatus = Integer.valueOf(downStatus).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        BaseTask task = new BuyTask2(gid, cid, "buy", "chapter", isauto, buyStatus);
        task.callback = new PayTaskCallback(this);
        task.requestAd();
    }

    /**
     * buyType "all" sends chapter scope "all", "chapter" sends "one", and any other value sends
     * "".
     */
    public void doPay(String buyType, long gid, ChapterStyle bookInfo, int buyStatus) {
        String chapterInfo = "";
        if (!TextUtils.equals("all", buyType)) {
            if (TextUtils.equals("chapter", buyType)) {
                chapterInfo = "one";
            }
        } else {
            chapterInfo = "all";
        }
        if (buyStatus == -1) {
            String downStatus = SearchBoxDownloadDao.getInstance().getOfflineFilePath(gid);
            try {
                buyStatus = Integer.valueOf(downStatus).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Unlike buyChapter, cid here always comes from bookInfo, never from a caller argument.
        String cid;
        if (bookInfo != null) {
            cid = NovelUtility.getJsonValue(bookInfo.values, "cid");
            if (TextUtils.isEmpty(cid) && bookInfo.shareData != null) {
                cid = bookInfo.shareData.title;
            }
        } else {
            cid = "";
        }
        NovelLog.logDebugWithTag("NovelPayManager", "doPayTask():aGid=" + gid + " cid=" + cid + " buyType=" + buyType + " chapterInfo=" + chapterInfo + " autoBuy=" + buyStatus);
        BaseTask task = new BuyTask(gid, cid, "reader", buyType, chapterInfo, buyStatus);
        task.callback = new DoPayCallback(this);
        task.requestAd();
    }

    /**
     * Unlike the other requests, this one goes out through request() rather than requestAd(), and
     * the caller supplies the callback.
     */
    public void queryPayPreview(long gid, String cid, int isauto, int buyStatus, TaskCallback listener) {
        BaseTask task2 = new NovelBuyTask2(gid, cid, "reader", isauto, buyStatus);
        task2.callback = listener;
        task2.request();
    }

    /**
     * Creates the instance on the first call; because the method is synchronized, concurrent first
     * calls still get one instance.
     */
    public static synchronized NovelPayManager getInstance() {
        if (sInstance == null) {
            synchronized (NovelPayManager.class) {
                if (sInstance == null) {
                    sInstance = new NovelPayManager();
                }
            }
        }
        return sInstance;
    }

    public void setPayContext(ChapterStyle chapter, String buyType, long gid) {
        this.chapterInfo = chapter;
        this.buyType = buyType;
        this.gid = gid;
    }

    /**
     * A null result is dropped. Status 1 repeats the buy-info query for the stored gid, and any
     * other status is handed to the listener.
     */
    public void onBuyInfoResult(BonusInfo pBuyInfo) {
        if (pBuyInfo != null) {
            if (pBuyInfo.status == 1) {
                queryBuyInfo(this.gid);
            } else if (this.listener != null) {
                this.listener.onBuyInfo(pBuyInfo);
            }
        }
    }

    /**
     * amount is unboxed, so it must not be null.
     */
    public void requestPayment(String aGid, String cid, Float amount, String buyStatus, PayCallback listener) {
        PolymerCashier.INSTANCE.purchase(aGid, cid, amount.floatValue(), buyStatus, new BuyResultCallback(this, listener), new PayStatusCallback(this, listener));
    }

    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    public void applyOrderState(ChapterInfo pInfo) {
        if (pInfo != null) {
            ChapterInfo.parseBuyInfo(pInfo.getCdnHost());
            ChapterInfo.parseFreeTrial(pInfo.getPriceText());
        }
    }

    /**
     * A null script result counts as not showing.
     */
    public boolean isPayPreviewShowing(Context context) {
        Boolean result = (Boolean) ReaderManager.getInstance(context).invokeScript("isPayPreviewShowing", new Object[0]);
        if (result == null) {
            return false;
        }
        return result.booleanValue();
    }

    /**
     * Replays a request chosen by payType: 0 reruns doPay, 1 reruns buyChapter with an empty cid
     * so it is taken from chapterInfo, and 2 reruns queryBuyInfo. Any other value does nothing.
     * Passing -1 makes both purchase paths read buyStatus from storage again.
     */
    public void resumePay(Context context) {
        if (this.payType == 0) {
            doPay(this.buyType, this.gid, this.chapterInfo, -1);
        } else if (this.payType == 1) {
            buyChapter(this.gid, "", this.chapterInfo, this.buyMode, -1);
        } else if (this.payType == 2) {
            queryBuyInfo(this.gid);
        }
    }
}
