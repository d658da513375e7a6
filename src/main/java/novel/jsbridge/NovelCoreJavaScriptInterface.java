/*
 * Exposes native operations to the JavaScript of the novel web pages through @JavascriptInterface
 * methods. Each method takes a JSON string, parses it, and then does one of these: reads or writes
 * the bookshelf database, opens an activity, shows a notice, or hands off to the reader, pay, tab
 * or coupon managers. A static initializer installs a factory in NovelFramework.Registry, and each
 * call to that factory builds a new bridge for the given context and BridgeWebView. Many entry
 * points call prepareCall from BaseJsInterface before their work. Instance state links calls:
 * pageVisibility feeds a one-shot PageVisibilityListener, callback names are stored for later
 * reads through getters, and ubcFlow is opened by beginUbcFlow and closed by endUbcFlow, with
 * ubcTimeReport ending the old flow before starting the next. JSON parse failures are caught and
 * logged or ignored, so a malformed argument gives a default result rather than an exception in
 * the page.
 */
package novel.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.novel.lib.catalog.CatalogBookInfo;
import reader.manager.ReaderManager;
import app.novel.shelf.BookShelfManager;
import app.common.util.CursorCloser;
import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelInterfaceProxySubject;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.newuser.ShareInfo;
import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.util.Base64Encoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base2.ActivityStack;
import app.reader.novel.business.NovelUtils;
import app.reader.novel.business.coupon.CouponManager;
import app.reader.novel.business.model.BookInfo;
import app.reader.novel.business.pay.iap.NovelPayHelper;
import app.reader.novel.business.recharge.BeanRechargeHolder;
import app.reader.novel.core.base.NovelCoreInit;
import app.novel.discovery.ui.NovelLog;
import app.reader.novel.core.base.PageLoadStat;
import app.reader.novel.core.base.ReadRecord;
import app.reader.novel.core.base.ShelfStat;
import app.reader.novel.core.base.db.BookShelfDbManager;
import app.reader.novel.core.base.guide.GuideConfig;
import app.reader.novel.core.base.history.ReadHistoryManager;
import app.reader.novel.core.base.history.ReadTimeComparator;
import app.reader.novel.core.base.pay.recharge.BuyMoreHelper;
import app.reader.novel.core.base.pay.recharge.PayConstants;
import novel.task.CloudSync;
import novel.tab.fragment.NovelTabFragment;
import novel.tab.fragment.NovelTabManager;
import app.reader.novel.core.base.ubc.UbcTimeReporter;
import app.reader.novel.framework.api.NovelJsInterface;
import app.reader.novel.framework.api.NovelJsInterfaceFactory;
import app.player.base.BaseBookInfo;
import app.reader.novel.framework.core.NovelFramework;
import app.reader.novel.framework.js.BaseJsInterface;
import app.reader.novel.framework.js.web.WebContextChecker;
import app.reader.novel.framework.js.web.view.BridgeWebView;
import app.reader.novel.framework.runtime.NovelSdk;
import app.reader.novel.framework.task.TaskAction;
import app.reader.novel.framework.task.TaskChain;
import app.reader.novel.framework.task.TaskContext;
import app.reader.novel.framework.ubc.UbcFlow;
import app.reader.novel.framework.ubc.UbcManager;
import app.reader.novel.helper.NovelHelper;
import app.novel.reader.NovelReaderAdHelper;
import app.reader.novel.home.button.BottomButtonParser;
import reader.novel.sdk.theme.night.NightModeHelper;
import app.novel.shelf.dialog.ShelfAddNotifier;
import app.novel.shelf.dialog.ShelfAddedOpenAction;
import app.reader.novel.ui.common.util.thread.handler.UiThreadUtils;
import app.reader.novel.ui.detail.bottom.model.BottomButtonInfo;
import app.media.ui.ScreenUtils;
import app.reader.novel.ui.shelf.ShelfRefreshTask;
import app.reader.novel.util.context.wrapper.ContextUtils;

/**
 * Bridge whose annotated methods the WebView calls on its own background bridge thread rather than
 * the main thread. This is why every change to activities or views is posted through runOnUiThread
 * or UiThreadUtils instead of being made directly.
 */
public class NovelCoreJavaScriptInterface extends BaseJsInterface implements NovelJsInterface {
    public static volatile String sLastGid;
    public static volatile String sLastCid;
    public static volatile boolean sHasShownGuide = false;
    public static volatile long sLastShowTime = 0;
    /** When the hijacked book's page was last checked; the reader counts its reading time from it. */
    public static volatile long lastCheckTime;
    /** Whether the pirated-site page is ready for chapter requests. */
    public static volatile boolean initialized;
    /** The chapter source asked for before the page was ready. */
    public static volatile String lastSource;
    /**
     * Last raw argument passed to pageVisibility(). getPageVisibility returns it, and the one-shot
     * listener receives it as its callback name.
     */
    public String pageVisibility;
    /**
     * Page data of the current flow. beginUbcFlow replaces it only with a non-empty value other
     * than the text "null", so a blank report keeps the earlier data. endUbcFlow writes it into
     * the flow before ending it.
     */
    public String ubcPageData;
    /**
     * Open flow, or null. beginUbcFlow creates one only while this is null, and endUbcFlow ends it
     * and sets it back to null so a later report can open a fresh one.
     */
    public UbcFlow ubcFlow;
    /**
     * Callback name set by pullToRefresh and read back through getPullToRefreshCallback. It keeps
     * its value until the page sends another name.
     */
    public String pullToRefreshCallback;
    /**
     * One-shot listener: pageVisibility calls it at most once and then clears it, so it has to be
     * set again before each visibility report it should hear.
     */
    public PageVisibilityListener pageVisibilityListener;
    /**
     * JavaScript function name saved by onTabSwitch. onTabSwitch also calls it at once with
     * {"visible":true} when the view is on screen, and the getter exposes it for later use.
     */
    public String tabSwitchCallback;

    // 按访问时间倒序排列
    public Comparator<BookInfo> accessTimeComparator = new Comparator<BookInfo>() {
        @Override
        public int compare(BookInfo o1, BookInfo o2) {
            // Compares rather than subtracts, so the long-to-int overflow of a difference cannot
            // flip the order. For example, times 5000 and 1000 give -1, so the record at 5000
            // sorts first, and equal times give 0.
            if (o1.accessTime == o2.accessTime)
                return 0;
            return o1.accessTime > o2.accessTime ? -1 : 1;
        }
    };
    /**
     * Handles openReader, openSubPage and readInfo. It is built once per bridge with the
     * construction context.
     */
    public NovelInterfaceProxySubject proxySubject;

