/*
 * Runs a one-screen offline-download flow for a book, driven by handler messages. onCreate reads
 * the book's ContentValues from the intent and posts the message type from "MSG_TYPE_KEY", which
 * defaults to 1. Message 1 shows a loading view and starts an OfflineSizeTask, with a
 * PayMessageSender as its callback. Messages 4 and 5 carry an OfflineSize back: 5 opens the
 * size-confirmation dialog, and 4 branches on the pay status code. gid, epubcid and novelValues
 * live on the activity and are filled in by the handler, so they are only usable after message 1
 * has run.
 */
package com.baidu.searchbox.story;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.toast.NoticeMaker;
import app.core.novel.book.DownloadStoryManager;
import lib.novel.common.stats.event.StatEvent;

import com.baidu.android.ext.widget.dialog.BdDialog;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.SingleChoiceDialog;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

import app.base.util.log.Logger;
import app.novel.discovery.ui.EventReporter;
import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelUtility;
import app.novel.reader.PayMessageSender;
import app.novel.reader.PayResultCallback;
import app.novel.reader.ui.NovelReaderPvUtils;
import app.novel.shelf2.BookShelfManager;
import app.db.download.SearchBoxDownloadDao;
import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.base.VideoPlayerApi;
import app.novel.ui.dialog.DialogButtonAdapter;
import app.novel.ui.dialog.DialogTapAdapter;
import app.novel.ui.parcel.ValueHolder;
import app.promo.model.OfflineSize;
import novel.task.OfflineSizeTask;

import lib.stats.tracker.click.ViewClickTracker;

public class PayDownloadCoreStoryActivity extends NovelBaseActivity {

    /**
     * Copied once from NovelRuntime.debugEnabled; it gates the verbose Log calls in the pay-result
     * branch.
     */
    public static final boolean debug = NovelRuntime.debugEnabled;

    /**
     * Book id read from novelValues under "gid" when message 1 runs; it is null until then.
     */
    public Long gid;

    /**
     * Holds "key_last_cid" from novelValues; when it is non-empty it becomes the size task's cid.
     */
    public String epubcid;

    /**
     * Book data taken from the "key_novel_values" intent extra and possibly null; when null,
     * message 1 goes straight to the error path. The confirm button adds "key_download_all" to it
     * and enqueues it for download.
     */
    public ContentValues novelValues;

    /**
     * Drives the offline download flow by message type.
     */
    public static class ResponseHandler2 extends Handler {
        /**
         * A weak reference, so queued messages do not keep a closed activity alive; once it has
         * been collected, every message is dropped.
         */
        public WeakReference<PayDownloadCoreStoryActivity> activityRef;

