/*
 * Runs the novel bookshelf tab. It builds a pull-to-refresh list of shelf books inside a frame
 * that also holds a scrolling background and a cloud-sync login prompt, reloads shelf rows from
 * local storage on a worker thread, and asks the server for book updates and welfare data. Network
 * callbacks and a polling download thread never touch views directly: they post messages to
 * mainHandler or msgHandler, which hold the tab weakly and call back into the instance methods.
 * isCurrentTab and lastPauseTime are static and shared by every instance. attachActivity registers
 * the receiver, event-bus handlers and login listener that detach and onDestroy later release.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.novelaarmerge.R;

import reader.book.ReaderNovelBook;
import common.common.sdk.launch.OnlineBookData;
import app.novel.shelf.BookshelfRefreshStore;
import common.common.sdk.reader.model.bonus.PresetBook;
import app.novel.hometab.BaseNovelTabFragment;
import novel.shelf.popmenu.ShelfPopupMenu;
import reader.ui.refresh.PullRefreshRecyclerView;
import lib.shared.reader.model.ad.AdState;
import app.novel.model.BookshelfEconomicData;
import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.base.runtime.ActivityHolder;
import app.core.main.mode.mode.app.ParamHolder;
import app.novel.discovery.ui.EventReporter;
import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.discovery.ui.NovelLog;
import app.db.download.NovelShelfGroupManager;
import app.db.download.SearchBoxDownloadDao;
import app.core.novel.business.main.dao.UpdateRecordCache;
import app.core.novel.business.main.entity.DialogBlocker;
import app.core.novel.business.main.entity.GroupItem;
import app.novel.shelf2.BookShelfManager;
import app.novel.shelf2.ShelfMenuItem;
import app.core.novel.business.main.net.TimeUtils;
import app.novel.newusertask.NewUserTask;
import app.novel.newusertask.NewUserTaskManager;
import app.novel.pay.PayStatistics;
import app.core.novel.business.main.task.DelayedRefreshTask;
import app.novel.discovery.ui.login.LoginResult;
import app.core.novel.business.main.task.PostLayoutTask;
import app.core.novel.business.main.task.ReloadEventHandler;
import app.core.novel.business.main.task.ListAdReloadHandler;
import app.core.novel.business.main.task.ShelfListLoadTask;
import app.core.novel.business.main.task.SignedWelfareTask;
import app.core.novel.business.main.task.WelfareDialogTask;
import novel.tab.fragment.NovelTabManager;
import app.player.base.BaseBookInfo;
import app.core.novel.runtime.bookinfo.NovelHost;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.core.novel.runtime.main.SyncGuide;
import app.reader.core.bridge.theme.ToggleListener;
import app.core.novel.runtime.runtime.ShelfObserver;
import app.core.novel.runtime.shelf.ChainTask;
import app.core.novel.runtime.shelf.TaskData;
import app.core.novel.runtime.shelf.TaskStep;
import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.player.base.VideoPlayerApi;
import app.novel.ui.parcel.ValueHolder;
import app.novel.reader.DiffUtility;
import app.novel.reader.FileOpenHelper;
import app.novel.reader.NovelManager;
import app.novel.reader.NovelReaderAdHelper;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.core.novel.service.XHRFactory;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import app.promo.model.CallbackResult;
import app.promo.model.DownloadItem;
import app.promo.model.TimedText;
import app.promo.model.WelfareInfo;
import novel.task.NovelWelfareTask;
import novel.task.RedirectTask;
import app.core.novel.service.net.ShelfRequest;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.NetworkUtils;
import app.novel.net.callback.TaskCallback;
import app.core.novel.service.player.ShelfBubbleManager;
import app.novel.pirated.hijack.PiratedBookLauncher;
import ud264.ud248.ud6e0.uad88.shelf.ShelfLayoutSwitcher;
import app.shelf.item.ShelfAnimatable;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.ShelfAdapterWrapper;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base.ShelfBookAdapter;
import app.shelf.callback.ShelfCallbacks;
import app.host.runtime.ServiceRegistry;
import app.novel.tts.pay.NovelShelfUtil;
import novel.shelf.util.NovelShelfUtils;
import app.novel.tts.dialog.NovelTtsUtils;
import app.novel.tts.dialog.TtsDialogs;
import app.novel.reader.bookshelf.ShelfPageExposure;
import app.reader.tts.dialog.EconomicTipsDialog;
import app.novel.bookshelf.ad.BookShelfAdRepository;
import app.core.novel.shelf.novel.app.core.main.base.ListenBookHelper;
import app.media.tts.storage.PrefStore;
import app.novel.ad.model.ButtonAdItem;
import app.novel.ad.model.ListAdItem;
import app.media.ui.ScreenUtils;
import app.core.novel.task.app.NovelDownloadManager;
import app.searchbox.novel.download.util.NotificationIdUtils;
import reader.novel.sdk.theme.night.NightModeHelper;
import novel.ad.util.NovelAdUtils;
import app.core.novel.util.ShelfActions;
import app.reader.novel.ui.common.util.thread.handler.UiThreadUtils;
import lib.stats.tracker.click.ClickTracker;

/**
 * The tab is itself the listener for the popup menu, shelf item clicks and long clicks, cloud-sync
 * button clicks, pull-list scrolling, night-mode toggles, header-area clicks and login callbacks,
 * so each of those paths lands in a method of this class rather than in separate listener objects.
 */