    static {
        // Runs when this class is loaded. From then on the framework's factory returns a new
        // bridge bound to whichever context and web view it is given.
        NovelFramework.Registry.jsInterfaceFactory = new NovelJsInterfaceFactory() {
            @Override
            public NovelJsInterface create(Context context, BridgeWebView webView) {
                return new NovelCoreJavaScriptInterface(context, webView);
            }
        };
        // 确保基础模块已加载
        Object coreInit = NovelCoreInit.sInstance;
    }

    /**
     * Passes context and view to BaseJsInterface, then builds the proxy from the same context.
     */
    public NovelCoreJavaScriptInterface(Context context, BridgeWebView view) {
        super(context, view);

        this.proxySubject = new NovelInterfaceProxySubject(context);
    }

    @Override
    @JavascriptInterface
    public void callNativeShare(String param) {
        prepareCall();
        // Needs a non-empty argument and a context that WebContextChecker accepts. Otherwise the
        // call returns without sharing, and malformed JSON is ignored the same way.
        if (!TextUtils.isEmpty(param) && WebContextChecker.isValid(getContext())) {
            try {
                ShareInfo info = ShareInfo.fromJson(new JSONObject(param));
                BridgeWebView webView = getWebView();
                Context context;
                // The share helper needs an Activity, so the web view's context is unwrapped from
                // any wrappers. With no web view, or a context that is still not an Activity,
                // nothing is shared.
                if (webView != null) {
                    context = ContextUtils.unwrap(webView.getContext());
                } else {
                    context = null;
                }
                if (context instanceof Activity) {
                    NovelReaderAdHelper.share((Activity) context, info);
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    @JavascriptInterface
    public void closeBuyChapterPage(String param) {
        NovelLog.logDebug("closeBuyChapterPage");
        prepareCall();
        // The purchase page is finished first. Everything below still runs and keeps using the
        // same context after finish().
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        // 章节购买成功后的通知动作
        ReaderManager.getInstance(getContext()).setViewport(1, -1);
        // gid stays 0 when the key is absent or the argument fails to parse. That skips the
        // database lookup below and sends the call to the add-to-shelf branch with a BookInfo that
        // carries only this gid.
        long gid = 0;
        try {
            JSONObject object = new JSONObject(param);
            if (object.has("gid")) {
                gid = NovelUtils.parseGid(object.getString("gid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            gid = 0;
        }

        BookInfo info = new BookInfo();
        info.gId = gid;
        boolean result = false;
        // A stored row with status 1 only gets the success toast. Any other status, or no stored
        // row at all, takes the task chain in the else branch.
        if (gid > 0) {
            BookInfo stored = BookShelfDbManager.getInstance().getBookInfo(gid);
            info = stored != null ? stored : info;
            if (info != null && info.status == 1) {
                result = true;
            }
        }

        if (result) {
            NoticeMaker
                    .makeText(NovelSdk.getAppContext(), getContext().getResources()
                            .getString(com.example.novelaarmerge.R.string.novel_pay_preview_buy_successed))
                    .showHighlight();
        } else {
            // Final copy for the task actions. It holds either the stored row or the new BookInfo
            // that has only the gid set.
            final BookInfo basicInfo = info;
            // 添加购买的小说到本地书架
            new TaskChain("add_book_to_shelf")
                    .then(true, new TaskAction() {

                        @Override
                        public TaskContext execute(TaskContext ctx) {

                            // 将购买的章节信息写入书架
                            if (basicInfo.status == 0 || basicInfo.status == 2) {
                                BookShelfManager.getInstance(NovelCoreJavaScriptInterface.this.getContext())
                                        .addBookToShelf(basicInfo, true);
                                NovelUtils.reportAddToShelf(basicInfo, "more_chapter_pay");

                                ShelfStat.report("add_novel", "buy",
                                        PayConstants.PAY_FROM_ACTION,
                                        basicInfo.gId + "");
                            }

                            return null;
                        }
                    })
                    .then(true, new TaskAction() {
                        @Override
                        public TaskContext execute(TaskContext ctx) {

                            // The notice's button action is a ShelfAddedOpenAction built around
                            // this same notice, so the listener is attached before showClickable
                            // displays it.
                            NoticeMaker notice = NoticeMaker.makeText(NovelSdk.getAppContext(),
                                            NovelCoreJavaScriptInterface.this.getContext().getResources()
                                                    .getString(com.example.novelaarmerge.R.string.novel_buy_successed_add_to_shelf))
                                    .setDuration(3);
                            notice.buttonClickListener = new ShelfAddedOpenAction(notice, false);
                            notice.showClickable(false);

                            // The shelf refresh is posted to the UI thread because this task step
                            // may run elsewhere.
                            UiThreadUtils.runOnUiThread(new ShelfRefreshTask());

                            return null;
                        }

                    }).start();
        }
    }

    @Override
    @JavascriptInterface
    public void deleteAccessRecord(String param) {
        prepareCall();
        try {
            // Expects an array of objects, each with a gid string. Records are kept, and only
            // their access time is reset to 0. For example, [{"gid":"12"}] sets the time of
            // NovelUtils.parseGid("12") to 0.
            JSONArray array = new JSONArray(param);
            for (int i = 0; i < array.length(); i++) {
                String gid = array.getJSONObject(i).getString("gid");
                // A gid of "all" resets every shelf and history record and returns at once.
                // Entries before it in the array were already handled, and entries after it are
                // never read.
                if (TextUtils.equals(gid, "all")) {
                    // 清空全部访问记录
                    ArrayList<BookInfo> shelfBooks = BookShelfDbManager.getInstance().getShelfBooks();
                    ArrayList<BookInfo> historyBooks = BookShelfDbManager.getInstance().getHistoryBooks();
                    // Merging into a HashSet drops books that appear in both lists, as judged by
                    // BookInfo's equals, so each one is updated once.
                    Set<BookInfo> allBooks = new HashSet<>(shelfBooks);
                    allBooks.addAll(historyBooks);
                    for (BookInfo book : allBooks) {
                        BookShelfDbManager.getInstance().updateAccessTime(0L, book.gId);
                    }
                    return;
                }
                BookShelfDbManager.getInstance().updateAccessTime(0L, NovelUtils.parseGid(gid));
            }
        } catch (Exception e) {
            // A malformed entry ends the loop here, and the entries before it keep their reset
            // times.
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public boolean follow(String param) {
        prepareCall();
        // An empty argument returns false before anything is parsed.
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        JSONObject object;
        String gidString;
        long gid;
        String type;
        String name;
        String image;
        String newChapter;
        String cpsrc;
        String follow;
        String downloadInfo;
        String callback;
        String slog;
        String logType;
        boolean needToast;
        try {
            // Required keys gid, name, newchapter, cpsrc and follow throw when absent, which makes
            // the call return false. The other keys default to empty strings, and needToast
            // defaults to on when the key is absent.
            object = new JSONObject(param);
            gidString = object.getString("gid");
            gid = NovelUtils.parseGid(gidString);
            // A gid that parses to 0 or below is rejected before any shelf change.
            if (gid <= 0) {
                return false;
            }
            type = object.optString("type");
            name = object.getString("name");
            object.optString("author");
            image = object.optString("image");
            newChapter = object.getString("newchapter");
            cpsrc = object.getString("cpsrc");
            follow = object.getString("follow");
            downloadInfo = object.optString("downloadinfo");
            callback = object.optString("callback");
            slog = object.optString("slog");
            logType = object.optString("logType");
            needToast = object.optInt("needToast", 1) == 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        String fromAction = "";
        // slog is optional. When it is empty or not JSON, the parse fails here and fromAction
        // stays empty, and the follow itself still goes ahead.
        try {
            JSONObject slogObject = new JSONObject(slog);
            fromAction = slogObject.optString("fromaction");
            String region = slogObject.optString("region");
            // A non-empty region goes into NovelHelper's static field, so it outlives this call.
            if (!TextUtils.isEmpty(region)) {
                NovelHelper.region = region;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String free;
            // Only an explicit "0" marks the book as not free. An absent or any other value
            // becomes "1".
            if (TextUtils.equals(object.optString("free"), "0")) {
                free = "0";
            } else {
                free = "1";
            }
            JSONObject result = new JSONObject();
            result.put("follow", follow);
            // follow "1" adds the book. Any other value, including "0", takes the removal branch.
            if (TextUtils.equals(follow, "1")) {
                BookInfo info = new BookInfo();
                info.gId = gid;
                info.bookName = name;
                info.latestChapter = newChapter;
                info.src = cpsrc;
                info.url = image;
                info.downloadInfo = downloadInfo;
                info.lastUpdateTime = -1L;
                info.bookFree = free;
                // type "third" maps to contentType 2, and anything else, including an empty type,
                // maps to 1. status 2 and type 2 below are fixed for books added through this
                // path.
                info.contentType = type != null && type.equals("third") ? 2 : 1;
                info.status = 2;
                info.type = 2;
                BookShelfManager.getInstance(getContext()).addBookToShelf(info, true);
                ShelfStat.report("add_novel", logType, fromAction, gidString);
                result.put("errno", "0");
                // The callback is sent before any toast, so the page learns of success even when
                // needToast is 0.
                invokeCallback(result, callback);
                if (needToast) {
                    // logType "transcode" gets the ShelfAddNotifier toast, and every other logType
                    // gets a plain notice with fixed text.
                    if ("transcode".equals(logType)) {
                        ShelfAddNotifier.showAddShelfToast(false, "novel_encode", "detail", fromAction, gidString, null);
                    } else {
                        NoticeMaker.makeText(NovelSdk.getAppContext(), "\u52a0\u5165\u4e66\u67b6\u6210\u529f")
                                .show(false);
                    }
                }
            } else {
                // Removal deletes the local row, asks CloudSync to remove the book, marks it
                // deleted, and reports the removal through NovelUtils before answering the page.
                BookShelfDbManager.getInstance().deleteBook(gid, true, false);
                CloudSync.removeBook(gid);
                BookShelfDbManager.getInstance().markDeleted(true, gid);
                NovelUtils.onBookRemoved(String.valueOf(gid));
                result.put("errno", "0");
                invokeCallback(result, callback);
                NoticeMaker.makeText(getContext(), com.example.novelaarmerge.R.string.novel_del_from_shelf)
                        .show(false);
                ShelfStat.report("remove_novel", logType, fromAction, gidString);
            }
            // Reaching here means the branch finished. Only a JSONException while filling the
            // result object gives false.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @JavascriptInterface
    public String getFollowStatusList(String param) {
        prepareCall();
        JSONObject result = new JSONObject();
        JSONArray follows = new JSONArray();
        try {
            // The argument is nested: an outer object whose "param" string parses to an object,
            // whose "gids" string in turn parses to a JSON array of gid strings.
            String paramString = new JSONObject(param).optString("param");
            String gids = new JSONObject(paramString).optString("gids");
            // errno starts at "1" and becomes "0" only after every gid is handled. An empty gids
            // value, or a failure partway, returns errno "1" with no follows array.
            result.put("errno", "1");
            if (!TextUtils.isEmpty(gids)) {
                JSONArray gidArray = new JSONArray(gids);
                for (int i = 0; i < gidArray.length(); i++) {
                    // Each gid gives "1" when a stored row has status 0 or 1, and "0" otherwise,
                    // in input order. For example, gids ["a","b"] with only a stored at status 1
                    // gives ["1","0"].
                    String status = "0";
                    String gid = gidArray.getString(i);
                    BookInfo info = BookShelfDbManager.getInstance().getBookInfo(NovelUtils.parseGid(gid));
                    if (info != null) {
                        if (info.status == 1 || info.status == 0) {
                            status = "1";
                        }
                    }
                    follows.put(status);
                }
                result.put("errno", "0");
                result.put("follows", follows);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    @Override
    @JavascriptInterface
    public String getLastReadBookStatus(String param) {
        // Unlike most methods here, this one reads history without calling prepareCall first.
        ReadHistoryManager historyManager = ReadHistoryManager.getInstance();
        List<ReadRecord> records = historyManager.getReadRecords(getContext());
        List<ReadRecord> validRecords = new ArrayList<>();
        // A record is kept only when its type is neither 4 nor 5, its gid lies in the closed range
        // 4294967295 to 10000000000, it is not hidden, and its progress is not negative.
        if (records != null && records.size() > 0) {
            for (ReadRecord record : records) {
                long gid = record.gid;
                int type = record.type;
                if (type != 4 && type != 5 && gid >= 4294967295L && gid <= 10000000000L
                        && !ReadHistoryManager.getInstance().isHidden(gid) && record.progress >= 0.0F) {
                    validRecords.add(record);
                }
            }
        }
        // ReadTimeComparator decides which record lands at index 0, and that record is the only
        // one returned.
        Collections.sort(validRecords, new ReadTimeComparator(historyManager));
        ReadRecord lastRecord;
        if (validRecords.size() > 0) {
            lastRecord = validRecords.get(0);
        } else {
            lastRecord = null;
        }
        // With no qualifying record the result is an empty string rather than JSON, so the page
        // must handle both forms.
        if (lastRecord == null) {
            return "";
        }
        try {
            JSONObject object = new JSONObject();
            object.put("gid", lastRecord.gid);
            object.put("coverImgUrl", lastRecord.coverUrl);
            object.put("bookName", lastRecord.bookName);
            object.put("progress", lastRecord.progress);
            object.put("hasUpdate", lastRecord.hasUpdate);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    @JavascriptInterface
    public String getRecentAccessRecords(String param) {
        prepareCall();
        // Defaults are 20 records starting from the newest. If the argument fails to parse, both
        // defaults stay.
        int pageSize = 20;
        String lastGid = "";
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject object = new JSONObject(param);
                lastGid = object.optString("lastGid");
                pageSize = object.optInt("pageSize", 20);
            } catch (Exception e) {
                NovelLog.logErrorWithTag("NovelCoreJavaScripInterface", e.getMessage());
                e.printStackTrace();
            }
        }
        JSONArray array = new JSONArray();
        // Shelf and history lists are joined without removing duplicates, then sorted newest first
        // by accessTimeComparator.
        ArrayList<BookInfo> shelfBooks = BookShelfDbManager.getInstance().getShelfBooks();
        ArrayList<BookInfo> historyBooks = BookShelfDbManager.getInstance().getHistoryBooks();
        List<BookInfo> allRecords = new ArrayList<>(shelfBooks);
        allRecords.addAll(historyBooks);
        Collections.sort(allRecords, accessTimeComparator);
        List<BookInfo> pageRecords = new ArrayList<>();
        // 从 lastGid 的下一条开始分页
        int start = 0;
        // Paging works by cursor: the page starts right after the first record whose gid text
        // equals lastGid. An unknown lastGid starts again from the top.
        if (!TextUtils.isEmpty(lastGid)) {
            for (int i = 0; i < allRecords.size(); i++) {
                if (allRecords.get(i) instanceof BookInfo && TextUtils.equals(lastGid, "" + allRecords.get(i).gId)) {
                    start = i + 1;
                    break;
                }
            }
        }
        // Old records are skipped rather than ending the scan, so the loop stops only when the
        // page is full or the list runs out.
        for (int index = start; pageRecords.size() <= pageSize && index < allRecords.size(); index++) {
            BookInfo info = allRecords.get(index);
            // 只返回最近 30 天内的访问记录
            if (System.currentTimeMillis() - info.accessTime <= 2592000000L) {
                // This check keeps the page at exactly pageSize. With pageSize 0, the first recent
                // record ends the loop and the page stays empty.
                if (pageRecords.size() == pageSize) {
                    break;
                }
                pageRecords.add(allRecords.get(index));
            }
        }
        // contentType 3 entries are dropped after paging, so a page can hold fewer than pageSize
        // items even when more records exist.
        for (BookInfo info : pageRecords) {
            if (info.contentType == 3) {
                continue;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("gid", info.gId);
                object.put("bookaccesstime", info.accessTime);
                object.put("name", info.bookName);
                // Any contentType other than 1 is reported as "third".
                object.put("contentType", info.contentType == 1 ? "content" : "third");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The object is appended even when a put failed, carrying whatever keys were set
            // before the error.
            array.put(object);
        }
        return array.toString();
    }

    @Override
    @JavascriptInterface
    public boolean invokeTiebaPlugin(String param) {
        prepareCall();
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(param);
            // method 1 or 2 requires NovelHelper's plugin check. If the check fails, a notice is
            // shown and false returned before the command is read.
            int method = object.optInt("method", 0);
            if ((method == 1 || method == 2) && !NovelHelper.isTiebaPluginAvailable(getContext())) {
                NoticeMaker.makeText(getContext().getApplicationContext(),
                                com.example.novelaarmerge.R.string.novel_tieba_plugin_version_tip)
                        .setDuration(3).show(false);
                return false;
            }
            String command = object.optString("command");
            // An empty command returns false. Otherwise the result is whatever the SDK invoker
            // reports for the command.
            if (TextUtils.isEmpty(command)) {
                return false;
            }
            return NovelSdk.getInvoker().invokeCommand(getContext(), command);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @JavascriptInterface
    public boolean isNightMode() {
        return NightModeHelper.isNightMode();
    }

    @Override
    @JavascriptInterface
    public void onUserReceiveNewCoupon(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // Both received_read_time and uid are required. A missing key or bad JSON is logged,
            // and nothing reaches CouponManager.
            int readTime = object.getInt("received_read_time");
            // The uid text is turned into bytes with the platform default charset and
            // Base64-encoded before it is passed on.
            String uid = new String(Base64Encoder.encode(object.getString("uid").getBytes()));
            CouponManager.getInstance().onCouponReceived(readTime, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public boolean openCatalog(String param) {
        String free = "0";
        prepareCall();
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        // Only a detail activity can show the catalog, so any other host context returns false
        // before parsing.
        if (!(getContext() instanceof DiscoveryNovelDetailActivity)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(param);
            String gidString = object.getString("gid");
            long gid = NovelUtils.parseGid(gidString);
            if (gid <= 0) {
                return false;
            }
            // time_free 1 turns the flag on, and a missing or any other value leaves it off. The
            // keys read with getString below are required, and any one missing returns false.
            final boolean timeFree = object.optInt("time_free", 0) == 1;
            String cpsrc = object.getString("cpsrc");
            String name = object.getString("name");
            String author = object.getString("author");
            String image = object.getString("image");
            String newChapter = object.getString("newchapter");
            // free starts as "0" and becomes "1" unless the page sends exactly "0".
            if (!TextUtils.equals(object.optString("free"), "0")) {
                free = "1";
            }
            String slog = object.optString("slog");
            String chapterInfo = null;
            // A stored row supplies status, chapter info and update time. An unknown book uses
            // status 2 and update time 0.
            BookInfo info = BookShelfDbManager.getInstance().getBookInfo(gid);
            int status;
            long updateTime;
            if (info != null) {
                status = info.status;
                chapterInfo = info.chapterInfo;
                updateTime = info.chapterUpdateTime;
            } else {
                updateTime = 0;
                status = 2;
            }
            final CatalogBookInfo catalogInfo = new CatalogBookInfo(gidString, name, status, free, chapterInfo,
                    null, cpsrc, null, null, author, image, newChapter, updateTime);
            catalogInfo.slog = slog;
            final DiscoveryNovelDetailActivity activity = (DiscoveryNovelDetailActivity) getContext();
            // The catalog is shown on the UI thread. true is returned once the task is posted, not
            // when the catalog appears.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showCatalog(catalogInfo, timeFree);
                }
            });
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @JavascriptInterface
    public void pageVisibility(String param) {
        prepareCall();
        // The raw argument is stored before the listener check, so getPageVisibility reflects the
        // latest call even when no listener is set.
        pageVisibility = param;
        PageVisibilityListener listener = pageVisibilityListener;
        if (listener != null) {
            // The listener gets the stored text as its callback and "show" as its data. An empty
            // text skips the call, but the listener is still cleared.
            String visibility = getPageVisibility();
            if (!TextUtils.isEmpty(visibility)) {
                listener.onPageEvent(visibility, "show");
            }
            pageVisibilityListener = null;
        }
    }

    @Override
    @JavascriptInterface
    public void pullToRefreshFinished(String param) {
        NovelTabManager tabManager = NovelTabManager.getInstance();
        // Scans the tab manager's fragments for the first common web tab that is still refreshing
        // and finishes only that one. With none refreshing, the call does nothing.
        List<Fragment> fragments = tabManager.fragments;
        NovelCommonWebTab refreshingTab = null;
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : tabManager.fragments) {
                if (fragment instanceof NovelTabFragment) {
                    NovelTab tab = ((NovelTabFragment) fragment).tab;
                    if (tab instanceof NovelCommonWebTab && ((NovelCommonWebTab) tab).isRefreshing()) {
                        refreshingTab = (NovelCommonWebTab) tab;
                        break;
                    }
                }
            }
        }
        if (refreshingTab != null) {
            refreshingTab.onRefreshFinished();
        }
    }

    @Override
    @JavascriptInterface
    public void purchaseNovel(String param) {
        String webData = "";
        prepareCall();
        if (TextUtils.isEmpty(param)) {
            return;
        }
        String source = "";
        // A bad or partial argument leaves source and webData empty, but the pay page still opens
        // with them.
        try {
            JSONObject object = new JSONObject(param);
            source = object.getString("source");
            webData = object.optString("webdata", "");
        } catch (JSONException e) {
        }
        // The start URL is the pay host plus /beanproduct with caller=web. The built pay data is
        // appended as the data parameter, and the result goes through the registry's URL
        // processing.
        String url = String.format("%s/beanproduct?caller=", NovelPayHelper.getHost()) + "web";
        String data = NovelUtils.buildPayData("", "", source, "", webData, "");
        String startUrl = NovelFramework.Registry.processUrl(CursorCloser.appendParam(url, "data", data));
        Intent intent = new Intent(getContext(), NovelPayActivity.class);
        intent.putExtra("bdsb_light_start_url", startUrl);
        intent.putExtra("bdsb_append_param", true);
        intent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
        // NEW_TASK lets startActivity work even when the bridge's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public String readPurchaseStatus(String param) {
        prepareCall();
        if (TextUtils.isEmpty(param)) {
            // Every failure path answers "0": empty argument, bad or non-positive gid, missing row
            // or pay info, JSON error, or an empty status from NovelUtils.
            return "0";
        }
        try {
            long gid = NovelUtils.parseGid(new JSONObject(param).getString("gid"));
            if (gid <= 0) {
                return "0";
            }
            BookInfo info = BookShelfDbManager.getInstance().getBookInfo(gid);
            if (info != null && !TextUtils.isEmpty(info.payInfo)) {
                String status = NovelUtils.getPurchaseStatus(getContext(), info.payInfo);
                if (TextUtils.isEmpty(status)) {
                    return "0";
                }
                return status;
            }
        } catch (JSONException e) {
        }
        return "0";
    }

    @Override
    @JavascriptInterface
    public void refreshBottomButton(String param) {
        // Edits the detail activity's existing BottomButtonInfo in place. Only keys present in the
        // argument change, so omitted fields keep their earlier values.
        if (getContext() != null && getContext() instanceof DiscoveryNovelDetailActivity) {
            final BottomButtonInfo buttonInfo = ((DiscoveryNovelDetailActivity) getContext()).getBottomButtonInfo();
            if (buttonInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject object = new JSONObject(param);
                    if (object.has("isGenuine")) {
                        buttonInfo.isGenuine = object.optBoolean("isGenuine");
                    }
                    if (object.has("saveContent")) {
                        buttonInfo.saveContent = object.optString("saveContent");
                    }
                    // Each btnInfo entry with a non-empty btn_type is passed, together with the
                    // shared buttonInfo, to BottomButtonParser.
                    if (object.has("btnInfo")) {
                        JSONArray array = object.optJSONArray("btnInfo");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject btnObject = array.optJSONObject(i);
                                if (btnObject != null && !TextUtils.isEmpty(btnObject.optString("btn_type"))) {
                                    BottomButtonParser.parse(btnObject.optString("btn_type"), buttonInfo, btnObject);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The UI update is posted even when parsing failed partway, so it shows whatever
            // fields were changed before the error.
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (buttonInfo != null) {
                        ((DiscoveryNovelDetailActivity) NovelCoreJavaScriptInterface.this.getContext())
                                .updateBottomButtons(buttonInfo);
                    }
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public boolean shelfContainsOLNovel() {
        // true when at least one shelf book has contentType 1. An empty shelf returns false at
        // once.
        ArrayList<BookInfo> shelfBooks = BookShelfDbManager.getInstance().getShelfBooks();
        if (shelfBooks.size() == 0) {
            return false;
        }
        ArrayList<BookInfo> onlineBooks = new ArrayList<>();
        for (BookInfo info : shelfBooks) {
            if (info.contentType == 1) {
                onlineBooks.add(info);
            }
        }
        return onlineBooks.size() != 0;
    }

    @Override
    @JavascriptInterface
    public void showBottomButton(String param) {
        // Unlike refreshBottomButton, this builds a fresh BottomButtonInfo, so anything missing
        // from the argument falls back to the new object's defaults.
        if (getContext() != null && getContext() instanceof DiscoveryNovelDetailActivity) {
            BottomButtonInfo parsedInfo;
            // A null argument or a JSON error leaves parsedInfo null. The posted runnable still
            // runs but then changes nothing.
            if (param != null) {
                try {
                    JSONObject object = new JSONObject(param);
                    BottomButtonInfo buttonInfo = new BottomButtonInfo();
                    buttonInfo.isGenuine = object.optBoolean("isGenuine");
                    buttonInfo.saveContent = object.optString("saveContent");
                    JSONArray array = object.optJSONArray("btnInfo");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject btnObject = array.optJSONObject(i);
                            if (btnObject == null || TextUtils.isEmpty(btnObject.optString("btn_type"))) {
                                continue;
                            }
                            String btnType = btnObject.optString("btn_type");
                            // btn_type "1" fills the shelf button, "2" the rule button and "3" the
                            // read button, and other types are ignored. A later entry of the same
                            // type replaces an earlier one.
                            switch (btnType) {
                                case "1": {
                                    // 加入书架按钮
                                    BottomButtonInfo.ButtonData shelfButton = new BottomButtonInfo.ButtonData();
                                    shelfButton.content = btnObject.optString("btn_content");
                                    // tip_content "1" turns the tip on, and any other text leaves
                                    // it off.
                                    shelfButton.showTip = "1".equals(btnObject.optString("tip_content"));
                                    JSONObject extInfo = btnObject.optJSONObject("extInfo");
                                    if (extInfo != null) {
                                        shelfButton.bookName = extInfo.optString("bookName");
                                        shelfButton.author = extInfo.optString("author");
                                        shelfButton.coverImage = extInfo.optString("coverImage");
                                        shelfButton.isInShelf = extInfo.optInt("isInShelf") == 1;
                                        shelfButton.lastChapterName = extInfo.optString("lastChapterName");
                                        shelfButton.gid = extInfo.optString("gid");
                                        extInfo.optString("cardData");
                                        extInfo.optBoolean("removeToast");
                                    }
                                    buttonInfo.shelfButton = shelfButton;
                                    break;
                                }
                                case "2": {
                                    // The rule button is set only when it has content. Otherwise
                                    // an earlier rule button from this same array stays.
                                    if (!TextUtils.isEmpty(btnObject.optString("btn_content"))) {
                                        BottomButtonInfo.ButtonData ruleButton = new BottomButtonInfo.ButtonData();
                                        ruleButton.clickType = btnObject.optString("clicktype");
                                        ruleButton.content = btnObject.optString("btn_content");
                                        ruleButton.ruleDoc = btnObject.optString("rule_doc");
                                        buttonInfo.ruleButton = ruleButton;
                                    }
                                    break;
                                }
                                case "3": {
                                    // 阅读按钮
                                    BottomButtonInfo.ButtonData readButton = new BottomButtonInfo.ButtonData();
                                    readButton.content = btnObject.optString("btn_content");
                                    readButton.showTip = "1".equals(btnObject.optString("tip_content"));
                                    readButton.scheme = btnObject.optString("scheme");
                                    JSONObject extInfo = btnObject.optJSONObject("extInfo");
                                    if (extInfo != null) {
                                        readButton.bookName = extInfo.optString("bookName");
                                        readButton.author = extInfo.optString("author");
                                        readButton.coverImage = extInfo.optString("coverImage");
                                        readButton.lastChapterName = extInfo.optString("lastChapterName");
                                        readButton.gid = extInfo.optString("gid");
                                        extInfo.optString("cardData");
                                        extInfo.optBoolean("removeToast");
                                        readButton.cid = extInfo.optString("cid");
                                        readButton.isLastChapter = extInfo.optInt("isLastChapter") == 1;
                                        readButton.chapter = extInfo.optString("chapter");
                                        readButton.free = extInfo.optInt("free");
                                        readButton.from = extInfo.optString("from");
                                        readButton.query = extInfo.optString("query");
                                        readButton.slog = extInfo.optString("slog");
                                        readButton.updateTime = extInfo.optString("updateTime");
                                        // fromAction comes from the read button's slog. A slog
                                        // that is not JSON is logged and leaves fromAction unset.
                                        try {
                                            if (!TextUtils.isEmpty(readButton.slog)) {
                                                buttonInfo.fromAction = new JSONObject(readButton.slog)
                                                        .optString("fromaction");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    buttonInfo.readButton = readButton;
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    parsedInfo = buttonInfo;
                } catch (Exception e) {
                    e.printStackTrace();
                    parsedInfo = null;
                }
            } else {
                parsedInfo = null;
            }
            final BottomButtonInfo finalInfo = parsedInfo;
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finalInfo != null) {
                        ((DiscoveryNovelDetailActivity) NovelCoreJavaScriptInterface.this.getContext())
                                .updateBottomButtons(finalInfo);
                    }
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void toastWithTypes(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject object = new JSONObject(param);
                String type;
                // A missing type means "normal" and a missing message means empty text. Types
                // other than normal and highlight show nothing.
                if (object.has("type")) {
                    type = object.getString("type");
                } else {
                    type = "normal";
                }
                String message;
                if (object.has("message")) {
                    message = object.getString("message");
                } else {
                    message = "";
                }
                if (type.equals("normal")) {
                    NoticeMaker.makeText(getContext(), message).show(false);
                } else if (type.equals("highlight")) {
                    NoticeMaker.makeText(getContext(), message).showHighlight();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void updateEnterDetailPageTime(String param) {
        String defaultFree = "0";
        prepareCall();
        try {
            JSONObject object = new JSONObject(param);
            // Without a gid nothing happens. An unknown book gets a new access record stamped now,
            // and a known one only has its access time moved to now.
            if (object.has("gid")) {
                long gid = NovelUtils.parseGid(object.getString("gid"));
                if (BookShelfDbManager.getInstance().queryBook(gid, false) == null) {
                    String type = object.optString("type");
                    // name is required here. Without it, the error is logged and no record is
                    // written.
                    String name = object.getString("name");
                    String author = object.optString("author");
                    String image = object.optString("image");
                    // Same free rule as elsewhere: only an explicit "0" stays "0".
                    String free = !TextUtils.equals(object.optString("free"), "0") ? "1" : defaultFree;
                    BookInfo info = new BookInfo();
                    info.gId = gid;
                    info.bookName = name;
                    info.author = author;
                    info.url = image;
                    info.bookFree = free;
                    info.accessTime = System.currentTimeMillis();
                    info.contentType = type != null && type.equals("third") ? 2 : 1;
                    BookShelfDbManager.getInstance().insertAccessRecord(info);
                } else {
                    BookShelfDbManager.getInstance().updateAccessTime(System.currentTimeMillis(), gid);
                }
            }
        } catch (Exception e) {
            Log.d("NovelCoreJavaScripInterface", "updateEnterDetailPageTime error:" + e.getMessage());
        }
    }

    public final void tryShowShelfGuide(boolean isFullscreen) {
        // Returns early when guides are disabled, or when the call is not fullscreen and the top
        // activity is not the detail page.
        if (GuideConfig.isGuideDisabled()) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (!isFullscreen && !(topActivity instanceof DiscoveryNovelDetailActivity)) {
            return;
        }
        // 书架位置引导只展示一次
        if (!preferences.getBoolean("shelf_position_guide", false)) {
            Intent intent = new Intent(getContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "shelf_position_guide");
            intent.putExtra("is_fullscreen", isFullscreen);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            // The flag is saved only after the guide starts, and from then on every later call
            // skips the guide.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("shelf_position_guide", true);
            editor.apply();
        }
    }

    public void beginUbcFlow(String data) {
        // The reporter always gets the raw data, even when it is empty or the text "null".
        UbcTimeReporter.getInstance().setPageData(data);
        if (!TextUtils.isEmpty(data) && !TextUtils.equals("null", data) && !TextUtils.equals(ubcPageData, data)) {
            ubcPageData = data;
        }
        // If no usable data has ever been stored, no flow is started.
        if (ubcPageData == null) {
            return;
        }
        // A flow begins only when none is open. Opening it also sends a separate event with page
        // h5start and type show, encoded by UbcManager, but only when a ubc instance exists.
        if (ubcFlow == null) {
            ubcFlow = NovelFramework.Registry.getUbcManager().beginFlow("95");
            JSONObject object = new JSONObject();
            try {
                object.put("page", "h5start");
                object.put("type", "show");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UbcManager ubcManager = NovelFramework.Registry.getUbcManager();
            String content = ubcManager.encodeContent(object.toString());
            if (ubcManager.getUbc() != null) {
                ubcManager.getUbc().onEvent("420", content);
            }
        }
    }

    @Override
    @JavascriptInterface
    public void closeBeanRechargePage(String param) {
        NovelLog.logDebug("closeBeanRechargePage");
        prepareCall();
        if (TextUtils.isEmpty(param)) {
            return;
        }
        String caller = "";
        try {
            JSONObject object = new JSONObject(param);
            object.optString("from");
            object.optString("result");
            caller = object.optString("caller");
        } catch (JSONException e) {
        }
        // key_buy_more_callback is set on every non-empty call, before the page closes and
        // whatever the caller.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putBoolean("key_buy_more_callback", true);
        editor.apply();
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        // caller "native", in any case, notifies BuyMoreHelper. The exact string
        // "recharge_8_yuan_book_bean" fires the holder's stored callback. Other callers only close
        // the page.
        if (!TextUtils.isEmpty(caller)) {
            if (caller.equalsIgnoreCase("native")) {
                BuyMoreHelper.getInstance().onRechargeClosed(getContext());
            } else if (caller.equals("recharge_8_yuan_book_bean")) {
                BeanRechargeHolder.callback.onRechargeSuccess();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void closeCurrentAndInvoke(String param) {
        prepareCall();
        // The page is finished first, and the scheme from the argument then runs through the SDK
        // invoker with that same finishing context.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        if (!TextUtils.isEmpty(param)) {
            try {
                NovelSdk.getInvoker().invokeScheme(getContext(), new JSONObject(param));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void closeWindow() {
        Context context = getContext();
        // Only an Activity host can be closed, and any other context ignores the call.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    @JavascriptInterface
    public void novelPageLoadComplete(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // The load is stamped with the current time. A missing source or slog is sent as an
            // empty string.
            String source = object.optString("source");
            String slog = object.optString("slog");
            PageLoadStat.onPageLoaded(System.currentTimeMillis(), source, slog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void novelSubIAP(String param) {
        try {
            JSONObject object = new JSONObject(param);
            String callback = object.optString("callback");
            // price must be a numeric string. An absent or non-numeric price makes Float.valueOf
            // throw, and the error is logged without subscribing.
            NovelPayHelper.subscribeIap(object.optString("product_id"), object.optString("desc"),
                    Float.valueOf(object.optString("price")).floatValue(), object.optString("app_code"),
                    result -> null, result -> null);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    @Override
    @JavascriptInterface
    public void onTabSwitch(String param) {
        try {
            // The callback name is saved first, so it is kept even when the view is hidden or
            // detached.
            tabSwitchCallback = new JSONObject(param).optString("callback");
            if (getWebView() != null && getWebView().getView().getParent() != null
                    && getWebView().getView().getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                getWebView().getView().getLocationInWindow(location);
                // The view's left edge in the window must lie strictly within one screen width on
                // either side. With width 1080, x from -1079 to 1079 counts as on screen, while a
                // tab fully off screen at 1080 or -1080 does not.
                int x = location[0];
                NovelSdk.getAppContext();
                int screenWidth = ScreenUtils.getScreenWidth();
                // 页面处于屏幕内时通知可见
                if (x > -screenWidth && x < screenWidth) {
                    JSONObject object = new JSONObject();
                    object.put("visible", true);
                    // Calls the page function directly by loading a javascript: URL with the
                    // visibility object as its argument.
                    getWebView().loadUrl("javascript:" + tabSwitchCallback + "(" + object.toString() + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void openBeanRechargePage(String param) {
        String callback = "";
        prepareCall();
        if (TextUtils.isEmpty(param)) {
            return;
        }
        String url = "";
        try {
            JSONObject object = new JSONObject(param);
            url = object.optString("url");
            callback = object.optString("callback");
        } catch (JSONException e) {
        }
        // The callback name is saved under key_buy_more_callback_name even when empty, replacing
        // any earlier name.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putString("key_buy_more_callback_name", callback);
        editor.apply();
        // Opens the given url in the pay activity. An absent or unparsable url leaves it empty.
        Intent intent = new Intent(getContext(), NovelPayActivity.class);
        intent.putExtra("bdsb_light_start_url", url);
        intent.putExtra("bdsb_append_param", true);
        intent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public boolean openReader(String param) {
        prepareCall();
        // The reader opens through the proxy before the argument is parsed here. A later parse
        // error does not change the returned value.
        boolean opened = proxySubject.openReader(param);
        try {
            JSONObject object = new JSONObject(param);
            object.optString("callback");
            // Unless the call came from the detail page, the shelf-position guide is tried 2000 ms
            // later in fullscreen mode.
            if (!"novel_detail".equals(object.optString("from"))) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NovelCoreJavaScriptInterface.this.tryShowShelfGuide(true);
                    }
                }, 2000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opened;
    }

    @Override
    @JavascriptInterface
    public boolean openSubPage(String param) {
        prepareCall();
        return proxySubject.openSubPage(param);
    }

    @Override
    @JavascriptInterface
    public void pullToRefresh(String param) {
        prepareCall();
        try {
            JSONObject object = new JSONObject(param);
            // The stored callback changes only when the key is present, and otherwise the earlier
            // name stays.
            if (object.has("callback")) {
                pullToRefreshCallback = object.optString("callback");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public String readInfo(String param) {
        prepareCall();
        return proxySubject.readInfo(param);
    }

    @Override
    @JavascriptInterface
    public void readPurchasedNovel(String param) {
        prepareCall();
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            String result = new JSONObject(param).getString("result");
            // result "1" passes 0 and "2" passes 1 to the reader manager. Other values notify
            // nothing but still close the page. A missing result throws and leaves the page open.
            if (TextUtils.equals(result, "1")) {
                ReaderManager.getInstance(getContext()).notifyReadPurchased(0);
            } else if (TextUtils.equals(result, "2")) {
                ReaderManager.getInstance(getContext()).notifyReadPurchased(1);
            }
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } catch (JSONException e) {
        }
    }

    @Override
    @JavascriptInterface
    public void setNativeTabSwipe(String param) {
        try {
            // needscroll defaults to false. A home activity host applies the setting itself, and
            // otherwise it goes to the tab manager singleton.
            boolean needScroll = new JSONObject(param).optBoolean("needscroll");
            if (getContext() != null && getContext() instanceof NovelHomeActivity) {
                ((NovelHomeActivity) getContext()).setTabSwipeEnabled(needScroll);
            } else {
                NovelTabManager.getInstance().setTabSwipeEnabled(needScroll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void showNewUserBonus(String param) {
        NovelUtils.showNewUserBonus(param, "detail");
    }

    @Override
    @JavascriptInterface
    public void showShelfPositionGuide() {
        // Non-fullscreen call, so the guide can appear only while the detail page is the top
        // activity.
        tryShowShelfGuide(false);
    }

    @Override
    @JavascriptInterface
    public void ubcTimeReport(String param) {
        prepareCall();
        // Order matters here: the current flow is closed with its old data before a new one is
        // started with this argument, so each report gets its own flow.
        endUbcFlow();
        beginUbcFlow(param);
        UbcTimeReporter.getInstance().report(param);
    }

    @Override
    @JavascriptInterface
    public boolean updatePurchaseStatus(String param) {
        prepareCall();
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        // Purchase status is refreshed only for a context that WebContextChecker accepts. The
        // method returns false on every path.
        if (WebContextChecker.isValid(getContext())) {
            getContext();
            NovelHelper.refreshPurchaseStatus();
        }
        return false;
    }

    public String getPageVisibility() {
        return pageVisibility;
    }

    public void executeCallbackOnUiThread(final String callback) {
        // Posts to the UI thread and checks for an empty name there, so callers on the bridge
        // thread can hand over a callback directly.
        UiThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(callback)) {
                    NovelCoreJavaScriptInterface.this.executeCallback(callback);
                }
            }
        });
    }

    public void updateWebView(BridgeWebView webView) {
        // Replaces the web view that later calls such as evaluate, onTabSwitch and callNativeShare
        // use.
        setWebView(webView);
    }

    public String getTabSwitchCallback() {
        return tabSwitchCallback;
    }

    public String getPullToRefreshCallback() {
        return pullToRefreshCallback;
    }

    /**
     * Synchronized. Writes ubcPageData into the open flow, ends it and clears the field so
     * beginUbcFlow can open another. The reporter is finished even when no flow was open.
     */
    public synchronized void endUbcFlow() {
        UbcFlow flow = ubcFlow;
        if (flow != null) {
            flow.setValue(ubcPageData);
            ubcFlow.end();
            ubcFlow = null;
        }
        UbcTimeReporter.getInstance().finish();
    }

    public void release() {
        // Drops only the base class context. The web view and the proxy are left as they are.
        setContext(null);
    }

    public void setPageVisibilityListener(PageVisibilityListener listener) {
        pageVisibilityListener = listener;
    }

    public BridgeWebView getBridgeWebView() {
        return getWebView();
    }

    @SuppressLint("PrivateResource")
    public final void openNovelHome() {
        Intent intent = new Intent(getContext(), NovelHomeActivity.class);
        // CLEAR_TOP brings an existing home activity forward and finishes any activities above it
        // in the same task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
        intent.putExtra("key_novel_from_params", "0_0");
        getContext().startActivity(intent);
        // Registers the slide animations with the base activity right after startActivity, for the
        // next page transition.
        NovelBaseActivity.setNextPendingTransition(com.example.novelaarmerge.R.anim.slide_in_from_right,
                com.example.novelaarmerge.R.anim.slide_out_to_left, com.example.novelaarmerge.R.anim.slide_in_from_left,
                com.example.novelaarmerge.R.anim.slide_out_to_right);
    }

    /** Runs the script text in this interface's page. */
    public void evaluate(String script) {
        // Does nothing when no web view is attached.
        if (getWebView() != null) {
            getWebView().loadUrl("javascript:" + script);
        }
    }

    /**
     * Implemented by the host to receive the page's visibility text once. See pageVisibility for
     * when it fires and when it is cleared.
     */
    public interface PageVisibilityListener {
        /** The page told its visibility callback; the tab calls it with data. */
        void onPageEvent(String callback, String data);
    }
}