        public ResponseHandler2(PayDownloadCoreStoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            PayDownloadCoreStoryActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Codes: 1 starts the size request, 2 shows the error and closes, 3 shows the error
            // only, 4 handles the pay result, 5 shows the dialog; any other code is ignored.
            switch (msg.what) {
                case 1: {
                    // The loading view replaces the content while the size request is outstanding.
                    activity.setContentView(new LoadingView(activity));
                    boolean isLogin = false;
                    if (activity.novelValues != null && NetworkUtils.isNetworkAvailable()) {
                        activity.gid = activity.novelValues.getAsLong("gid");
                        // A missing or negative gid skips the request, so the flow falls through
                        // to message 2.
                        if (activity.gid != null && activity.gid >= 0L) {
                            activity.novelValues.getAsBoolean("key_exist_story");
                            activity.epubcid = activity.novelValues.getAsString("key_last_cid");
                            OfflineSizeTask task = new OfflineSizeTask(activity.gid);
                            if (!TextUtils.isEmpty(activity.epubcid)) {
                                task.cid = activity.epubcid;
                            }
                            PayMessageSender callback = new PayMessageSender(activity);
                            task.callback = callback;
                            isLogin = task.requestAd();
                        }
                    }
                    // Every path that does not start a request posts message 2: no values, no
                    // network, a bad gid, or requestAd returning false. The user then sees the
                    // network error and the screen closes.
                    if (!isLogin) {
                        Message message = Message.obtain();
                        message.what = 2;
                        activity.handler.sendMessage(message);
                    }
                    break;
                }
                case 5: {
                    // For codes 4 and 5, msg.obj must be an OfflineSize; any other object fails
                    // the cast.
                    OfflineSize offlineSize = (OfflineSize) msg.obj;
                    showOfflineDialogFor(activity, offlineSize);
                    SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
                    // Looks up the download record for this gid; when one exists, the size is set
                    // to 0.
                    boolean exist = dao.exists(dao.findByGid(activity.gid));
                    if (exist) {
                        offlineSize.setSize(0L);
                    }
                    break;
                }
                case 2: {
                    activity.finish();
                    NoticeMaker.makeNotice(activity, R.string.novel_net_error).show(false);
                    break;
                }
                case 3: {
                    NoticeMaker.makeNotice(activity, R.string.novel_net_error).show(false);
                    break;
                }
                case 4: {
                    OfflineSize offlineSize = (OfflineSize) msg.obj;
                    boolean isPaySucceed = false;
                    // Status 100 is treated as paid, 200 only logs the not-logged-in case, 101
                    // opens the pay dialog, and any other code does nothing.
                    if (offlineSize.response.statusCode == 100) {
                        isPaySucceed = true;
                    }
                    if (isPaySucceed) {
                        // Book info is loaded only for a positive gid; PayResultCallback receives
                        // this handler, the result and the activity.
                        if (activity.gid > 0) {
                            BookShelfManager.getInstance().loadBookInfo(activity.gid,
                                    new PayResultCallback(this, offlineSize, activity));
                        }
                    } else if (offlineSize.response.statusCode == 200) {
                        if (PayDownloadCoreStoryActivity.debug) {
                            Log.v("PayDownload", "PayDownload " + "handleResponse result status isn't login.");
                        }
                        ValueHolder dataContainer = new ValueHolder();
                        NovelRuntime.getAppContext();
                        StatEvent loginStat = new StatEvent("login", "native", "novel_download");
                    } else if (offlineSize.response.statusCode == 101) {
                        if (PayDownloadCoreStoryActivity.debug) {
                            Log.v("PayDownload", "PayDownload handleResponse result status isn't pay.");
                        }
                        // The id is read again from novelValues rather than from the gid field,
                        // and is passed to the pay dialog as text.
                        Long mGid = null;
                        if (activity.novelValues != null) {
                            mGid = activity.novelValues.getAsLong("gid");
                        }
                        NovelUtility.showPayDialog(activity, R.string.offline_pay_dialog_toast_text, String.valueOf(mGid), "", "offline");
                    }
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }

    /**
     * Created as the activity is constructed, so onCreate can post to it at once; the no-argument
     * Handler binds to the constructing thread's Looper.
     */
    public Handler handler = new ResponseHandler2(this);
    @SuppressLint("PrivateResource")
    public final View createDialogView(Context context, OfflineSize offlineSize) {
        // Inflated with no parent; text1 shows the label of the single choice item, that is, the
        // size text.
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.novel_download_dlg, null,false
        );
        final TextView tipsLabel =  dialogLayout.findViewById(R.id.msg);
        tipsLabel.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        TextView textLabel =  dialogLayout.findViewById(R.id.text1);
        textLabel.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        textLabel.setText(buildChoiceItems(offlineSize).get(0).label);
        return dialogLayout;
    }

    /**
     * Builds exactly one choice item: the paid or free title, with the size formatted in base-1024
     * units. With DecimalFormat "####.##", at most two decimals are kept and trailing zeros are
     * dropped. For example, 1536 gives 1536/1024 = 1.5, so "1.5KB", and 1,600,000 / 1,048,576 ≈
     * 1.5259, so "1.53MB". A size of zero or less uses the fixed unknown-size text.
     */
    public final ArrayList<SingleChoiceDialog.ChoiceItem> buildChoiceItems(OfflineSize offlineSize) {
        ArrayList<SingleChoiceDialog.ChoiceItem> items = new ArrayList<>();
        int id = R.string.novel_offline_total_title;
        if (!offlineSize.isFree) {
            id = R.string.novel_offline_pay_total_title;
        }
        String size;
        if (offlineSize.size <= 0L) {
            size = "未知";
        } else if (offlineSize.size < 1024L) {
            size = Logger.formatSize(offlineSize.size, "B");
        } else {
            Float number;
            String type = "B";
            if (offlineSize.size < 1024L * 1024L) {
                number = offlineSize.size / 1024F;
                type = "KB";
            } else if (offlineSize.size < 1024L * 1024L * 1024L) {
                number = offlineSize.size / (1024F * 1024F);
                type = "MB";
            } else {
                number = offlineSize.size / (1024F * 1024F * 1024F);
                type = "GB";
            }
            DecimalFormat df = new DecimalFormat("####.##");
            size = df.format(number) + type;
        }
        String tipsText = getString(id, size);
        // The item id is fixed at 100.
        items.add(new SingleChoiceDialog.ChoiceItem(tipsText, 100));
        return items;
    }

    /**
     * Static, so it is shared by all instances; the confirm button and setPayFlag are the writers
     * shown here.
     */
    public static boolean payFlag = false;
    @SuppressLint("PrivateResource")
    public final void showOfflineDialog(final OfflineSize offlineSize) {
        // Avoids building a dialog for an activity that is already closing.
        if (isFinishing()) {
            return;
        }

        String title = getString(R.string.story_offline);
        // dialog view
        View view = createDialogView(getApplicationContext(), offlineSize);

        View.OnClickListener leftviewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.trackClick(v);
                // Cancel only closes the activity; nothing is enqueued.
                finish();
            }
        };