public class NovelBookShelfTab extends NovelTab implements ShelfPopupMenu.OnItemClickListener,
        NovelBaseShelfItemView.ItemClickListener, View.OnClickListener, PullRefreshRecyclerView.ScrollListener,
        ToggleListener, NovelShelfListHeadView.OnAreaClickListener, NovelHost.LoginListener {
    public static boolean debugFlagTemp;
    //退到后台记录的时间
    public static long lastPauseTime = -1L;
    /**
     * debug控制标记
     */
    public static final boolean DEBUG2 = NovelRuntime.debugEnabled & true;
    //是否为当前显示的tab
    public static volatile boolean isCurrentTab = false;
    public static volatile long lastRefreshTime = 0L;

    public BdBaseImageView rankIcon;
    public BdBaseImageView sortIcon;
    public NovelShelfListHeadView signInHeader;//书架无书时顶部区域视图
    public NovelShelfListHeadView listHeader;//书架顶部区域视图
    public BdPagerTabHost pagerTabHost;
    /**
     * The single polling thread that tracks offline downloads. restartOfflineThread replaces it,
     * while onStart, onTabUnSelected and a pause click stop it only by clearing its running flag,
     * so an old thread ends after its current pass rather than at once.
     */
    public OfflineThread offlineThread;//更新离线下载的线程
    /**
     * Set by attachActivity after registerReceiver and cleared by onDestroy after
     * unregisterReceiver, so unregistering only happens for a receiver that was registered.
     */
    public boolean receiverRegistered;//注册广播tag
    /**
     * Flow handle begun in loadCloudSyncTip when the tab is selected; releaseCloudSyncTip ends it
     * and nulls the field on pause or unselect, so a second release is a no-op.
     */
    public FlowWrapper cloudSyncTip;
    //当前tab 是否在可见状态
    public boolean isPageVisible;
    /**
     * Update-count text saved when a refresh finds new chapters while this tab is not the current
     * one; the next refresh that completes while the tab is current shows it as a toast if that
     * refresh itself found nothing, and then clears it.
     */
    public String displayTip;
    /**
     * Background image behind the list; it starts with zero height and ShelfScrollListener shifts
     * it up by the list's scroll offset.
     */
    public NovelContainerImageView bgImage;
    public ShelfScrollListener scrollListener;
    public PullRefreshRecyclerView refreshLayout;
    public FrameLayout rootLayout;
    public LinearLayout cloudSyncGuide;//云同步引导
    public View cloudSyncLayout;
    public RecyclerView recyclerView;
    /**
     * Always the adapter the layout switcher currently shows; setBookShelfMode reassigns it after
     * every switch, so code that keeps an older reference may be holding the inactive list or grid
     * adapter.
     */
    public ShelfAdapterWrapper shelfAdapter;
    /**
     * Owns the list adapter, the grid adapter and the one in use; created lazily by the first
     * setBookShelfMode call and stripped of its adapters in onDestroy.
     */
    public ShelfLayoutSwitcher shelfModeManager;
    /**
     * Created in createView; its download manager pauses, resumes and restarts offline downloads
     * for click handling and waiting-state updates.
     */
    public ShelfObserver shelfObserver;
    public Context appContext;
    public LinearLayout noBookLayout;//没有书时的布局
    public ImageView noBookIcon;//没有书时的icon
    public TextView noBookText;
    public TextView followHeartText;
    public TextView boyLoveText;
    public TextView girlLoveText;
    public TextView newRankText;
    public TextView categoryTopText;
    public BdBaseImageView maleIcon;
    public BdBaseImageView femaleIcon;
    /**
     * Raised by onResume when the shelf is not the current tab and lowered again by onTabSelected.
     */
    public boolean needsRefresh = false;
    //书架里的在线书籍gid
    public HashMap<Long, Long> gidNameMap = new HashMap<>();
    //标记字段，用来控制初始化数据是否完成
    public boolean isInitialized = false;
    //上一次的书架数量
    public int lastShelfCount = 0;
    /**
     * Guards reportRecommendBooks so the recommended-books exposure is reported at most once per
     * tab instance.
     */
    public boolean recommendReported = false;
    /**
     * Receives network results: what 1 carries a CallbackResult, 3 rebinds the header, 4 carries
     * economic data for the dialog, and any other value (the network callbacks send 2) ends the
     * pull refresh as a failure.
     */
    public Handler mainHandler = new MainHandler(this);
    /**
     * Starts at -1, which neither night (1) nor day (0) maps to, so the first onNightModeChanged
     * call always applies colours.
     */
    public int nightModeState = -1;
    /**
     * Receives messages from OfflineThread and from the redirect request: 1 progress, 2 full
     * reload, 3 waiting state, 4 network-error toast.
     */
    public Handler msgHandler = new ShelfHandler(this);
    /**
     * Registered in attachActivity for two download actions; only the begin action does anything
     * here, reloading shelf rows and starting the polling thread if the shelf manager reports
     * download jobs.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are dropped before the string comparison.
            if (action == null) {
                return;
            }
            if ("com.baidu.searchbox.download.novel.BEGIN".equals(action)) {
                loadBookShelfDataOf(NovelBookShelfTab.this);
                NovelBookShelfTab.this.checkOfflineDownload();
            }
        }
    };

    public NovelBookShelfTab(Context context) {
        super(context);
    }

    /**
     * Clears the current-tab flag and drops the event-bus and login registrations made in
     * attachActivity; the download receiver is released separately in onDestroy.
     */
    @Override
    public void detach() {
        if (DEBUG2) {
            Log.d("NovelBookShelfTab", "onDetach");
        }
        isCurrentTab = false;
        NovelShelfUtil.unregisterBus(this);
        NovelShelfUtil.unregisterBus(this);
        NovelHost.Api.unregisterLogin(this);
        attached = false;
    }

    /**
     * Marks the page visible and reloads shelf rows on every resume, then does the heavier
     * re-check only when the app returns from the background.
     */
    @Override
    public void onResume() {
        isPageVisible = true;
        // A resume while another tab is current only records that the shelf needs refreshing;
        // onTabSelected clears the mark.
        if (!isCurrentTab) {
            needsRefresh = true;
        }
        loadBookShelfData();
        // lastPauseTime is set in onStop and reset to -1 in createView, so this branch runs only
        // after a real stop. Example: stopped at 10 000 ms and resumed at 11 500 ms gives 1 500 >
        // 1 000, so downloads and the header are re-checked and a refresh task is queued for one
        // second later; a resume 600 ms after the stop skips it. A null refreshLayout means the
        // view was never built and also skips it.
        if (lastPauseTime > 0L && System.currentTimeMillis() - lastPauseTime > 1000L && refreshLayout != null) {
            checkOfflineDownload();
            updateHeaderState();
            UiThreadUtils.postDelayed(new DelayedRefreshTask(this), 1000L);
        }
        // The bubble manager is told about the resume whether or not the branch above ran.
        ShelfBubbleManager.getInstance().onShelfResume();
        // The bottom-bar exposure events are sent only when the tab sits at index 2 and is the
        // current tab.
        if (getTabIndex() == 2 && isCurrentTab) {
            NovelShelfUtil.logEvent780("bottom_bar_novel", "show", "shelf", "shelf_page", null, null, null);
            NovelShelfUtil.logEvent("420", "show", "shelf", "shelf_page", "bottom_bar_novel", "", null);
        }
        // Repeating this on every resume is cheap after the first call, since initCloudSyncGuide
        // reuses the existing guide view and only re-styles and re-attaches it.
        initCloudSyncGuide();
        NovelShelfUtil.logEvent780("all", "show", "shelf", "shelf_page", null, null, null);
    }

    /**
     * Runs when the user switches to the shelf; the current-tab flag is raised first so that
     * messages handled later see it, even when the rest is skipped.
     */
    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLog.logDebugWithTag("NovelBookShelfTab", "onTabSelected");
        isCurrentTab = true;
        //加载数据未完成时不做处理
        if (!isInitialized) {
            return;
        }
        updateListHeaderLayout(false);
        updateEmptyState();
        checkOfflineDownload();
        if (needsRefresh) {
            needsRefresh = false;
        }
        // Cached welfare info comes from the last loadWelfareData2 success; each non-empty
        // activity or book statistic it holds is reported as shown.
        WelfareInfo welfare = BookShelfManager.getInstance().loadCachedInfo(appContext);
        if (welfare != null) {
            if (!TextUtils.isEmpty(welfare.getActType())) {
                EventReporter.reportShelfEvent("show", welfare.getActType());
            }
            if (!TextUtils.isEmpty(welfare.getBookStat())) {
                EventReporter.reportShelfEvent("show", welfare.getBookStat());
            }
        }
        loadCloudSyncTip();
        // Bubbles are allowed to show only one second after selection, from a Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShelfBubbleManager.getInstance().setShowEnabled(true);
                }
            }, 1000L);
        // The stored new-user sync result is a JSON string; an empty value or one that fails to
        // parse leads to clearing the task manager, while a parsed object marks the described task
        // complete.
        String wutResult = NovelRuntime.getAppContext().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE)
                .getString("sync_result", "");
        JSONObject taskResultJO;
        if (!TextUtils.isEmpty(wutResult)) {
            try {
                taskResultJO = new JSONObject(wutResult);
            } catch (Exception e) {
                NovelLog.logErrorWithTag("NovelSharedPrefHelper", e.getMessage());
                taskResultJO = null;
            }
        } else {
            taskResultJO = null;
        }

        if (taskResultJO != null) {
            NewUserTaskManager.getInstance().completeTask(NewUserTask.parse(taskResultJO));
        } else {
            NewUserTaskManager.getInstance().clear();
        }

        reportRecommendBooks();
        reportPageShow();

        // The cloud-sync login exposure is logged only while the page is visible, the shelf holds
        // at least one item and the user has not closed the guide.
        if (isPageVisible) {
            getContext();
            NovelAdUtils.isNovelLoggedIn();
            if (BookShelfManager.getInstance().getShelfItemCount() > 0
                    && !NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .getBoolean("cloud_sync_guide_closed", false)) {
                NovelShelfUtil.logEvent780(getStatPage(), "show", "shelf", "shelf_login", null, null, null);
            }
        }
    }

    /**
     * Decides whether the cloud-sync guide is attached to the root frame. A set last-logged-in
     * flag first reopens a closed guide; then the guide is attached when the shelf holds items and
     * is not closed, and detached otherwise. The last-logged-in flag is always cleared at the end,
     * so the reopen happens once per setting of that flag.
     */
    public final void updateCloudSyncGuide() {
        // Both views come from createView and initCloudSyncGuide; before those run there is
        // nothing to attach.
        if (rootLayout == null || cloudSyncGuide == null) {
            return;
        }
        if (NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                .getBoolean("cloud_sync_guide_last_logged_in", false)) {
            SharedPreferences.Editor editor = NovelRuntime.getAppContext()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_closed", false);
            editor.apply();
        }
        getContext();
        NovelAdUtils.isNovelLoggedIn();
        if (BookShelfManager.getInstance().getShelfItemCount() > 0
                && !NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                .getBoolean("cloud_sync_guide_closed", false)) {
            getContext();
            new SyncGuide();
            // A view can only have one parent, so removing first lets addView run without throwing
            // whether or not the guide was already attached; it also moves the guide to the top of
            // the frame's drawing order.
            rootLayout.removeView(cloudSyncGuide);
            rootLayout.addView(cloudSyncGuide);

        } else {
            rootLayout.removeView(cloudSyncGuide);
        }
        SharedPreferences.Editor editor = NovelRuntime.getAppContext()
                .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
        editor.putBoolean("cloud_sync_guide_last_logged_in", false);
        editor.apply();
    }

    /**
     * Reached from msgHandler message 2 when the polling thread sees no active downloads or a
     * change in their count; it only re-reads shelf rows from local storage.
     */
    public final void refreshAllData() {
        if (DEBUG2) Log.i("NovelBookShelfTab", "updateAllData");
        DiffUtility.logDiff("NovelBookShelfTab", "updateAllData", "updateAllData");
        loadBookShelfData();
    }

    /**
     * 检查是否有离线下载中的小说，如果有，则启动线程来更新这些小说的状态
     */
    public final void checkOfflineDownload() {
        // The shelf manager's download-jobs flag decides whether a polling thread is needed; when
        // it is false a running thread is left alone.
        if (BookShelfManager.getInstance().hasDownloadJobs) {
            restartOfflineThread();
        }
    }

    /**
     * Visibility is cleared so onTabSelected skips the login exposure and reportPageShow skips its
     * page events while paused.
     */
    @Override
    public void onPause() {
        NovelLog.logDebugWithTag("NovelBookShelfTab", "onPause");
        isPageVisible = false;
        releaseCloudSyncTip();
    }

    /**
     * Tears down the tab: drops queued messages, reports shelf size statistics, releases the
     * receiver and detaches both adapters from the switcher.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message from both handlers stops pending network results,
        // polling updates and delayed dialogs from reaching views that are about to be detached.
        Handler handler = msgHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Handler handler1 = mainHandler;
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }
        HashMap<String, String> map = new HashMap<>();
        final int groupCount = NovelShelfGroupManager.getGroupCount();
        ShelfAdapterWrapper shelfAdapter = this.shelfAdapter;
        int bookCount;
        int ungroupedCount;
        if (shelfAdapter != null) {
            if (shelfAdapter.getItems() != null) {
                bookCount = this.shelfAdapter.getItems().size();
            } else {
                bookCount = 0;
            }
            // Ungrouped count is the adapter's item count minus the group count. Example: 12 rows
            // with 3 groups gives 9.
            ungroupedCount = this.shelfAdapter.getItemCount() - groupCount;
        } else {
            bookCount = 0;
            ungroupedCount = 0;
        }

        map.put("group_quantity", "" + groupCount);
        NovelShelfUtil.logEvent780(getStatPage(), "click", "shelf", "group_quantity", groupCount + "", null, null);
        map.clear();
        map.put("book_quantity", "" + bookCount);
        NovelShelfUtil.logEvent780(getStatPage(), "click", "shelf", "book_quantity", bookCount + "", null, null);
        map.clear();
        map.put("ungrouped_book_quantity", "" + ungroupedCount);
        NovelShelfUtil.logEvent780(getStatPage(), "click", "shelf", "ungrouped_book_quantity", ungroupedCount + "",
                null, null);

        if (DEBUG2) Log.d("NovelBookShelfTab", "try to unregisterNovelStartDownload");
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag set in attachActivity gates the call.
        if (receiverRegistered && getContext() != null) {
            getContext().unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }

        noBookLayout = null;
        isCurrentTab = false;
        // Each adapter loses its items and callback and is notified before the switcher drops it,
        // so a RecyclerView still holding it renders nothing and calls back into nothing.
        ShelfLayoutSwitcher manager = shelfModeManager;
        if (manager != null) {
            ShelfAdapterWrapper listAdapter = manager.listAdapter;
            if (listAdapter != null) {
                listAdapter.setItems(null);
                manager.listAdapter.setCallback(null);
                manager.listAdapter.notifyDataSetChanged();
                manager.listAdapter = null;
            }
            ShelfAdapterWrapper gridAdapter = manager.gridAdapter;
            if (gridAdapter != null) {
                gridAdapter.setItems(null);
                manager.gridAdapter.setCallback(null);
                manager.gridAdapter.notifyDataSetChanged();
                manager.gridAdapter = null;
            }
            manager.currentAdapter = null;
        }
    }

    /**
     * Handles the download button on a shelf row for the book with this gid. The matching download
     * record decides the action: status 192 marks the row 2 and pauses; 193 or 195 need a network
     * connection, then mark the row 1, resume and restart polling; any other positive status marks
     * the row 1, restarts the download and restarts polling. No match, or a status of zero or
     * below, does nothing.
     */
    public void onDownloadAction(long gid) {
        Iterator<DownloadItem> iterator = SearchBoxDownloadDao.getInstance().queryDownloads().iterator();
        BaseBookInfo item = null;
        // The loop has no break, so when several records share a gid the last one wins.
        while (iterator.hasNext()) {
            BaseBookInfo temp = iterator.next();
            if (gid == temp.gId) {
                item = temp;
            }
        }
        if (item == null)
            return;

        if (item.downloadStatus > 0) {//已经存在下载表才处理
            long nbid = item.downloadId;
            // Ad refreshes on the shelf are frozen before rows are rewritten.
            BookShelfAdRepository.instance.freeze();
            switch (item.downloadStatus) {
                case 192:
                    if (nbid > 0L) {
                        // The row is found by download id, not gid, so the shelf item must carry
                        // the same download id as the record.
                        int position = getBookPosition(nbid);
                        shelfAdapter.getItems().get(position).downloadStatus = 2;
                        shelfAdapter.refreshAll(true);
                        NovelDownloadManager downloadManager = shelfObserver.downloadManager;
                        if (downloadManager != null) {
                            downloadManager.pauseDownload(new long[]{nbid});
                        }
                        // Pausing also stops the polling thread through its running flag; it is
                        // not restarted here.
                        if (offlineThread != null) {
                            offlineThread.running = false;
                        }
                    }
                    return;
                case 193:
                case 195:
                    // Resuming without a network only shows the error toast and leaves the row and
                    // the download untouched.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NoticeMaker.makeTextById(appContext, R.string.novel_common_net_error).show(false);
                        return;
                    }
                    if (nbid > 0L) {
                        int position = getBookPosition(nbid);
                        shelfAdapter.getItems().get(position).downloadStatus = 1;
                        shelfAdapter.refreshAll(true);
                        NovelDownloadManager downloadManager = shelfObserver.downloadManager;
                        if (downloadManager != null) {
                            downloadManager.resumeDownload(new long[]{nbid});
                        }
                    }
                    restartOfflineThread();
                    return;
                default:
                    if (nbid > 0L) {
                        int position = getBookPosition(nbid);
                        shelfAdapter.getItems().get(position).downloadStatus = 1;
                        shelfAdapter.refreshAll(true);
                        NovelDownloadManager downloadManager = shelfObserver.downloadManager;
                        if (downloadManager != null) {
                            downloadManager.restartDownload(appContext, new long[]{nbid});
                        }
                    }
                    restartOfflineThread();
                    return;
            }
        }
    }

    /**
     * Removes a book's download when its cancel button is tapped: deletes the download record by
     * id and every record for the gid, notifies NovelUtility with the book's extra data, then
     * reloads rows and the pull-refresh state.
     */
    public void onCancelDownload(long gid) {
        if (DEBUG2) Log.d("NovelBookShelfTab", "on cancel gid = " + gid);
        ArrayList<DownloadItem> items = SearchBoxDownloadDao.getInstance().queryDownloads();
        DownloadItem item = null;
        // Unlike onDownloadAction this search stops at the first record with the gid; with no
        // match nbid stays -1 and extra stays null.
        for (DownloadItem temp : items) {
            if (gid == temp.gId) {
                item = temp;
                break;
            }
        }
        long nbid = -1L;
        String extra = null;
        if (item != null) {
            nbid = item.downloadId;
            extra = item.extra;
        }
        SearchBoxDownloadDao.getInstance().deleteByIds(true, new long[]{nbid});
        SearchBoxDownloadDao.getInstance().deleteByGids(gid);
        BookInfo bookInfo = SearchBoxDownloadDao.getInstance().queryBook(gid);
        NovelUtility.onBookCanceled(String.valueOf(gid), bookInfo.extra);
        loadBookShelfData();
        updateEmptyState();
    }

    /**
     * 绘制tab界面
     *
     * @return 根View
     */
    @SuppressLint("PrivateResource")
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Builds the tab's view tree: a frame holding the background image and the pull-to-refresh
        // list, the empty-shelf layout, the list header and the scroll listener, then restores the
        // saved shelf mode and marks the tab initialised. It returns the frame, which the rest of
        // the class reaches through rootLayout.
        DiffUtility.logDiff("", "", "onCreateView");
        // Resetting here keeps onResume from treating the first resume after creation as a return
        // from the background.
        lastPauseTime = -1L;
        appContext = getContext();
        // The tab is passed as the list's scroll listener, which is what drives onScrolled and
        // onTopReached below.
        refreshLayout = new PullRefreshRecyclerView(getContext(), this);

        refreshLayout.setPullLoadEnabled(false);
        setPullRefreshEnabled2(true);
        // Pull-up does nothing because pull-load is disabled above; pull-down either reports the
        // missing network and ends the refresh as failed, or logs and starts refreshBookShelf.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Context context = appContext;
                if (!NetworkUtils.isNetworkAvailable()) {
                    NoticeMaker.makeTextById(appContext, R.string.novel_common_net_error).show(false);
                    updateListHeaderLayout(false);
                    showRefreshResult(false, null);
                } else {
                    NovelShelfUtil.logEvent780(getStatPage(), "show", "shelf", "shuaxin", null, null, null);
                    refreshBookShelf();
                }
            }
        });

        // Children are added in drawing order: the background first, then the list over it, both
        // filling the frame width.
        rootLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

        bgImage = new NovelContainerImageView(getContext());
        FrameLayout.LayoutParams bgImageParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0);

        bgImage.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC14));
        bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        rootLayout.addView(bgImage, bgImageParams);
        rootLayout.addView(refreshLayout, rootLayoutParams);

        // Styling and hiding the footer happen after the list is in the frame.
        ServiceRegistry.applyRefreshStyle(refreshLayout);
        if (refreshLayout != null) {
            LoadingLayout loadingLayout = refreshLayout.getFooterLoadingLayout();
            if (loadingLayout instanceof FooterLoadingLayout) {
                ((FooterLoadingLayout) loadingLayout).setLoadingHidden(true);
            }
        }

        if (refreshLayout != null) {
            // Queued on the list's message queue, so the task runs after this method returns and
            // the frame has been handed back.
            refreshLayout.post(new PostLayoutTask(this));
        }

        if (DEBUG2) Log.i("NovelBookShelfTab", "initListView");

        // recyclerView must be set before setBookShelfMode, which returns early without it; the
        // saved mode defaults to 2 when none is stored.
        recyclerView = refreshLayout.getRefreshableView();
        setBookShelfMode(PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.getInt("key_book_shelf_mode", 2));

        //生成没有书时书架显示布局
        initNoBookLayout();

        // The inflated layout may already have a parent from an earlier createView; it is detached
        // first, since a view with a parent cannot be attached elsewhere, and any failure is only
        // printed.
        try {
            if (noBookLayout != null) {
                ViewGroup parent = (ViewGroup) noBookLayout.getParent();
                if (parent != null) {
                    parent.removeView(noBookLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshLayout.setEmptyView(noBookLayout);

        // The empty view is given to the current, list and grid adapters' delegates so it appears
        // whichever layout mode is active or switched to later.
        ShelfLayoutSwitcher manager = shelfModeManager;
        if (manager != null) {
            LinearLayout emptyView = noBookLayout;
            ShelfAdapterWrapper currentAdapter = manager.currentAdapter;
            if (currentAdapter != null) {
                ShelfBookAdapter master = currentAdapter.delegate;
                if (master != null) {
                    master.emptyView = emptyView;
                }
            }
            ShelfAdapterWrapper listAdapter = manager.listAdapter;
            if (listAdapter != null) {
                ShelfBookAdapter master = listAdapter.delegate;
                if (master != null) {
                    master.emptyView = emptyView;
                }
            }
            ShelfAdapterWrapper gridAdapter = manager.gridAdapter;
            if (gridAdapter != null) {
                ShelfBookAdapter master = gridAdapter.delegate;
                if (master != null) {
                    master.emptyView = emptyView;
                }
            }
        }

        //生成正常有书时书架上方提示视图
        listHeader = new NovelShelfListHeadView(getContext(), bgImage, refreshLayout, getStatPage());
        listHeader.setOnAreaClickListener(this);
        // The header is appended to the switcher's shared extra-view list and the current
        // adapter's headers are cleared and re-added from that list, so each header in the list
        // appears once.
        ShelfLayoutSwitcher headerManager = shelfModeManager;
        if (headerManager != null) {
            NovelShelfListHeadView headView = listHeader;
            if (headerManager.extraViews == null) {
                headerManager.extraViews = new ArrayList<>();
            }
            headerManager.extraViews.add(headView);
            headerManager.currentAdapter.clearHeaderViews();
            headerManager.currentAdapter.addHeaderViews(headerManager.extraViews);
        }
        // shelfAdapter was assigned by setBookShelfMode above; with a null switcher it stays null.
        recyclerView.setAdapter(shelfAdapter);

        // Removing before adding keeps a reused listener from being registered twice when
        // createView runs again on the same tab.
        if (scrollListener == null) {
            scrollListener = new ShelfScrollListener(this);
        }
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        shelfObserver = new ShelfObserver(appContext.getApplicationContext().getContentResolver(),
                appContext.getPackageName());

        // The stored refresh time is renewed only when missing or more than 10 minutes old (600
        // 000 ms). Example: stored 11 minutes ago, it is overwritten with now; stored 5 minutes
        // ago, it is kept.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        long refreshTime = sharedPreferences.getLong("key_bookshelf_refreshed_time", 0L);
        if (refreshTime == 0L || (System.currentTimeMillis() - refreshTime) > 10 * 60 * 1000) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("key_bookshelf_refreshed_time", currentTimeMillis);
            editor.apply();
        }
        // From here on onTabSelected and onTabUnSelected do their full work instead of returning
        // early.
        isInitialized = true;
        // Same start-up sequence as onResume's background branch: check downloads, update the
        // header, refresh again one second later.
        if (refreshLayout != null) {
            checkOfflineDownload();
            updateHeaderState();
            UiThreadUtils.postDelayed(new DelayedRefreshTask(this), 1000L);
        }

        // nightModeState is still -1, so this call always applies the current day or night
        // colours.
        onNightModeChanged(NightModeHelper.isNightMode());

        return rootLayout;
    }

    /**
     * Shows the economic tips dialog for shelf data from a refresh. It does nothing for null data,
     * while a dialog blocker is active, or unless the top activity is the novel home screen and
     * the shelf is current. The shown count and last-shown time are updated in preferences before
     * the dialog is created.
     */
    public static void showEconomicDialog(BookshelfEconomicData data) {
        if (data == null || DialogBlocker.instance.isBlocked()) {
            return;
        }
        Activity activity = ActivityHolder.getTopActivity();
        if (!(activity instanceof NovelHomeActivity) || !isCurrentTab) {
            return;
        }

        PrefStore sp = PrefStore.getInstance("NOVEL_SP_BOOK_SHELF");
        if (sp != null) {
            String timesKey = NovelShelfUtil.dialogTimesKey();
            // Example: a stored count of 2 becomes 3, and the last-shown time becomes the current
            // time.
            int times = sp.prefs.getInt(timesKey, 0);
            sp.putInt(NovelShelfUtil.dialogTimesKey(), times + 1);
            sp.putLong(NovelShelfUtil.dialogLastTimeKey(), System.currentTimeMillis());
        }
        if (activity != null) {
            EconomicTipsDialog fragment = new EconomicTipsDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookshelfEconomicData", data);
            fragment.setArguments(bundle);
            fragment.listener = new ShelfPageExposure(activity, data);
            try {
                // Exceptions from showing the fragment are printed and the dialog is skipped; the
                // counters above have already been updated.
                fragment.show(activity.getFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the shelf between layout modes. The first call creates the layout switcher, wires
     * it to this tab for clicks, long clicks and download buttons, and reports the starting mode:
     * 1 is logged as "sudoku", any other value as "list". Every call then switches the layout and
     * repoints shelfAdapter at the switcher's current adapter. Without a recycler view nothing
     * happens.
     */
    public final void setBookShelfMode(int mode) {
        if (recyclerView == null) {
            return;
        }
        if (shelfModeManager == null) {
            ShelfLayoutSwitcher switcher = new ShelfLayoutSwitcher(getContext(), recyclerView);
            shelfModeManager = switcher;
            switcher.itemListener = this;
            ShelfAdapterWrapper listAdapter = switcher.listAdapter;
            if (listAdapter != null) {
                ShelfBookAdapter master = listAdapter.delegate;
                if (master != null) {
                    master.itemClickListener2 = this;
                }
            }
            ShelfLayoutSwitcher manager = shelfModeManager;
            // One listener object forwards download and cancel taps to onDownloadAction and
            // onCancelDownload; it is stored on the switcher and on each adapter delegate that
            // exists, so both layouts share it.
            ShelfCallbacks.ProgressListener progressListener = new ShelfCallbacks.ProgressListener() {
                @Override
                public void onDownloadClick(long gid) {
                    NovelBookShelfTab.this.onDownloadAction(gid);
                }

                @Override
                public void onCancelClick(long gid) {
                    NovelBookShelfTab.this.onCancelDownload(gid);
                }
            };
            manager.itemCallback = progressListener;
            ShelfAdapterWrapper currentAdapter = manager.currentAdapter;
            if (currentAdapter != null) {
                ShelfBookAdapter master = currentAdapter.delegate;
                if (master != null) {
                    master.callback = progressListener;
                }
            }
            ShelfAdapterWrapper listAdapter2 = manager.listAdapter;
            if (listAdapter2 != null) {
                ShelfBookAdapter master = listAdapter2.delegate;
                if (master != null) {
                    master.callback = progressListener;
                }
            }
            ShelfAdapterWrapper gridAdapter = manager.gridAdapter;
            if (gridAdapter != null) {
                ShelfBookAdapter master = gridAdapter.delegate;
                if (master != null) {
                    master.callback = progressListener;
                }
            }

            //上报显示类型
            boolean firstIsUnlimitMode = (1 == mode);
            NovelShelfUtil.logEvent780(getStatPage(), "show", "shelf_mode", firstIsUnlimitMode ? "sudoku" : "list",
                    null, null, null);
        }
        ShelfLayoutSwitcher manager = shelfModeManager;
        if (manager != null) {
            manager.switchLayout(mode);
            shelfAdapter = shelfModeManager.currentAdapter;
        }
    }

    /**
     * Handles the cloud-sync guide: the login button and the hint open the login screen, and the
     * close button records that the guide was closed and detaches it. The click event is logged
     * for any view that reaches here.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        if (v.getId() == R.id.novel_cloud_sync_login ||
                v.getId() == R.id.novel_cloud_sync_hint) {
            //跳转登录云同步页面
            Intent intent = new Intent(getContext(), ReaderLoginActivity.class);
            // The request code and source extras label this login as coming from the shelf
            // cloud-sync prompt; NEW_TASK allows the start from a context that is not an activity.
            intent.putExtra("LOGIN_REQUEST_CODE", 1004);
            intent.putExtra("LOGIN_SOURCE", "novel_yuntongbu");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NetworkUtils.startActivitySafely(getContext(), intent);
        } else if (v.getId() == R.id.novel_cloud_sync_close) {
            SharedPreferences.Editor editor = NovelRuntime.getAppContext()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_closed", true);
            editor.apply();
            // With the closed flag set, updateCloudSyncGuide takes its detach branch unless the
            // last-logged-in flag reopens the guide.
            updateCloudSyncGuide();
        }
        NovelShelfUtil.logEvent780(getStatPage(), "click", "shelf", "shelf_login", null, null, null);
    }

    /**
     * The statistics page name is the home activity's static source when hosted there, otherwise
     * "novel".
     */
    public final String getStatPage() {
        if (getContext() instanceof NovelHomeActivity) {
            return NovelHomeActivity.pageFrom;
        }
        return "novel";
    }

    /**
     * 刷新书架数据,获取福利位数据
     */
    public final void refreshBookShelf() {
        NovelLog.logDebugWithTag("NovelBookShelfTab", "refresh()");
        // Collects every shelf gid and its word count before asking the server for updates.
        // Finished books are taken first and download records are added only for gids not seen
        // yet. Example: finished gids 10 and 20 plus downloads 20 and 30 give 10, 20 and 30, with
        // 20's word count taken from the finished book.
        ArrayList<BookInfo> finishedList = SearchBoxDownloadDao.getInstance().getAllBooks();
        ArrayList<DownloadItem> onlineList = SearchBoxDownloadDao.getInstance().queryDownloads();

        List<ShelfItem> hasAddedTmp = new ArrayList<ShelfItem>();
        List<Long> hasAddedIds = new ArrayList<Long>();
        int i;
        for (i = 0; i < finishedList.size(); i++) {
            BookInfo item = finishedList.get(i);
            ShelfItem tmp = new ShelfItem();
            tmp.gid = item.gId;
            tmp.wordCount = item.wordCount;
            hasAddedTmp.add(tmp);
            hasAddedIds.add(item.gId);
        }

        for (i = 0; i < onlineList.size(); i++) {
            DownloadItem item = onlineList.get(i);
            //去重
            if (!hasAddedIds.contains(item.gId)) {
                ShelfItem tmp = new ShelfItem();
                tmp.gid = item.gId;
                tmp.wordCount = item.wordCount;
                hasAddedTmp.add(tmp);
            }
        }

        long[] newGids = new long[hasAddedTmp.size()];
        // gidNameMap is rebuilt from scratch on each refresh; handleRefreshResult counts only
        // updated books whose gid is in it, so books added after this point are not counted until
        // the next refresh.
        if (gidNameMap != null) {
            gidNameMap.clear();
        } else {
            gidNameMap = new HashMap<Long, Long>();
        }

        for (i = 0; i < hasAddedTmp.size(); i++) {
            newGids[i] = hasAddedTmp.get(i).gid;
            gidNameMap.put(hasAddedTmp.get(i).gid, hasAddedTmp.get(i).wordCount);
        }

        // The welfare request is sent without the sign-in and dialog follow-ups, then the update
        // request.
        loadWelfareData2(false);
        loadShelfUpdateData2();
    }

    /**
     * Before ending the flow, a value wrapped with union info is recorded with its duration; the
     * field is nulled so the next call does nothing.
     */
    public final void releaseCloudSyncTip() {
        FlowWrapper tip = cloudSyncTip;
        if (tip != null) {
            if (tip.flow != null) {
                String placeHolder = tip.withUnionInfo("");
                tip.flow.setValueWithDuration(placeHolder);
            }
            cloudSyncTip.end();
            cloudSyncTip = null;
        }
    }

    /**
     * At tab index 2 the page events are sent only while the page is visible; at any other index a
     * single shelf_page event is sent unconditionally.
     */
    public void reportPageShow() {
        if (getTabIndex() == 2) {
            if (isPageVisible) {
                NovelShelfUtil.logEvent780(getStatPage(), "show", "shelf", "page", null, null, null);
                NovelShelfUtil.logEvent("420", "show", "shelf", "page", NovelHomeActivity.pageFrom, "", null);
            }
        } else {
            NovelShelfUtil.logEvent780(getStatPage(), "show", "shelf", "shelf_page", null, null, null);
        }
    }

    /**
     * Reports once per instance the gids of the recommended shelf books as one comma-separated
     * value. Example: gids 5 and 8 build "5,8,", and deleteCharAt drops the trailing comma to give
     * "5,8". An empty or null list sends nothing but still sets the flag, so later calls stay
     * silent; any Throwable is only printed.
     */
    public void reportRecommendBooks() {
        try {
            if (!recommendReported) {
                List<NovelBookShelfItem> list = BookShelfManager.getInstance().recommendItems;
                StringBuilder tagBuilder = new StringBuilder();
                if (list != null && list.size() > 0) {
                    for (NovelBookShelfItem item : list) {
                        tagBuilder.append(item.gid);
                        tagBuilder.append(",");
                    }
                    tagBuilder.deleteCharAt(tagBuilder.length() - 1);
                    EventReporter.reportWithValue("show", "shelf_recommend_book", tagBuilder.toString());
                }
                recommendReported = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 请求后台书籍更新数据；离线新用户则请求预置小说数据
     */
    public void loadShelfUpdateData2() {

        NovelLog.logDebugWithTag("NovelBookShelfTab", "loadShelfUpdateData()");

        // The user counts as an offline new user when the shelf has no gids, or exactly one gid
        // equal to a positive preset gid, and the preset-added flag is still unset. Example: gids
        // [presetGid] with the flag false gives true; after addPresetNovel sets the flag, the same
        // shelf gives false.
        boolean isOfflineNewUser = false;
        ArrayList<Long> nbIds = SearchBoxDownloadDao.getInstance().getSearchBoxGids();
        if (nbIds.size() == 0
                || (nbIds.size() == 1
                && PresetBook.presetGid > 0L
                && PresetBook.presetGid == nbIds.get(0).longValue())) {
            if (!NovelRuntime.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .getBoolean("has_preset_novel", false)) {
                isOfflineNewUser = true;
            }
        }
        PrefStore bookShelfPrefs = PrefStore.getInstance("NOVEL_SP_BOOK_SHELF");
        String serverTime = NovelShelfUtil.shelfServerTimeKey();
        // First load means no server time is stored under the shelf key; handleRefreshResult
        // clears that value when the server's book count disagrees, which makes the next request a
        // first load again.
        final boolean isFirstLoaded = TextUtils.isEmpty(bookShelfPrefs.prefs.getString(serverTime, ""));
        //请求预置小说列表数据
        TaskCallback presetDataCallback = new TaskCallback() {
            @Override
            public void onEmpty() {
                mainHandler.obtainMessage(2).sendToTarget();
                if (DEBUG2) Log.e("NovelBookShelfTab", "Network error!");
            }

            @Override
            public void onSuccess(Object data) {
                CallbackResult des = (CallbackResult) data;

                Message message = new Message();
                message.obj = des;
                message.what = 1;
                // arg1 is always 1 here: preset results are handed on as a first load whatever
                // isFirstLoaded says.
                message.arg1 = 1;
                mainHandler.sendMessage(message);
            }
        };
        //实际请求的数据回调
        TaskCallback refreshNovelCallback = new TaskCallback() {

            @Override
            public void onEmpty() {
                mainHandler.obtainMessage(2).sendToTarget();
                if (DEBUG2) Log.e("NovelBookShelfTab", "Network error!");
            }

            @Override
            public void onSuccess(Object data) {
                CallbackResult des = (CallbackResult) data;
                if (DEBUG2) Log.i("NovelBookShelfTab", "response success");
                // Update results reach the main handler only when they hold updated, preset or
                // deleted books; an empty result is sent as message 2, which ends the pull refresh
                // as failed. Example: no updates and no presets but one deleted gid still counts,
                // and is forwarded with arg1 1 on a first load, 0 otherwise.
                if ((des != null && des.updatedBooks != null && des.updatedBooks.size() > 0)
                        || (des != null && des.presetBooks != null && des.presetBooks.size() > 0)
                        || (des != null && des.deletedGids != null && !des.deletedGids.isEmpty())) {
                    NovelLog.logInfo("NovelBookShelfTab", des.toString());
                    Message message = new Message();
                    message.obj = des;
                    message.what = 1;
                    message.arg1 = isFirstLoaded ? 1 : 0;
                    mainHandler.sendMessage(message);
                    if (des.deletedGids != null) {
                        des.deletedGids.size();
                    }
                    if (des.updatedBooks != null) {
                        des.updatedBooks.size();
                    }
                    if (des.presetBooks != null) {
                        des.presetBooks.size();
                    }
                } else {
                    mainHandler.obtainMessage(2).sendToTarget();
                }
                // Economic data for a non-VIP user is queued separately 300 ms later, so the
                // dialog follows the refresh result.
                if (des != null && des.economicData != null && !des.economicData.isVip) {
                    Message message = mainHandler.obtainMessage(4);
                    message.obj = des.economicData;
                    message.what = 4;
                    mainHandler.sendMessageDelayed(message, 300L);
                }
            }
        };

        //设置顶部刷新时间
        String formatRefreshTime = TimeUtils.formatTime(System.currentTimeMillis());
        // The refresh label and stored time are set before the permission check, so they change
        // even when the request below is not sent.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
            NovelRuntime.getAppContext()).edit();
        editor.putString("novel_last_refresh_time", formatRefreshTime);
        editor.apply();
        if (refreshLayout != null) {
            refreshLayout.setLastUpdatedLabel(formatRefreshTime);
        }
        // Without request permission the pull refresh is ended as failed and neither callback is
        // handed to a request.
        if (!NovelHost.Api.canRequest(appContext)) {
            refreshLayout.onPullDownRefreshComplete(false, null);
            return;
        }
        //调用实际的网络请求
        String extraParam = "";
        // Both callbacks go to the request along with the new-user and first-load flags computed
        // above.
        ShelfRequest.requestShelfUpdate(appContext, presetDataCallback, refreshNovelCallback, isOfflineNewUser,
                isFirstLoaded, extraParam);
    }

    /**
     * 处理书架刷新请求的回调结果
     *
     * @param des           请求结果
     * @param isFirstLoaded 是否是首次加载
     */
    public final synchronized void handleRefreshResult(final CallbackResult des, final boolean isFirstLoaded) {
        NovelLog.logDebugWithTag("NovelBookShelfTab", "onRefreshNovelSuccess()");
        // Processes a server refresh in two chained steps. The first updates storage: it counts
        // updated books that are on the shelf and newly added, saves hot books on a first load or
        // saves updates and deletions otherwise, adds preset books and reloads rows, passing the
        // count in a one-element array through the task data. The second step reads that count,
        // updates the header and refresh indicator, and shows the toast or the tab badge.
        ChainTask task = new ChainTask("refresh_novel_shelf", true);
        if (gidNameMap == null) {
            gidNameMap = new HashMap<Long, Long>();
        }
        task.then(false, new TaskStep() {
            @Override
            public TaskData run(TaskData arg) {
                BookshelfRefreshStore.getInstance(appContext).updateRefreshTime();
                Set<String> key = UpdateRecordCache.getInstance().getUpdateRecords().keySet();
                int addCount = 0;
                // A book counts only if its gid was collected by refreshBookShelf and tryAddBook
                // accepts it against the cached update-record keys; a null result or book list
                // counts nothing.
                for (int i = 0; des != null && des.updatedBooks != null && i < des.updatedBooks.size(); i++) {
                    BookInfo item = des.updatedBooks.get(i);
                    long itemId = item.gId;
                    HashMap<Long, Long> map = gidNameMap;
                    if (map != null && map.containsKey(itemId) && tryAddBook(item, key)) {
                        addCount++;
                    }
                }
                if (des != null) {
                    List<BookInfo> updatedBooks = des.updatedBooks;
                    if (isFirstLoaded) {
                        if (updatedBooks != null && !updatedBooks.isEmpty()) {
                            ShelfRequest.saveHotBooks(des.updatedBooks);
                        }
                    } else {
                        ShelfRequest.saveUpdatedBooks(updatedBooks);
                        if (des.deletedGids != null && !des.deletedGids.isEmpty()) {
                            ShelfRequest.deleteBooks(des.deletedGids);
                        }
                        int oldCount = BookShelfManager.getInstance().getShelfItemCount();
                        int newCount = NovelUtility.parseIntSafely(des.shelfCount);
                        // A disagreement between local and server counts clears the stored server
                        // time, unless the local count is zero or books were removed on this side.
                        // Example: 5 local books, server count "7", removed count 0: the event is
                        // logged and the next loadShelfUpdateData2 treats its request as a first
                        // load.
                        if (oldCount != 0 && oldCount != newCount && ShelfRequest.removedCount <= 0) {
                            NovelShelfUtil.logEvent780(getStatPage(), "show", "shelf", "tuodi", null, null, null);
                            PrefStore.getInstance("NOVEL_SP_BOOK_SHELF")
                                    .putString(NovelShelfUtil.shelfServerTimeKey(), "");
                        }
                    }
                }
                if (des != null && des.presetBooks != null && des.presetBooks.size() > 0) {
                    ArrayList<BookInfo> dataList = SearchBoxDownloadDao.getInstance().getAllBooks();
                    for (BookInfo bookInfo : des.presetBooks) {
                        addPresetNovel(bookInfo, dataList);
                    }
                }
                // Rows are reloaded after storage changes so the list reflects the updates,
                // deletions and presets just saved.
                loadBookShelfData();
                Object[] objResult = new Object[1];
                objResult[0] = addCount;
                //task 透传下一层数据段
                ParamHolder holder = arg.params;
                // The count travels to the next step in the task data's parameter holder; without
                // a holder nothing is written for that step to read.
                if (holder != null) {
                    holder.values = objResult;
                }
                return arg;
            }
        }).then(true, new TaskStep() {
            @Override
            public TaskData run(TaskData arg) {
                Object[] obj = arg.getValues();
                try {
                    // A missing or non-Integer value makes this cast or index throw, which the
                    // catch below logs, so the header and refresh indicator updates in this block
                    // are skipped.
                    int updateCount = (Integer) obj[0];
                    updateHeaderStateOf(NovelBookShelfTab.this);
                    NovelLog.logDebugWithTag("NovelBookShelfTab", "PageSource=" + getTabIndex() + ",updateCount=" + updateCount
                            + ",isCurrent=" + isCurrentTab + ",DisplayTip=" + displayTip);
                    // At index 2 with the shelf current, a saved tip is toasted only when this
                    // refresh found nothing, and then cleared. Example: a background refresh saved
                    // the text for 3 updates; a later refresh with 0 updates toasts it, while one
                    // with 2 updates drops it and shows its own text through showRefreshResult.
                    if (getTabIndex() == 2 && isCurrentTab) {
                        if (updateCount == 0 && !TextUtils.isEmpty(displayTip)) {
                            NoticeMaker.makeText(appContext, displayTip).show(false);
                        }
                        displayTip = null;
                    }
                    showRefreshResult(true, getUpdateText(updateCount));
                    // When updates arrive while the shelf is not current, the tab gets a badge and
                    // the text is saved for the next refresh seen on the shelf.
                    if (getTabIndex() == 2 && updateCount > 0 && !isCurrentTab) {
                        NovelTabManager.getInstance().setBadge("1", 0);
                        displayTip = getUpdateText(updateCount);
                    }
                } catch (Exception e) {
                    NovelLog.logErrorWithTag("NovelBookShelfTab", "get task params error" + e.getMessage());
                }
                return null;
            }
        }).start();
    }

    /**
     * 给离线新用户加入预置小说，加入时直接保存在书架中
     */
    public final synchronized void addPresetNovel(BookInfo item, ArrayList<BookInfo> books) {
        // Adds a preset book to the shelf and the default group unless the given list already
        // holds its gid. Adding marks the book new, sets its from-type to 1 and sets the one-time
        // preset flag, which stops loadShelfUpdateData2 from treating the user as an offline new
        // user. When the book is already present the default group is sent an empty list.
        boolean contain = false;
        if (books != null && books.size() > 0) {
            Iterator<BookInfo> iterator = books.iterator();
            while (iterator.hasNext()) {
                BookInfo bookInfo = iterator.next();
                if (bookInfo.gId == item.gId) {
                    contain = true;
                    break;
                }
            }
        }
        List<String> group = new ArrayList<String>();
        if (!contain) {
            NovelShelfGroupManager.getInstance().ensureDefaultGroup();
            BookShelfManager.getInstance().setNewBook(item.gId, true);
            group.add(String.valueOf(item.gId));
            item.fromType = 1;
            app.novel.shelf.BookShelfManager.getInstance(NovelRuntime.getAppContext()).addBookToShelf(item, false);
            SharedPreferences.Editor editor = NovelRuntime.getAppContext()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("has_preset_novel", true);
            editor.apply();
        }
        NovelShelfGroupManager.getInstance().addToDefaultGroup(group);
    }

    /**
     * Example: 3 gives the update resource string formatted with 3; 0 or below gives null, which
     * showRefreshResult treats as no text and so shows no toast.
     */
    public final String getUpdateText(int updateCount) {
        if (updateCount > 0) {
            return String.format(getContext().getResources().getString(R.string.novel_have_update), updateCount);
        }
        return null;
    }

    /**
     * Handler for the polling thread and redirect failures. It holds the tab weakly so a queued
     * message cannot keep a destroyed tab alive, and drops messages once the tab is collected. The
     * field initialiser creates it, so it runs on the looper of the thread that constructs the
     * tab.
     */
    public static class ShelfHandler extends Handler {
        public WeakReference<NovelBookShelfTab> tabRef;

        public ShelfHandler(NovelBookShelfTab tab) {
            tabRef = new WeakReference<NovelBookShelfTab>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef == null) {
                return;
            }
            NovelBookShelfTab ref = tabRef.get();
            if (ref == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // For progress messages arg1 carries the download status reported by the
                    // polling thread.
                    updateDownloadProgressOf(ref, (DownloadItem) msg.obj, msg.arg1);
                    break;
                case 2:
                    refreshAllDataOf(ref);
                    break;
                case 3:
                    updateWaitingStateOf(ref, (DownloadItem) msg.obj, msg.arg1);
                    break;
                case 4:
                    NoticeMaker.makeTextById(ref.appContext, R.string.novel_common_net_error).show(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handler for network results, holding the tab weakly for the same reason as ShelfHandler. A
     * refresh result is applied only while the tab still has a context, and arg1 1 marks it as a
     * first load.
     */
    public static class MainHandler extends Handler {
        public WeakReference<NovelBookShelfTab> tabRef;

        public MainHandler(NovelBookShelfTab tab) {
            tabRef = new WeakReference<NovelBookShelfTab>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef == null) {
                return;
            }
            NovelBookShelfTab ref = tabRef.get();
            if (ref == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (ref.getContext() != null) {
                        if (msg.obj instanceof CallbackResult) {
                            boolean isfirst = msg.arg1 == 1;
                            handleRefreshResultOf(ref, (CallbackResult) msg.obj, isfirst);
                        }
                    }
                    break;
                case 3:
                    updateListHeaderOf(ref, true);
                    break;
                case 4:
                    Object obj = msg.obj;
                    if (obj instanceof BookshelfEconomicData) {
                        showEconomicDialog((BookshelfEconomicData) obj);
                    }
                    break;
                default:
                    // Every code without its own case, including 2 from empty network responses,
                    // ends the pull refresh as failed without text.
                    showRefreshResultOf(ref, false, null);
                    break;
            }
        }
    }

    /**
     * Refreshes welfare data without running the sign-in or dialog follow-ups.
     */
    public void refreshWelfare() {
        loadWelfareData2(false);
    }

    /**
     * 加载福利位数据
     */
    public final void loadWelfareData2(final boolean isRefreshWelfare) {
        // Requests shelf welfare data. On success it caches the info on the shelf manager,
        // publishes it as JSON through NovelUtility, optionally runs follow-up tasks and then asks
        // the main handler to rebind the header 300 ms later. An empty response ends the pull
        // refresh as failed through message 2.
        NovelLog.logDebugWithTag("NovelBookShelfTab", "loadWelfareData()");
        NovelWelfareTask mNovelWelfareTask = new NovelWelfareTask();
        mNovelWelfareTask.callback = new TaskCallback() {

            @Override
            public void onEmpty() {
                mainHandler.obtainMessage(2).sendToTarget();
                if (DEBUG2) {
                    Log.e("NovelBookShelfTab", "Network error!");
                }
            }

            @Override
            public void onSuccess(final Object data) {
                WelfareInfo info = (WelfareInfo) data;
                BookShelfManager.getInstance().cachedInfo = info;
                //福利位信息拼装，供插件调用获取
                if (info != null) {
                    String welfarePluginData = "";
                    // Builds {"welfare":{...}} with actData, bookData and userRelatedData
                    // sections, each present only when that part of the info is non-null. If
                    // building throws, the empty string is published instead.
                    try {
                        JSONObject welfareJSON = new JSONObject();
                        JSONObject actJO = null;
                        WelfareInfo.ActData actData = info.actData;
                        if (actData != null) {
                            actJO = new JSONObject();
                            actJO.put("user_text", actData.text);
                            actJO.put("user_command", WelfareInfo.ActData.getCommand(actData));
                            actJO.put("user_type", WelfareInfo.ActData.getType(actData));
                            actJO.put("pic", actData.pic);
                            welfareJSON.put("actData", actJO);
                        }
                        JSONObject bookJO = null;
                        WelfareInfo.BookData bookData = info.bookData;
                        if (bookData != null) {
                            bookJO = new JSONObject();
                            bookJO.put("user_text", bookData.text);
                            bookJO.put("user_command", bookData.command);
                            bookJO.put("user_type", bookData.type);
                            bookJO.put("title", bookData.title);
                            bookJO.put("book_id", bookData.bookId);
                            bookJO.put("coverImage", bookData.coverImage);
                            welfareJSON.put("bookData", bookJO);
                        }
                        JSONObject relateUserJO = null;
                        WelfareInfo.UserRelatedData userData = info.userRelatedData;
                        if (userData != null) {
                            relateUserJO = new JSONObject();
                            // The signed flag is sent as the string "1" or "0", not a boolean.
                            relateUserJO.put("is_sign", userData.signed ? "1" : "0");
                            relateUserJO.put("firstInfoTime", userData.firstInfoTime);
                            relateUserJO.put("firstInfoSuffix", userData.firstInfoSuffix);
                            relateUserJO.put("secondInfo", userData.secondInfo);
                            relateUserJO.put("button_text", userData.buttonText);
                            relateUserJO.put("welfareType", WelfareInfo.UserRelatedData.getWelfareType(userData));
                            relateUserJO.put("welfare_command", userData.welfareCommand);
                            welfareJSON.put("userRelatedData", relateUserJO);
                        }
                        JSONObject welfareJO = new JSONObject();
                        welfareJO.put("welfare", welfareJSON);
                        welfarePluginData = welfareJO.toString();
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                    NovelUtility.setWelfareData(welfarePluginData);
                }
                // Follow-ups only run when requested: a signed user gets the signed-welfare task,
                // otherwise a non-empty dialog command gets the dialog task; neither runs when
                // both are absent.
                if (info != null && isRefreshWelfare) {
                    WelfareInfo.UserRelatedData userData = info.userRelatedData;
                    if (userData != null && userData.signed) {
                        NovelShelfUtil.runAsync(new SignedWelfareTask(this));
                    } else if (!TextUtils.isEmpty(info.getDialogCommand())) {
                        NovelShelfUtil.runAsync(new WelfareDialogTask(this, info));
                    }
                }
                // Message 3 makes MainHandler call updateListHeaderLayout with signedChanged true.
                Message m = new Message();
                m.what = 3;
                mainHandler.sendMessageDelayed(m, 300L);
            }

        };
        // request() is called inside the log argument, so the request is sent even though only its
        // return value is logged.
        NovelLog.logDebugWithTag("NovelBookShelfTab", "isRefreshWelfare=" + mNovelWelfareTask.request());
    }

    /**
     * 开启线程更新书籍离线状态
     */
    public class OfflineThread extends Thread {
        /**
         * Cleared from outside to end the loop after the current pass; the thread never clears it
         * itself.
         */
        public boolean running = true;
        /**
         * Starts true so the loop runs at least once; each pass resets it and only active
         * downloads set it again.
         */
        public boolean hasPending = true;

        public OfflineThread() {
            setName(ServiceRegistry.threadName("updateOfflineDowningNovel"));
        }

        @Override
        public void run() {
            super.run();
            new ArrayList<DownloadItem>();
            // Polls the download table every 500 ms while there are active downloads and no stop
            // was requested; an empty table ends the thread at once.
            while (hasPending && running) {
                ArrayList<DownloadItem> items = SearchBoxDownloadDao.getInstance().queryDownloads();
                int addDownloadNum = 0;
                hasPending = false;
                if (items.size() <= 0) {
                    break;
                }
                Iterator<DownloadItem> iterator = items.iterator();
                while (iterator.hasNext()) {
                    DownloadItem item = iterator.next();
                    // Statuses 190 and 192 are active: progress message, counted, keep polling.
                    // 200 posts progress only for segment status 1, 2 or 3 and keeps polling then.
                    // 193 posts progress and is counted but does not keep polling. 194, 195 and
                    // 196 post a waiting message that always carries 195. Other statuses are
                    // ignored.
                    switch (item.downloadStatus) {
                        case 190:
                            hasPending = true;
                            msgHandler.obtainMessage(1, 190, -1, item)
                                .sendToTarget();
                            addDownloadNum += 1;
                            break;
                        case 200:
                            if (item.segStatus == 3 || item.segStatus == 2 || item.segStatus == 1) {
                                hasPending = true;
                                msgHandler.obtainMessage(1, 200, -1, item)
                                    .sendToTarget();
                            }
                            break;
                        case 192:
                            hasPending = true;
                            msgHandler.obtainMessage(1, 192, -1, item)
                                .sendToTarget();
                            addDownloadNum += 1;
                            break;
                        case 193:
                            msgHandler.obtainMessage(1, 193, -1, item)
                                .sendToTarget();
                            addDownloadNum += 1;
                            break;
                        case 194:
                        case 195:
                        case 196:
                            msgHandler.obtainMessage(3, 195, -1, item)
                                .sendToTarget();
                            break;
                        default:
                            break;
                    }
                }
                //没有进行中的任务时刷新书架
                if (!hasPending) {
                    // Once no download is active the whole shelf is reloaded; the loop then exits
                    // because hasPending is false.
                    Message msg = new Message();
                    msg.what = 2;
                    msgHandler.sendMessage(msg);
                }
                //下载中的书籍数量改变也刷新书架
                if (lastShelfCount == 0) {
                    // lastShelfCount remembers how many downloads were counted. A stored zero just
                    // records the new count; otherwise a change triggers a reload. Example: 2
                    // counted, then 1, reloads and stores 1; 1 again does nothing.
                    lastShelfCount = addDownloadNum;
                } else {
                    if (lastShelfCount != addDownloadNum) {
                        Message msg = new Message();
                        msg.what = 2;
                        msgHandler.sendMessage(msg);
                        lastShelfCount = addDownloadNum;
                    }
                }
                try {
                    // An interrupt is printed and polling continues; only the flags end the loop.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves the background image up with the list: a vertical scroll offset of 120 px gives
     * translationY -120. The absolute offset is also passed to the home activity. The tab is held
     * weakly so the listener does not keep it alive.
     */
    public static class ShelfScrollListener extends RecyclerView.OnScrollListener {
        public WeakReference<NovelBookShelfTab> tabRef = null;

        public ShelfScrollListener(NovelBookShelfTab tab) {
            tabRef = new WeakReference<NovelBookShelfTab>(tab);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            NovelBookShelfTab tab = tabRef.get();
            if (tab == null) {
                return;
            }
            ImageView bg = tab.bgImage;
            int scrolledY = recyclerView.computeVerticalScrollOffset();
            if (bg != null) {
                bg.setTranslationY(-scrolledY);
            }
            Context context = tab.getContext();
            if (context instanceof NovelHomeActivity) {
                ((NovelHomeActivity) context).onShelfScroll(Math.abs(scrolledY), true);
            }
        }
    }

    public void onLoginEvent(LoginResult event) {
        NovelLog.logDebugWithTag("NovelBookShelfTab", "onLoginEvent()");
        if (event != null) {
            // The shelf refreshes after a sign-in through NovelShelfUtils.syncShelfOnLogin, which
            // ShelfEventHandler calls next.
        }
    }

    /**
     * 重新加载书籍
     */
    public void reloadBookShelf() {
        loadBookShelfData();
    }

    /**
     * 读取书架数据
     */
    public final void loadBookShelfData() {

        DiffUtility.logDiff("NovelBookShelfTab", "initDataAndRefreshListView", "initDataAndRefreshListView");

        // Reads sorted shelf items on a worker named for the DB load and hands them to
        // ShelfListLoadTask; nothing is loaded until the shelf manager reports its data ready.
        // Scheduling failures are printed and ignored.
        try {
            NovelShelfUtil.runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (!BookShelfManager.getInstance().isDataReady()) {
                        return;
                    }
                    List<NovelBookShelfItem> currentDataList = BookShelfManager.getInstance()
                            .getSortedShelfItems(NovelBookShelfTab.this.getContext());
                    NovelShelfUtil.runAsync(new ShelfListLoadTask(NovelBookShelfTab.this, currentDataList));
                }
            }, "load_feeds_from_DB", 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成没有书时书架显示布局
     */
    public final void initNoBookLayout() {
        if (DEBUG2) Log.i("NovelBookShelfTab", "initNoBookLayout");
        // The empty-shelf layout is inflated once with refreshLayout as the layout-params parent
        // but not attached; later calls reuse it and only look its child views up again and
        // re-attach the click listeners.
        if (noBookLayout == null) {
            noBookLayout = (LinearLayout) LayoutInflater.from(appContext).inflate(
                R.layout.novel_bookshelf_no_book, refreshLayout, false);
        }
        noBookIcon = noBookLayout.findViewById(R.id.icon_nobook);
        noBookText = noBookLayout.findViewById(R.id.tv_nobook);
        followHeartText = noBookLayout.findViewById(R.id.novel_followyourheart);
        boyLoveText = noBookLayout.findViewById(R.id.novel_boylove);
        girlLoveText = noBookLayout.findViewById(R.id.novel_girllove);
        categoryTopText = noBookLayout.findViewById(R.id.novel_categorytop);
        newRankText = noBookLayout.findViewById(R.id.novel_newrank);
        LinearLayout buttonList = noBookLayout.findViewById(R.id.button_list);
        // The sign-in header inside the empty layout is what updateListHeaderLayout binds while
        // the empty layout is visible.
        signInHeader = noBookLayout.findViewById(R.id.novel_sign_in_root_container);
        maleIcon = noBookLayout.findViewById(R.id.icon_male);
        femaleIcon = noBookLayout.findViewById(R.id.icon_female);
        rankIcon = noBookLayout.findViewById(R.id.icon_rank);
        sortIcon = noBookLayout.findViewById(R.id.icon_sort);
        // Each of the four category entries opens the matching category tab through the home
        // activity.
        noBookLayout
                .findViewById(R.id.novel_male)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.track(view);
                        openCategoryOf(NovelBookShelfTab.this, BaseNovelTabFragment.BaseTabCategory.MALE);
                    }
                });
        noBookLayout
                .findViewById(R.id.novel_female)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.track(v);
                        openCategoryOf(NovelBookShelfTab.this, BaseNovelTabFragment.BaseTabCategory.FEMALE);
                    }
                });
        noBookLayout
                .findViewById(R.id.novel_rank)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.track(v);
                        openCategoryOf(NovelBookShelfTab.this, BaseNovelTabFragment.BaseTabCategory.RANK);
                    }
                });
        noBookLayout
                .findViewById(R.id.novel_sort)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.track(v);
                        openCategoryOf(NovelBookShelfTab.this, BaseNovelTabFragment.BaseTabCategory.SORT);
                    }
                });
        // The button row is hidden on every call.
        buttonList.setVisibility(View.GONE);
    }

    /**
     * Nothing happens for a null category or when the tab is not hosted in the home activity.
     */
    public final void openCategory(BaseNovelTabFragment.BaseTabCategory category) {
        if (category != null) {
            Context context = getContext();
            if (context instanceof NovelHomeActivity) {
                ((NovelHomeActivity) context).openCategory(category);
            }
        }
    }

    /**
     * Builds {"type","page":"shelf","from":"novel","source"} and sends it as event 420 through the
     * book-store wrapper; nothing is sent when the wrapper has no manager.
     */
    public static void reportEvent(String event, String values) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", event);
            jsonObject.put("page", "shelf");
            jsonObject.put("from", "novel");
            jsonObject.put("source", values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper wrapper = VideoPlayerApi.PlayerHelper.getBookStore();
        String jsonString = wrapper.wrapValue(jsonObject.toString());
        if (wrapper.getManager() != null) {
            wrapper.getManager().onEvent("420", jsonString);
        }
    }

    /**
     * Inflates the cloud-sync guide once, styles it, pins it to the bottom centre of the root
     * frame with a 28dp bottom margin and routes its three buttons to onClick. It is left GONE
     * here. The reminder background must inflate to a GradientDrawable or the cast throws.
     */
    @SuppressLint("PrivateResource")
    public final void initCloudSyncGuide() {
        if (rootLayout == null) {
            return;
        }
        Context context = getContext();
        NovelAdUtils.isNovelLoggedIn();
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (cloudSyncGuide == null) {
            cloudSyncGuide = (LinearLayout) mInflater.inflate(R.layout.novel_view_shelf_cloud_sync_guide, rootLayout,
                    false);
        }
        cloudSyncLayout = cloudSyncGuide.findViewById(R.id.novel_shelf_cloud_sync_layout);
        if (cloudSyncLayout != null) {
            GradientDrawable dot = (GradientDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_bg_shelf_login_remind);
            dot.setColor(NovelAdUtils.getColorById(R.color.GC24));
            cloudSyncLayout.setBackground(dot);
        }
        FrameLayout.LayoutParams cloudSyncLP =
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cloudSyncLP.setMargins(0, 0, 0,
            getContext().getResources().getDimensionPixelSize(R.dimen.novel_dimens_28dp));
        cloudSyncLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Detaching first lets onResume call this repeatedly without a parent conflict.
        rootLayout.removeView(cloudSyncGuide);
        rootLayout.addView(cloudSyncGuide, cloudSyncLP);
        TextView cloudSyncLoginView = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
        cloudSyncLoginView.setTextColor(NovelAdUtils.getColorById(R.color.GC84));
        cloudSyncLoginView.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_bg_shelf_login_remind_button));
        TextView cloudSyncDesc = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
        cloudSyncDesc.setTextColor(NovelAdUtils.getColorById(R.color.GC6));
        View cloudSyncClose = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_close);

        cloudSyncLoginView.setOnClickListener(this);
        cloudSyncDesc.setOnClickListener(this);
        cloudSyncClose.setOnClickListener(this);
        cloudSyncGuide.setVisibility(View.GONE);
    }

    /**
     * Begins flow "16" on the book-store wrapper; releaseCloudSyncTip ends it on pause or tab
     * unselect.
     */
    public void loadCloudSyncTip() {
        cloudSyncTip = VideoPlayerApi.PlayerHelper.getBookStore().beginFlow2("16");
    }

    @Override
    public void onScrolled(View view, int arg1, int scrollY, int arg3, int arg4) {
        // Only overscroll past the top (scrollY at or below 0) moves the header: scrollY -40 gives
        // an offset of 40; normal scrolling leaves it where it is.
        if (listHeader != null) {
            if (scrollY <= 0) {
                listHeader.setScrollOffset(-scrollY);
            }
        }
    }

    @Override
    public void onTopReached() {
    }

    /**
     * Before initialisation this returns without clearing isCurrentTab; afterwards it stops the
     * polling thread and ends the cloud-sync flow.
     */
    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        NovelLog.logDebugWithTag("NovelBookShelfTab", "onTabUnSelected");
        if (!isInitialized) {
            return;
        }
        isCurrentTab = false;
        if (offlineThread != null) {
            offlineThread.running = false;
        }
        releaseCloudSyncTip();
    }

    /**
     * Stores the host activity as the tab's context and registers what detach and onDestroy
     * release: the download receiver for the begin and complete actions, reload handlers for
     * button and list ad events, and the login listener.
     */
    @Override
    public void attachActivity(Activity hostActivity) {
        context = hostActivity;
        attached = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.searchbox.download.novel.BEGIN");
        filter.addAction("com.baidu.searchbox.download.COMPLETE");
        getContext().registerReceiver(downloadReceiver, filter);
        receiverRegistered = true;

        NovelShelfUtil.requestBus(this,
            ButtonAdItem.class,
            new ReloadEventHandler(this));
        NovelShelfUtil.requestBus(this,
            ListAdItem.class,
            new ListAdReloadHandler(this));

        NovelHost.Api.registerLogin(this, this);
    }

    /**
     * Any running polling thread is asked to stop; onResume or a later download action starts a
     * new one when downloads remain.
     */
    @Override
    public void onStart() {
        if (offlineThread != null) {
            offlineThread.running = false;
        }
    }

    @Override
    public void onStop() {
        // The stop time drives onResume's one-second background-return check.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onCreate() {
    }

    /**
     * Opens whatever a shelf row represents. Null items and taps within one second of the previous
     * one are ignored. A group (type 1) opens the group page; a book (type 0) is routed by source
     * type, stored book type and read type to a text file, the reader, the listen dialog, the
     * third-party flow or the pirated and hijack launcher. After routing, the row's float and new
     * marks are cleared and the click is logged.
     */
    @Override
    public void onItemClick(final NovelBaseShelfItemView v, app.novel.discovery.ui.shelf.ShelfItem item) {
        if (item == null) {
            return;
        }
        if (TimeUtils.isFastClick(1000L)) {
            // 连续点击拦截
            return;
        }
        final int itemType = item.getType();
        if (itemType == 1) {
            BookShelfAdRepository.instance.freeze();
            // Items of type 1 that are not GroupItem are ignored after ads are frozen.
            if (!(item instanceof GroupItem)) {
                return;
            }
            GroupItem groupItem = (GroupItem) item;
            ShelfActions.openGroup(appContext, groupItem.groupId, groupItem.groupName, false, 0, 0);

            NovelShelfUtil.logEvent780(getStatPage(), "click", "shelf", "group_cell", null, null, null);
        } else if (itemType == 0) {
            BookShelfAdRepository controller = BookShelfAdRepository.instance;
            AdState adState = controller.adState;
            // Tapping a book brings shelf ads back to the shown state if they were removed or
            // frozen; other states are left as they are.
            if (adState == AdState.AD_REMOVE || adState == AdState.AD_FREEZE) {
                controller.adState = AdState.AD_SHOW;
            }
            if (item instanceof NovelBookShelfItem) {
                final NovelBookShelfItem shelfItem = (NovelBookShelfItem) item;
                ShelfAnimatable holderView = v instanceof ShelfAnimatable ? (ShelfAnimatable) v : null;
                // A non-empty file path forces source type 4, so imported files always take the
                // text-file branch.
                if (!TextUtils.isEmpty(shelfItem.filePath)) {
                    shelfItem.sourceType = 4;
                }
                if (shelfItem.sourceType == 4
                        || shelfItem.sourceType == 5) {
                    // The stored record for the path is cast to BookInfo; when none exists nothing
                    // opens.
                    BookInfo info = (BookInfo) SearchBoxDownloadDao.getInstance().findByPath(shelfItem.filePath);
                    if (info != null) {
                        FileOpenHelper.openTextFile(info.src, shelfItem.sourceType);
                    }
                } else if (TextUtils.isEmpty(NovelPrefs.getBookType("" + shelfItem.gid))) {
                    // With no stored book type, read type 2 is opened as a third-party novel, and
                    // anything else from the local download record if one exists, otherwise as an
                    // online book.
                    if (2 == shelfItem.readType) {
                        //第三方书籍
                        openThirdNovel(shelfItem.gid);
                    } else {
                        // The shelf record is a DownloadItem for downloaded books, whose file path
                        // is filled from the shelf manager before opening; any other record is
                        // treated as a BookInfo.
                        BookRecord bookRecord = SearchBoxDownloadDao.getInstance().getBookByGid("" + shelfItem.gid);
                        if (bookRecord instanceof DownloadItem) {
                            bookRecord.bookPath = BookShelfManager.getInstance().getFilePath(bookRecord.gId);
                            openLocalBook((DownloadItem) bookRecord);
                        } else {
                            openOnlineBookFor((BookInfo) bookRecord);
                        }
                    }
                } else {
                    final String proStatus = NovelPrefs.getBookType("" + shelfItem.gid);
                    if (ListenBookHelper.isListenBook(shelfItem)) {
                        // The callback's Boolean picks listening (true) or reading (false); for
                        // reading the gid is made positive before the file path lookup and open.
                        // Example: a record gid of -123 is opened as 123.
                        TtsDialogs.ResultCallback dialogLaunchCallback = new TtsDialogs.ResultCallback() {
                            @Override
                            public void onResult(Object obj) {
                                Boolean share = (Boolean) obj;
                                BookRecord record = SearchBoxDownloadDao.getInstance().getBookByGid("" + shelfItem.gid);

                                if (share) {
                                    ListenBookHelper.openListenBook(record);
                                } else {
                                    record.gId = Math.abs(record.gId);
                                    if (record instanceof DownloadItem) {
                                        record.bookPath = BookShelfManager.getInstance().getFilePath(record.gId);
                                        openLocalBookOf(NovelBookShelfTab.this, (DownloadItem) record);
                                    } else {
                                        openOnlineBookOf(NovelBookShelfTab.this, (BookInfo) record);
                                    }
                                }
                            }
                        };
                        NovelTtsUtils.checkGlobalTtsSupportChange(dialogLaunchCallback, true);
                    } else if ("legal".equals(proStatus) && 1 == shelfItem.readType) {
                        // Legal books follow the same local-or-online choice as above for read
                        // type 1, and the third-party flow for read type 2.
                        BookRecord bookRecord = SearchBoxDownloadDao.getInstance().getBookByGid("" + shelfItem.gid);
                        if (bookRecord instanceof DownloadItem) {
                            bookRecord.bookPath = BookShelfManager.getInstance().getFilePath(bookRecord.gId);
                            openLocalBook((DownloadItem) bookRecord);
                        } else {
                            openOnlineBookFor((BookInfo) bookRecord);
                        }
                    } else if ("legal".equals(proStatus) && 2 == shelfItem.readType) {
                        //第三方书籍
                        openThirdNovel(shelfItem.gid);
                    } else if ("pirated".equals(proStatus)) {
                        // Pirated books with any read type except 3 open online from their stored
                        // BookInfo; read type 3 goes to the hijack launcher.
                        if (shelfItem.readType != 3) {
                            long gid = shelfItem.gid;
                            BookRecord record = SearchBoxDownloadDao.getInstance().getBookByGid(String.valueOf(gid));
                            if (record instanceof BookInfo) {
                                BookInfo info = (BookInfo) record;
                                String owner = NotificationIdUtils.toSafeName(info.bookName);
                                // The extra JSON carries author, image, source and a "from" and
                                // "slog" pair from the current pay source; the pay source is then
                                // set to "shelf".
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("author", info.author);
                                    jsonObject.put("image", info.url);
                                    jsonObject.put("cpsrc", info.src);
                                    jsonObject.put("from", PayStatistics.getDefaultFrom());
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("page", PayStatistics.getDefaultFrom());
                                    jsonObject.put("slog", jsonObject1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                PayStatistics.setDefaultFrom("shelf");

                                OnlineBookData data = new OnlineBookData(String.valueOf(info.gId), owner,
                                    1,
                                    info.readerType, -1, "", info.score,
                                        info.extraInfo, jsonObject.toString());
                                data.extraInfo = info.extraInfo;
                                data.extraType = info.extraType;
                                int recommendType = -1;
                                String recomql = info.name;
                                // A name of the form "rps:<type>_<rest>" sets the recommend type.
                                // Example: "rps:3_abc" splits into ["3","abc"] and gives 3;
                                // "rps:x_y" fails to parse and stays -1; "rps:3" has one part and
                                // stays -1. Only values of 0 or more are applied.
                                if (!TextUtils.isEmpty(recomql) && recomql.startsWith("rps:")) {
                                    String[] splits = recomql.substring(4).split("_");
                                    if (splits != null && splits.length == 2) {
                                        try {
                                            recommendType = Integer.valueOf(splits[0]);
                                        } catch (NumberFormatException e) {
                                            NovelLog.logException(e);
                                            recommendType = -1;
                                        }
                                    }
                                }
                                if (recommendType >= 0) {
                                    data.recommendType = recommendType;
                                }
                                data.progressInfo = NovelUtility.getProgressInfo(gid);
                                NovelManager.getInstance().openOnlineBook(getContext(), data, false);
                            }
                        } else {
                            PiratedBookLauncher.startHijackBook(shelfItem.gid,
                                shelfItem.itemTitle,
                                shelfItem.author,
                                shelfItem.url,
                                shelfItem.coverUrl);
                        }
                    } else if ("hijack".equals(proStatus)) {
                        // A title that is exactly six asterisks also logs a hijack click event
                        // before launching.
                        if ("******".equals(shelfItem.itemTitle)) {
                            NovelShelfUtil.logEvent780("novel_hijack", "click", "shelf",
                                    "shelf_yellow", null, shelfItem.gid + "", null);
                        }
                        PiratedBookLauncher.startHijackBook(shelfItem.gid,
                            shelfItem.itemTitle,
                            shelfItem.author,
                            shelfItem.url,
                            shelfItem.coverUrl);
                    }
                }
                // Rows the view marks as recommended report the click with the book's gid.
                if (holderView != null && holderView.isRecommendBook()) {
                    EventReporter.reportWithValue("click",
                            "shelf_recommend_book",
                            shelfItem.gid + "");
                }
                //用户点击后，将小说改为已读状态
                ShelfAdapterWrapper adapter = this.shelfAdapter;
                // The clicked book is located in the adapter by gid; a failure while searching
                // leaves the index at -1 and skips the float reset.
                List<NovelBookShelfItem> curData = adapter != null ? adapter.getItems() : null;
                long clickedGid = shelfItem.gid;
                int nIndex = -1;
                try {
                    List<NovelBookShelfItem> books = this.shelfAdapter.getItems();
                    for (int i = 0; i < books.size(); i++) {
                        if (books.get(i).gid == clickedGid) {
                            nIndex = i;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                app.novel.discovery.ui.shelf.ShelfItem inListItem = null;
                if (curData != null && nIndex >= 0 && nIndex < curData.size()) {
                    inListItem = curData.get(nIndex);
                }
                // A floated book is unfloated on click: the adapter is refreshed, the stored
                // record gets needNew 0 and the manager marks the gid read.
                if (inListItem != null && inListItem.needFloat) {
                    inListItem.needFloat = false;
                    ShelfAdapterWrapper currentAdapter = this.shelfAdapter;
                    if (currentAdapter != null) {
                        ShelfBookAdapter master = currentAdapter.delegate;
                        if (master != null) {
                            master.refresh(true, true);
                        }
                        currentAdapter.notifyDataSetChanged();
                    }
                    BookInfo info = new BookInfo();
                    info.needNew = 0;
                    info.gId = shelfItem.gid;
                    info.fromType = shelfItem.readType;
                    SearchBoxDownloadDao.getInstance().save(info);
                    BookShelfManager manager = BookShelfManager.getInstance();
                    getContext();
                    manager.markRead(shelfItem.gid);
                }
                // The new-book flag is cleared once and the view's tag hidden when the view
                // supports it.
                if (BookShelfManager.getInstance().isNewBook(shelfItem.gid)) {
                    BookShelfManager.getInstance().setNewBook(shelfItem.gid, false);
                    if (holderView != null) {
                        holderView.hideNewTag();
                    }
                }
                NovelShelfUtil.logEvent780(getStatPage(), "click", "shelf", "book_cell", null, null, null);
            }
        }
    }

    /**
     * Tries to record a server-updated book. It returns false for a null item or missing adapter
     * data, when the word count is 0 or less, or when the key built from gid and word count is
     * already among the existing update records. Example: gid 42 at 1 000 words is added only if
     * its key is absent; a repeat with the same count is skipped. Exceptions also yield false.
     */
    public final boolean tryAddBook(BookInfo item, Set<String> keys) {
        if (item == null || shelfAdapter == null || shelfAdapter.getItems() == null) {
            return false;
        }
        long gid = item.gId;
        try {
            String key = XHRFactory.buildKey(String.valueOf(gid), String.valueOf(item.wordCount));
            if (item.wordCount > 0L && !keys.contains(key)) {
                boolean added = BookShelfManager.getInstance().addUpdatedBook(item);
                // needNew is set whenever the add is attempted, whatever addUpdatedBook
                // returns.
                item.needNew = 1;
                return added;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A long press opens the edit screen from source 1: a book (type 0) preselects its gid, type 2
     * preselects the ad with gid -2, anything else uses -1. Type-0 items are cast to
     * NovelBookShelfItem.
     */
    @Override
    public void onItemLongClick(NovelBaseShelfItemView v, app.novel.discovery.ui.shelf.ShelfItem item) {
        long gid;
        boolean defaultSelectAd = false;
        if (item.getType() == 0) {
            NovelBookShelfItem shelfItem = (NovelBookShelfItem) item;
            gid = shelfItem.gid;
        } else if (item.getType() == 2) {
            gid = -2L;
            defaultSelectAd = true;
        } else {
            gid = -1L;
        }
        BookShelfAdRepository.instance.freeze();
        openShelfEdit(defaultSelectAd, gid, 1);
    }

    /**
     * Maps popup menu actions by enum ordinal: 0 opens editing from source 0, 3 adds a desktop
     * shortcut, 4 opens group creation; any other ordinal does nothing. Reordering the action enum
     * changes which branch runs.
     */
    @Override
    public void onItemClick(ShelfMenuItem item) {
        switch (item.action.ordinal()) {
            case 0:
                BookShelfAdRepository.instance.freeze();
                openShelfEdit(false, -1L, 0);
                EventReporter.reportShelfEvent("click", "edit");
                NovelShelfUtil.logEvent780(getStatPage(), "click", "shelf", "shelf_edit", null, null, null);
                break;
            case 3:
                NovelReaderAdHelper.addDesktopShortcut(getContext());
                EventReporter.reportShelfEvent("click", "popmenushortcut");
                break;
            case 4:
                BookShelfAdRepository.instance.freeze();
                NovelShelfUtils.openCreateGroup(appContext, 0);
                NovelShelfUtil.logEvent780(getStatPage(), "click", "shelf", "create_group_menu", null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a downloaded book in the reader. It needs a non-null path, mounted external storage
     * and an existing readable file, and otherwise shows the matching toast. readerType and
     * payStatus are set before toJson so the stored extra JSON includes them. The context is cast
     * to Activity to turn off the transition animation, so it must be one.
     */
    public final void openLocalBook(DownloadItem item) {
        if (item != null && item.bookPath != null) {
            File file = new File(item.bookPath);
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                NoticeMaker.makeTextById(appContext,
                        R.string.novel_common_no_sdcard).show(false);
            } else if (!file.exists() || !file.isFile() || !file.canRead()) {
                NoticeMaker.makeTextById(appContext, R.string.novel_init_fail).show(
                        false);
            } else {
                final String extraId = String.valueOf(item.gId);
                final String nid = NotificationIdUtils.toSafeName(item.title);
                final int type = item.type;
                final String name = item.bookName;
                final String jsonData = null;
                final String filePath = Uri.fromFile(file).getPath();
                final long totalPageNum = item.totalPages;
                final long downloadId = item.downloadId;
                final String payStatus = item.payStatus;
                ReaderNovelBook data = new ReaderNovelBook(extraId, nid, type, null, jsonData, filePath, totalPageNum,
                        downloadId);
                data.readerType = item.readerType;
                data.payStatus = payStatus;
                data.extraJson = data.toJson();
                NovelManager.getInstance().setCallback(getContext(), data, false);
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Opens an online book in the reader with book type 1 and the record's source, author, cover,
     * introduction and word count. As in openLocalBook the pay and reader fields are set before
     * toJson, the pay source becomes "shelf", and the context must be an Activity. A null record
     * does nothing.
     */
    public final void openOnlineBookFor(BookInfo item) {
        if (item == null) {
            return;
        }
        final String extraId = String.valueOf(item.gId);
        final String nid = NotificationIdUtils.toSafeName(item.bookName);
        final String protocol = item.src;
        final String author = item.author;
        final String image = item.url;
        final String introduction = item.introduction;
        final long wordNum = item.wordCount;
        int bookType = 1;

        ReaderNovelBook data = new ReaderNovelBook(extraId, nid, bookType, null, null, protocol, null, null, author,
                image, introduction, wordNum);
        data.payStatus = item.payStatus;
        data.readerType = item.readerType;
        data.extraJson = data.toJson();
        PayStatistics.setDefaultFrom("shelf");
        NovelManager.getInstance().setCallback(appContext, data, false);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    /**
     * Builds the JSON post body with the gid and a fixed fromaction label for the detail page; a
     * JSON failure is printed only in debug builds and the partial object is still returned.
     */
    public final String buildPostData(long gid) {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("fromaction", "小说书架");
        } catch (JSONException e) {
            if (DEBUG2) {
                e.printStackTrace();
            }
        }
        if (DEBUG2) {
            Logger.logJson(json, new StringBuilder().append("gid: ").append(gid).append("  ,get data: "),
                    "NovelBookShelfTab");
        }
        return json.toString();
    }

    /**
     * Asks the redirect service where a third-party book should open. The read time is updated
     * first, and a missing network only shows a toast; the request is still sent. A failure posts
     * message 4 for a network toast; a success opens the detail page or the third-party content
     * page depending on the returned title, and any other title does nothing.
     */
    public final void openThirdNovel(long gid) {

        SearchBoxDownloadDao.getInstance().updateReadTime(gid);
        if (!NetworkUtils.isNetworkAvailable()) {
            Context context = appContext;
            NoticeMaker.makeText(context, context.getResources().getString(R.string.novel_net_error)).show(false);
        }
        if (DEBUG2) {
            Log.d("NovelBookShelfTab", "openThirdNovel gid " + gid);
        }
        BaseTask task = new RedirectTask(gid);
        task.callback = new TaskCallback() {
            @Override
            public void onEmpty() {
                if (DEBUG2) {
                    Log.d("NovelBookShelfTab", " NovelRedirectTask onFail ");
                }
                Message.obtain(msgHandler, 4).sendToTarget();
            }

            @Override
            public void onSuccess(Object data) {
                TimedText res = (TimedText) data;
                if (res != null) {
                    if (!TextUtils.isEmpty(res.title) && res.title.equals("detail")) {
                        // For the detail redirect the target gid is taken from the result's
                        // expireTime field and posted as "data=<json>" to the detail URL.
                        long gid = res.expireTime;
                        String queryUrl = NetworkUtils.getDetailUrl() + "&type=detail";
                        String postData = "data=" + buildPostDataOf(NovelBookShelfTab.this, gid);
                        Intent intent = new Intent(appContext, DiscoveryNovelDetailActivity.class);
                        intent.putExtra("key_request_url", queryUrl);
                        intent.putExtra("key_request_method", "post");
                        intent.putExtra("key_request_postdata", postData);
                        intent.putExtra("key_novel_title", "书籍详情");
                        intent.putExtra("key_need_params", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        if (DEBUG2) {
                            Log.d("NovelBookShelfTab", "NovelRedirectTask onSuccess : REDIRECT_DETAIL");
                            Log.d("NovelBookShelfTab", "detail gid " + gid);
                            Log.d("NovelBookShelfTab", "intent " + intent.toString());
                        }
                    } else if (!TextUtils.isEmpty(res.title) && res.title.equals("content")
                            && !TextUtils.isEmpty(res.subtitle)) {
                        String content = res.subtitle;
                        //在data参数中加入frombox标记
                        try {
                            // The "data" query parameter is decoded, given "frombox": true and
                            // re-encoded in place. The replace only changes the URL if the encoded
                            // original appears verbatim in it; any exception leaves the URL as
                            // returned.
                            String dataString = URLDecoder.decode(Uri.parse(content).getQueryParameter("data"),
                                    "UTF-8");
                            JSONObject jsonObject = new JSONObject(dataString);
                            jsonObject.put("frombox", true);
                            String uploadPageJson = jsonObject.toString();
                            content = content.replace(URLEncoder.encode(dataString), URLEncoder.encode(uploadPageJson));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String o2o = NovelHost.Api.toLightUrl(content);
                        Intent intent = new Intent(appContext, DiscoveryThirdNovelDetailActivity.class);
                        intent.putExtra("bdsb_light_start_url", o2o);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        if (DEBUG2) {
                            Log.d("NovelBookShelfTab", "NovelRedirectTask onSuccess : REDIRECT_CONTENT");
                            Log.d("NovelBookShelfTab", "o2o URL " + o2o);
                            Log.d("NovelBookShelfTab", "intent " + intent.toString());
                        }
                    }
                }
            }
        };
        task.request();
    }

    /**
     * 进入编辑页
     * @param defaultAd 是否默认选中广告
     * @param defaultGid 默认选中的书籍
     * @param from 点击来源
     */
    public final void openShelfEdit(boolean defaultAd, long defaultGid, int from) {
        // The edit screen opens only when the adapter, the list and the item list exist and the
        // shelf holds at least one book or group.
        if ((shelfAdapter == null) || (recyclerView == null) ||
            shelfAdapter.getItems() == null ||
            (shelfAdapter.getItems().isEmpty() && NovelShelfGroupManager.getGroupCount() == 0)) {
            return;
        }
        // The edit activity reaches the live adapter through the shelf manager.
        BookShelfManager.getInstance().shelfView = this.shelfAdapter;
        Intent intent = new Intent(appContext, NovelShelfEditActivity.class);
        //传递当前列表的position
        int posi = 0;
        // The first visible adapter position is converted to a position in the book data; grid
        // layouts also match here since GridLayoutManager extends LinearLayoutManager.
        if (recyclerView != null && shelfAdapter != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int adapterPos = linearLayoutManager.findFirstVisibleItemPosition();
                posi = shelfAdapter.toInnerPosition(adapterPos);
            }
        }

        intent.putExtra("first_visible_view_pos", posi);
        // When the first child is a book row its top and the list's window location are sent;
        // otherwise the second child's window location is used. location[1] stays 0 when neither
        // applies.
        View firstView = recyclerView.getChildAt(0);
        int[] location = new int[2];
        if (firstView instanceof AbsNovelBookShelfItemView) {
            recyclerView.getLocationInWindow(location);
            intent.putExtra("first_visible_view_top", firstView.getTop());
        } else {
            View firstTwoView = recyclerView.getChildAt(1);
            if (null != firstTwoView) {
                firstTwoView.getLocationInWindow(location);
            }
        }
        intent.putExtra("from", from);
        intent.putExtra("list_offset_y", location[1]);
        intent.putExtra("default_select_ad", defaultAd);
        intent.putExtra("default_select_gid", defaultGid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Reports notice and sign exposures only when the relevant header is visible: the sign-in
     * header while the empty layout shows, the list header otherwise.
     */
    public void updateNoticeReport() {
        boolean isShown = false;
        if (noBookLayout != null && noBookLayout.getVisibility() == View.VISIBLE) {
            if (signInHeader != null && signInHeader.getVisibility() == View.VISIBLE) {
                isShown = true;
            }
        } else {
            if (listHeader != null && listHeader.getVisibility() == View.VISIBLE) {
                isShown = true;
            }
        }
        if (isShown) {
            reportEvent("show", "notice");
            reportEvent("show", "sign");
        }
    }

    public final void setPullRefreshEnabled2(boolean enable) {
        // 无论参数如何，下拉刷新都置为false
        if (refreshLayout != null) {
            refreshLayout.setPullRefreshEnabled(false);
        }
    }

    /**
     * Re-renders all adapter rows from a background task.
     */
    public void setRefreshEnabledByList2() {
        NovelShelfUtil.runAsync(new Runnable() {

            @Override
            public void run() {
                ShelfAdapterWrapper adapter = NovelBookShelfTab.this.shelfAdapter;
                if (adapter != null) {
                    adapter.refreshAll(true);
                }
            }
        });
    }

    /**
     * Chooses the pull-refresh setting from whether the adapter has books or its delegate has
     * display rows; no adapter means disabled.
     */
    public final void updateEmptyState() {
        ShelfAdapterWrapper adapter = this.shelfAdapter;
        if (adapter == null) {
            setPullRefreshEnabled2(false);
            return;
        }
        List<NovelBookShelfItem> data = adapter.getItems();
        List<app.novel.discovery.ui.shelf.ShelfItem> removedData = null;
        ShelfBookAdapter master = this.shelfAdapter.delegate;
        if (master != null) {
            removedData = master.displayRows;
        }

        if (refreshLayout != null) {
            if ((data != null && !data.isEmpty()) || (removedData != null && !removedData.isEmpty())) {
                setPullRefreshEnabled2(true);
            } else {
                setPullRefreshEnabled2(false);
            }
        }
    }

    /**
     * 当状态变为下载等待时，重启线程更新
     */
    public final void restartOfflineThread() {
        // Both branches start a fresh thread; a previous one is only flagged to stop and may
        // finish its current pass and sleep first.
        if (offlineThread != null) {
            offlineThread.running = false;
            offlineThread = new OfflineThread();
            offlineThread.start();
            if (DEBUG2) Log.i("NovelBookShelfTab", "UpdateOfflineDowningThread start");
        } else {
            offlineThread = new OfflineThread();
            offlineThread.start();
        }
    }

    /**
     * Gid and word count pair used by refreshBookShelf to merge finished and downloading books.
     */
    public static class ShelfItem {
        public long gid;
        public long wordCount;
    }

    /**
     * The adapter's item list must be non-null here; the refresh setting follows whether it is
     * empty.
     */
    public final void updateHeaderState() {
        ShelfAdapterWrapper adapter = this.shelfAdapter;
        if (adapter != null && refreshLayout != null) {
            boolean hasData = !adapter.getItems().isEmpty();
            setPullRefreshEnabled2(hasData);
        }
    }

    /**
     * Rebinds the cached welfare info into the visible header and refreshes the cloud-sync guide,
     * the pull-refresh state and the home activity's shelf header. Nothing happens until the list
     * header, list and adapter exist, and nothing at all when no welfare info is cached. Notice
     * exposures are reported from here only when the shelf is not current but the pager shows the
     * bookshelf page.
     */
    public final void updateListHeaderLayout(boolean signedChanged) {
        if (listHeader != null && recyclerView != null && shelfAdapter != null) {
            NovelLog.logDebugWithTag("NovelBookShelfTab", "updateListHeaderLayout()");
            WelfareInfo info = BookShelfManager.getInstance().loadCachedInfo(appContext);
            if (info == null) {
                return;
            }
            LinearLayout layout = noBookLayout;
            if (layout != null && layout.getVisibility() == View.VISIBLE) {
                NovelShelfListHeadView header = signInHeader;
                if (header != null) {
                    header.bindData(info, signedChanged);
                }
            } else {
                NovelShelfListHeadView header = listHeader;
                if (header != null) {
                    header.bindData(info, signedChanged);
                }
                if (!isCurrentTab) {
                    BdPagerTabHost host = pagerTabHost;
                    if (host != null && host.getCurrentItem() == NovelHomeActivity.Tab.BOOKSHELF.ordinal()) {
                        updateNoticeReport();
                    }
                }
            }
            updateCloudSyncGuide();
            updateHeaderState();
            Context context = getContext();
            if (context instanceof NovelHomeActivity) {
                ((NovelHomeActivity) context).updateShelfHeader();
            }
        }
    }

    /**
     * Ends the pull refresh and restyles its result tip. A toast is also shown only when no pull
     * refresh is running, the shelf is current and is the active tab tag, and the text is
     * non-empty, so a pull started by the user shows its result only in the header tip.
     */
    public final void showRefreshResult(boolean success, String text) {
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing() && isCurrentTab
                    && XHRFactory.isShelfTag(NovelUtility.getCurrentTabTag()) && !TextUtils.isEmpty(text)) {
                NoticeMaker.makeText(appContext, text).show(false);
            }
            refreshLayout.onPullDownRefreshComplete(success, text);

            //刷新结果颜色字体适配
            FrameLayout headerView = refreshLayout.getHeaderLoadingLayout();
            if (headerView != null) {
                HeaderRefreshIndicator refreshOverIndicator =
                        (HeaderRefreshIndicator) headerView.findViewById(R.id.refresh_over_tip);
                if (refreshOverIndicator != null && getContext() != null) {
                    refreshOverIndicator.setBackground(getContext().getResources()
                            .getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    refreshOverIndicator.setTextColor(
                            NovelAdUtils.getColorById(R.color.feed_header_refresh_result_text_color));
                    Drawable drawableLeft = getContext().getResources()
                            .getDrawable(R.drawable.feed_header_refresh_result);
                    getContext();
                    // The indicator drawable is 11dp square, converted to pixels.
                    int drawableSize = ScreenUtils.dpToPx(11.0F);
                    getContext();
                    refreshOverIndicator.setIndicatorDrawable(drawableLeft, 0,
                        drawableSize,
                        ScreenUtils.dpToPx(11.0F));
                }
            }
        }
    }

    /**
     * Marks a download as waiting: the matching row is set to status 2 and re-rendered, and the
     * download is paused unless the reason is 193. The polling thread always passes 195, so rows
     * reported by it are paused. Rows are matched by download id; an unknown id or a missing
     * adapter changes nothing.
     */
    public final void updateWaitingState(DownloadItem item, int reason) {
        if (DEBUG2) Log.i("NovelBookShelfTab", "updateWaitingData");

        long nbid = item.downloadId;
        if (nbid > 0L) {
            int position = getBookPosition(nbid);
            if (position != -1) {
                if (shelfAdapter != null) {
                    shelfAdapter.getItems().get(position).downloadStatus = 2;
                    shelfAdapter.refreshAll(true);
                    if (reason != 193) {
                        NovelDownloadManager downloadManager = shelfObserver.downloadManager;
                        if (downloadManager != null) {
                            downloadManager.pauseDownload(new long[]{nbid});
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies one polled progress report to the matching row data and to any visible linear row
     * view. Reason 200 turns the row into the processing state with progress 100; other reasons
     * set the percentage text, speed text and progress. A null item, or a percent string that is
     * not a plain integer, ends without changes.
     */
    public final void updateDownloadProgress(DownloadItem item, int reason) {
        if (item == null) {
            return;
        }
        String ratio = NovelShelfUtils.formatPercent(0.0);
        long totalBytes = item.totalSize;
        // A zero total size keeps the 0.0 ratio, so a download without a known size shows no
        // progress instead of dividing by zero. Example: 512 of 1 024 bytes gives 0.5 before
        // formatting.
        if (totalBytes != 0L) {
            ratio = NovelShelfUtils.formatPercent((double) item.downloadedSize / totalBytes);
        }
        int progressValue;
        try {
            progressValue = Integer.parseInt(ratio);
        } catch (NumberFormatException numberformatexception) {
            numberformatexception.printStackTrace();
            return;
        }
        String progressText = ratio +
            appContext.getResources().getString(R.string.novel_percent);

        String statusText = BookShelfManager.getInstance().computeSpeed(item.gId,
            item.downloadedSize, reason);

        if (shelfAdapter != null) {
            for (NovelBookShelfItem shelfItem : shelfAdapter.getItems()) {
                if (shelfItem.gid != item.gId) {
                    continue;
                }
                if (reason == 200) {
                    int stage = item.segStatus;
                    if (stage == 4 && stage == -1) {
                        break;
                    }
                    shelfItem.downloadStatus = 0;
                    shelfItem.itemState = getContext().getResources().getString(R.string.novel_processing);
                    shelfItem.itemUpdateInfo = null;
                    shelfItem.downloadProgress = 100;
                    shelfItem.downloadStatus = 0;
                    break;
                }
                shelfItem.itemState = progressText;
                shelfItem.itemUpdateInfo = statusText;
                shelfItem.downloadProgress = progressValue;
                break;
            }
        }
        // getChildAt returns null for indices past the attached children, so looping up to the
        // adapter count only matches rows currently on screen.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int k = 0; k < count; k++) {
                View view = recyclerView.getChildAt(k);
                if (view instanceof NovelLinearBookShelfItemView) {
                    NovelLinearBookShelfItemView itemView = (NovelLinearBookShelfItemView) view;
                    if (itemView.getGid() == item.gId) {
                        if (reason == 200) {
                            int stage = item.segStatus;
                            if (stage == 3 || stage == 1 || stage == 2) {
                                DiffUtility.logDiff("NovelBookShelfTab", "updateData",
                                        "update Item UI State " + item.segStatus);
                                itemView.updateState(0, item.segStatus);
                            }
                        } else {
                            itemView.setItemState(progressText);
                            itemView.setItemUpdateInfo(statusText);
                            itemView.setProgress(progressValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search by download id; -1 when no row matches. shelfAdapter must be non-null.
     */
    public final int getBookPosition(long nbid) {
        List<NovelBookShelfItem> list = shelfAdapter.getItems();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).downloadId == nbid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Recolours the tab for day or night mode and rebinds the header; a repeat of the mode already
     * applied returns at once.
     */
    @SuppressLint("PrivateResource")
    @Override
    public void onNightModeChanged(boolean nightMode) {
        int nm = nightMode ? 1 : 0;
        if (nightModeState == nm) {
            return;
        }
        nightModeState = nm;
        if (DEBUG2) Log.d("Night", NovelBookShelfTab.class.getSimpleName() + " onNightModeChanged ");
        updateListHeaderLayout(false);

        Resources resources = getContext().getResources();
        if (noBookLayout != null) {
            noBookLayout.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_transparent));
        }
        if (bgImage != null) {
            bgImage.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC14));
        }
        if (noBookIcon != null) {
            noBookIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_nobook_icon));
        }
        if (noBookText != null) {
            noBookText.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (followHeartText != null) {
            followHeartText.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (boyLoveText != null) {
            boyLoveText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (girlLoveText != null) {
            girlLoveText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (categoryTopText != null) {
            categoryTopText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (newRankText != null) {
            newRankText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (maleIcon != null) {
            maleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_male));
        }
        if (femaleIcon != null) {
            femaleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_female));
        }
        if (rankIcon != null) {
            rankIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_ranking));
        }
        if (sortIcon != null) {
            sortIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_sort));
        }
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC9));
        }
        if (cloudSyncGuide != null) {
            if (null != cloudSyncLayout) {
                GradientDrawable dot = (GradientDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_bg_shelf_login_remind);
                dot.setColor(NovelAdUtils.getColorById(R.color.GC24));
                cloudSyncLayout.setBackground(dot);
            }
            TextView title = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
            title.setTextColor(NovelAdUtils.getColorById(R.color.GC84));
            TextView hint = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
            hint.setTextColor(NovelAdUtils.getColorById(R.color.GC6));
        }
        if (shelfAdapter != null) {
            shelfAdapter.refreshAll(true);
        }
    }

    /**
     * Scrolls the list to the top and then starts the same refresh as a pull-down.
     */
    public void onRefresh() {
        if (NovelTab.DEBUG) {
            Log.d("NovelTab", NovelBookShelfTab.class.getSimpleName() + " onRefresh ");
        }
        RecyclerView list = this.recyclerView;
        if (list != null) {
            list.scrollToPosition(0);
        }
        refreshBookShelf();
    }

    /**
     * Static forwarders let handlers, background tasks and anonymous classes call the instance
     * methods through an explicit tab reference.
     */
    public static String buildPostDataOf(NovelBookShelfTab tab, long gid) {
        return tab.buildPostData(gid);
    }

    public static void updateHeaderStateOf(NovelBookShelfTab tab) {
        tab.updateHeaderState();
    }

    public static void setBookShelfModeOf(NovelBookShelfTab tab, int mode) {
        tab.setBookShelfMode(mode);
    }

    public static void openCategoryOf(NovelBookShelfTab tab, BaseNovelTabFragment.BaseTabCategory category) {
        tab.openCategory(category);
    }

    public static void handleRefreshResultOf(NovelBookShelfTab tab, CallbackResult result, boolean isFirstLoaded) {
        tab.handleRefreshResult(result, isFirstLoaded);
    }

    public static void openLocalBookOf(NovelBookShelfTab tab, DownloadItem item) {
        tab.openLocalBook(item);
    }

    public static void updateDownloadProgressOf(NovelBookShelfTab tab, DownloadItem item, int reason) {
        tab.updateDownloadProgress(item, reason);
    }

    public static void openOnlineBookOf(NovelBookShelfTab tab, BookInfo info) {
        tab.openOnlineBookFor(info);
    }

    public static void updateListHeaderOf(NovelBookShelfTab tab, boolean signedChanged) {
        tab.updateListHeaderLayout(signedChanged);
    }

    public static void openShelfEditOf(NovelBookShelfTab tab, boolean defaultAd, long defaultGid, int from) {
        tab.openShelfEdit(defaultAd, defaultGid, from);
    }

    public static void showRefreshResultOf(NovelBookShelfTab tab, boolean success, String text) {
        tab.showRefreshResult(success, text);
    }

    public static void refreshAllDataOf(NovelBookShelfTab tab) {
        tab.refreshAllData();
    }

    public static void updateWaitingStateOf(NovelBookShelfTab tab, DownloadItem item, int reason) {
        tab.updateWaitingState(item, reason);
    }

    public static void loadBookShelfDataOf(NovelBookShelfTab tab) {
        tab.loadBookShelfData();
    }
}