        View.OnClickListener rightviewOnclickListener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.trackClick(v);
                // Before enqueuing, the shared reader state in DataServiceCallbackImpl is reset:
                // the catalog is nulled, the content cache cleared, the PV map reset and
                // reloadPending set. This lets the reader rebuild from the new download.
                // novelValues and its "gid" must both be non-null here.
                payFlag = true;
                DataServiceCallbackImpl.catalog = null;
                DataServiceCallbackImpl.contentCache.clear();
                NovelReaderPvUtils.getInstance().resetMap();
                DataServiceCallbackImpl.reloadPending = true;

                novelValues.put("key_download_all", Boolean.valueOf(true));
                DownloadStoryManager.getInstance(PayDownloadCoreStoryActivity.this)
                        .enqueue(novelValues);
                Long gid = novelValues.getAsLong("gid");

                // The click is reported as coming from "reader" when the reader-resumed flag is
                // set, otherwise from "detail".
                EventReporter.reportClick(NovelCoreReaderManagerCallbackImpl.readerResumed ? "reader":"detail","confirm_button");

                BookShelfManager.getInstance().setRecommended(gid.longValue(), false);

                PayDownloadCoreStoryActivity.this.finish();
            }
        };
        BdDialog.Builder builder = new BdDialog.Builder();
        builder.title = title;
        builder.contentView = view;
        DialogButtonAdapter clickEvent = new DialogButtonAdapter(leftviewOnClickListener);
        DialogTapAdapter adapter = new DialogTapAdapter(rightviewOnclickListener);

        // The cancel button is wrapped in DialogButtonAdapter and the confirm button in
        // DialogTapAdapter; the dialog is shown as soon as it is built.
        builder.addButton(new BdDialog.ButtonItem("取消", VideoPlayerApi.PlayerHelper.resolveColorResource("R.color.GC1"), clickEvent)).
                addButton(new BdDialog.ButtonItem("马上离线", VideoPlayerApi.PlayerHelper.resolveColorResource("R.color.GC1"), adapter)).show();
    }

    /**
     * Static entry point that message 5 uses to reach the instance method.
     */
    public static void showOfflineDialogFor(PayDownloadCoreStoryActivity activity, OfflineSize offlineSize) {
        activity.showOfflineDialog(offlineSize);
    }

    /**
     * Writes the shared flag and returns the value it was given.
     */
    public static boolean setPayFlag(boolean flag) {
        payFlag = flag;
        return flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        novelValues = intent.getParcelableExtra("key_novel_values");
        // With no type in the intent this defaults to 1, which starts the size request.
        int msgWhat = intent.getIntExtra("MSG_TYPE_KEY", 1);
        handler.sendEmptyMessage(msgWhat);
    }

}
