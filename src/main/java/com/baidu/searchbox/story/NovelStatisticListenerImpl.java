/*
 * Turns reader events into analytics reports and user toasts. onDataReady reports the open-reader
 * event directly; every other event goes through handleStatEvent first and then through
 * onDataReady's own branches. A start-reading event opens a timed flow session and builds a JSON
 * payload that is kept in pendingStatJson. Each chapter switch resends that payload on the open
 * session, and the reading-time event sends it once more, ends the session and clears it. The
 * session and payload are shared state, so start reading has to come first for the session
 * branches to report anything. Performance, menu, TTS and toolbar events are each reported once,
 * through the shared UBC manager or PayStatistics.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.text.TextUtils;

import app.base.util.log.Logger;
import app.novel.sdk.store.bridge.NovelEventHandler;
import app.reader.preload.callback.DataCallback;
import app.novel.sdk.NovelSdkConfig;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfRefreshEvent;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.reader.DefaultState;
import app.novel.reader.FeatureFlags;
import app.novel.reader.NovelUtility;
import app.readflow.ReadFlowManager;
import app.reader.data.ReaderServiceHolder;
import app.player.base.VideoPlayerApi;
import app.novel.ui.parcel.ValueHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import novel.shelf.util.NovelShelfUtils;
import app.novel.discovery.ui.NovelEventMarker;
import app.novel.discovery.ui.NovelLog;
import app.novel.discovery.ui.ReaderStats;
import app.novel.pay.PayStatistics;
import com.example.novelaarmerge.R;
import reader.manager.BookInfo;
import app.reader.events.ReaderEvent;
import app.ui.toast.NoticeMaker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelStatisticListenerImpl implements DataCallback {
    /**
     * The open timed flow for the current reading session. It is set on start reading, nulled when
     * reading time is logged, and null whenever no session is open, which the chapter-switch and
     * log branches test before using it.
     */
    public FlowWrapper readerStatSession;
    /**
     * Payload built at start reading and resent on each chapter switch and at the end. It is not
     * cleared when the session ends; the next start reading replaces it.
     */
    public String pendingStatJson;
    /**
     * Used only to load the TTS countdown labels that timer-option params are compared with.
     */
    public Context context;

    public NovelStatisticListenerImpl(Context context) {
        this.context = context;
    }

    /**
     * Only a first param of exactly "0" counts as adding a bookmark. Null, empty or any other
     * value shows the removal toast.
     */
    public final void showBookmarkToast(String[] newParams) {
        if (newParams != null && newParams.length >= 1 && TextUtils.equals(newParams[0], "0")) {
            BookInfo bookInfo = ReaderServiceHolder.repository.currentBook;
            // When canReadBook rejects the current book, it is added to the shelf with 1 and a
            // ShelfRefreshEvent is posted alongside the combined toast; otherwise only the add
            // toast is shown.
            if (!NovelShelfUtil.canReadBook(bookInfo)) {
                NovelShelfUtil.addToShelf(bookInfo, 1);
                NoticeMaker.makeText(NovelRuntime.getAppContext(), "已成功添加书签，并加入书架").show();
                NovelShelfUtil.registerBus(new ShelfRefreshEvent());
            } else {
                NoticeMaker.makeText(NovelRuntime.getAppContext(), "已成功添加书签").show();
            }
        } else {
            NoticeMaker.makeText(NovelRuntime.getAppContext(), "已成功删除书签").show();
        }
    }

    @Override
    public void onDataReady(ReaderEvent event, String... params) {
        boolean isChunkedReading = false;
        // The open-reader event is reported here alone, with islogin fixed to false. The chain
        // below ignores events it has no branch for, so handleStatEvent may be the only handler an
        // event reaches.
        if (event.equals(ReaderEvent.GMV_EVENT_OPEN_FBREADER)) {
            try {
                JSONObject jsonObject = new JSONObject();
                NovelShelfUtils.ensureUtilInit();
                jsonObject.put("islogin", false);
                NovelEventMarker novelEventMarker = NovelRuntime.createBridge().delegate;
                // The bridge delegate may be null, in which case nothing is reported.
                if (novelEventMarker != null) {
                    ((NovelEventHandler) novelEventMarker).onEvent("0020100289h", jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            handleStatEvent(event, params);
        }
        if (event.equals(ReaderEvent.UBC_EVENT_START_READING)) {
            BookInfo currentBookInfo = ReaderServiceHolder.repository.currentBook;
            long idFromLifecycle = ReadFlowManager.getInstance().gid;
            // A non-positive id from ReadFlowManager makes the book id the session id and marks
            // the session as chunked. For example, gid 0 and bookId "123" give id 123 and flow
            // type "1052". If the book is null, the id stays at the non-positive gid and flow "14"
            // is used.
            if (idFromLifecycle <= 0 && currentBookInfo != null) {
                idFromLifecycle = NovelUtility.parseLongSafely(currentBookInfo.bookId);
                isChunkedReading = true;
            }
            if (isChunkedReading) {
                readerStatSession = VideoPlayerApi.PlayerHelper.getBookStore().beginFlowWithType("1052", 4);
            } else{
                readerStatSession = VideoPlayerApi.PlayerHelper.getBookStore().beginFlowWithType("14", 4);
            }

            new ValueHolder();
            new ValueHolder();

            JSONObject value = new JSONObject();
            JSONObject ext = new JSONObject();
            ReaderServiceHolder.repository.getCurrentBookmark();
            try {
                String defaultFrom = PayStatistics.getDefaultFrom();
                // Chunked sessions choose between the hijack and encode source by the book's
                // hijacked flag. Normal sessions record the page source and VIP state instead.
                if (isChunkedReading) {
                    if (currentBookInfo != null && currentBookInfo.hijacked) {
                        value.put("from", "novel_hijack");
                        value.put("value", NovelShelfUtils.extractPage(currentBookInfo.sourceInfo, "novel_hijack"));
                    } else {
                        value.put("from", "novel_encode");
                        value.put("value", PayStatistics.source);
                    }
                    value.put("type", "time");
                    value.put("page", "encodereader");
                    ext.put("cpid", "");
                } else {
                    value.put("page", defaultFrom);
                    // is_vip is stored as a string, so 1 becomes "1", and vip_type is added only
                    // in that case.
                    int uservip = DefaultState.DEFAULT.isVip;
                    value.put("is_vip", String.valueOf(uservip));
                    if (uservip == 1) {
                        value.put("vip_type", String.valueOf(DefaultState.DEFAULT.vipType));
                    }
                }
                if (isChunkedReading) {
                    value.put("value", defaultFrom);
                } else {
                    value.put("page", defaultFrom);
                }

                ext.put("membership", DefaultState.DEFAULT.membership);
                value.put("ext", ext);
                value.put("readtime_uid", null);
                value.put("readtime_bookid", idFromLifecycle);

                // Reached only when params is nonempty. A numeric first param of 4 sets readtype
                // to "txt" and any other number sets it empty. A non-numeric one skips readtype
                // through the inner catch, and the raw first param is stored either way.
                if (params.length > 0) {
                    try {
                        if (!TextUtils.isEmpty(params[0])) {
                            int ischunked = Integer.parseInt(params[0]);
                            if (ischunked == 4) {
                                value.put("readtype", "txt");
                            } else {
                                value.put("readtype", "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    value.put("unknowable", params[0]);

                    JSONObject slog;
                    // A nonempty second param is parsed as the slog object and attached only when
                    // a trace log exists. An empty or missing second param always attaches a fresh
                    // slog, with or without a trace log. Malformed JSON in params[1] lands in the
                    // outer catch.
                    if (params.length > 1) {
                        if (!TextUtils.isEmpty(params[1])) {
                            slog = new JSONObject(params[1]);
                            String traceLog = NovelUtility.getTraceLog();
                            if (!TextUtils.isEmpty(traceLog)) {
                                slog.put("trace_log", traceLog);
                                value.put("slog", slog);
                            }
                        } else {
                            slog = new JSONObject();
                            String traceLog = NovelUtility.getTraceLog();
                            if (!TextUtils.isEmpty(traceLog)) {
                                slog.put("trace_log", traceLog);
                            }

                            value.put("slog", slog);
                        }
                    } else {
                        slog = new JSONObject();
                        String traceLog = NovelUtility.getTraceLog();
                        if (!TextUtils.isEmpty(traceLog)) {
                            slog.put("trace_log", traceLog);
                        }

                        value.put("slog", slog);
                    }
                    // always raises a NullPointerException, which is caught and logged below
                    throw null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the try finished, so pendingStatJson keeps every field put
            // before any exception, including the throw after the slog step.
            pendingStatJson = value.toString();
            // Tracking starts only while the flag is on; the log branch stops it under the same
            // flag.
            if (FeatureFlags.enabled) {
                FeatureFlags.onReadingStarted();
                FeatureFlags.startTracking();
            }
        } else if (event.equals(ReaderEvent.EVENT_SWITCH_CHAPTER)) {
            // Without an open session a chapter switch reports nothing. sendStatistic relies on
            // this check because it reads the session without one.
            if (readerStatSession != null) {
                {
                    // The union channel and source go into the flow's page values before event
                    // "22" is added. If the flow is null these steps are skipped, and
                    // sendStatistic skips the payload too.
                    if (readerStatSession.flow != null) {
                        HashMap<String, String> page = new HashMap<>();
                        page.put("union_pakagename", NovelSdkConfig.channel);
                        page.put("union_appsid", NovelSdkConfig.source);
                        readerStatSession.flow.setValue(page);
                        readerStatSession.flow.addEvent("22");
                    }
                    sendStatistic(pendingStatJson);
                    NovelEventMarker novelEventMarker = NovelRuntime.createBridge().delegate;
                    if (novelEventMarker != null) {
                        ((NovelEventHandler) novelEventMarker).onChapterSwitched();
                    }
                }
            }
        } else if (event.equals(ReaderEvent.EVENT_LOG_READING_TIME)) {
            // Sends the payload a last time with its duration, ends the flow and nulls the
            // session, so later chapter switches stay silent until the next start reading.
            if (readerStatSession != null) {
                {
                    sendStatistic(pendingStatJson);
                    readerStatSession.end();
                    readerStatSession = null;
                }
            }
            if (FeatureFlags.enabled) {
                FeatureFlags.onReadingStopped();
                FeatureFlags.stopTracking();
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_PERFORMANCE_START_READER)) {
            try {
                // Fewer than five params reports nothing. An empty first param leaves gid at -1.
                if (params.length >= 5) {
                    long gid = -1;
                    if (!TextUtils.isEmpty(params[0])) {
                        gid = NovelUtility.parseLongSafely(params[0]);
                    }
                    ReaderStats.reportReaderStart(gid, params[1], params[2], params[3], params[4]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (event.equals(ReaderEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER)) {
            // Needs at least three params. cid stays -1 when the first one is empty.
            if (params.length >= 3) {
                long cid = -1;
                if(!TextUtils.isEmpty(params[0])) {
                    cid = NovelUtility.parseLongSafely(params[0]);
                }
                ReaderStats.reportPerformance("load_chapter", Logger.concat(cid, ""), params[1], params[2], null, null);
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_PERFORMANCE_READER_STATUS)) {
            // Needs at least four params, read in order as from, type, gid and cid. The JSON is
            // sent even if a put failed, holding whatever was written before.
            if (params.length >= 4) {
                String from = params[0];
                String type = params[1];
                String gid = params[2];
                String cid =  params[3];
                JSONObject jsonValue = new JSONObject();
                try{
                    jsonValue.put("from", "novel");
                    jsonValue.put("source", from);
                    jsonValue.put("type", type);
                    JSONObject ext = new JSONObject();
                    ext.put("gid", gid);
                    ext.put("cid", cid);
                    jsonValue.put("ext", ext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UbcWrapper ubcManager = VideoPlayerApi.PlayerHelper.getBookStore();
                String novelValue = ubcManager.wrapValue(jsonValue.toString());
                // When the manager is null only the log line below is written.
                if (ubcManager.getManager() != null) {
                    ubcManager.getManager().onEvent("580", novelValue);
                }
                NovelLog.logInfo("NovelPerformanceUbc", Logger.newBuilder("reader status: ").append(jsonValue.toString()).toString());
            }
        }

    }

    /**
     * Callers must ensure readerStatSession is non-null, which both do. The payload is wrapped
     * with union info and set with its duration only when the flow exists.
     */
    public final void sendStatistic(String statJson) {
        FlowWrapper flowWrapper = readerStatSession;
        if (flowWrapper.flow != null) {
            String wrapperJsonValue2 = flowWrapper.withUnionInfo(statJson);
            flowWrapper.flow.setValueWithDuration(wrapperJsonValue2);
        }
    }

    /**
     * Reports single events that need no session state. A null event or null params returns at
     * once.
     */
    public final void handleStatEvent(ReaderEvent event, String... params) {
        if (event == null) {
            return;
        }
        if (params == null || params.length < 0) {
            return;
        }
        if (event.equals(ReaderEvent.EVENT_CLICK_MENU_ITEM)) {
            if (params.length > 0) {
                if (!TextUtils.isEmpty(params[0])) {
                    String page;
                    // Codes 11 and 12 share the autospeed source. Any other code returns without
                    // reporting, and an empty first param is skipped before the switch.
                    switch (params[0]) {
                        case "9":
                            page = "autostart";
                            break;
                        case "11":
                        case "12":
                            page = "autospeed";
                            break;
                        case "13":
                            page = "autospeedvolume";
                            break;
                        default:
                            return;
                    }
                    JSONObject jsonValue = new JSONObject();
                    try {
                        jsonValue.put("from", "novel");
                        jsonValue.put("value", PayStatistics.source);
                        jsonValue.put("page", "reader");
                        jsonValue.put("source", page);
                        jsonValue.put("type", "click");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The JSON is wrapped before being sent as event "420". A null manager drops
                    // the report silently.
                    UbcWrapper ubcManager = VideoPlayerApi.PlayerHelper.getBookStore();
                    String novelValue = ubcManager.wrapValue(jsonValue.toString());
                    if (ubcManager.getManager() != null) {
                        ubcManager.getManager().onEvent("420", novelValue);
                    }
                }
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_INTERVAL_PAGE)) {
            // This event expects at least one param. That param is reported as the type, with a
            // fixed source.
            if (!TextUtils.isEmpty(params[0])) {
                String source = "7free_error";
                String type = params[0];
                JSONObject jsonValue = new JSONObject();
                try {
                    jsonValue.put("from", "novel");
                    jsonValue.put("page", "reader");
                    jsonValue.put("source", source);
                    jsonValue.put("type", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UbcWrapper ubcManager = VideoPlayerApi.PlayerHelper.getBookStore();
                String novelValue = ubcManager.wrapValue(jsonValue.toString());
                if (ubcManager.getManager() != null) {
                    ubcManager.getManager().onEvent("420", novelValue);
                }
            }
        } else if (event.equals(ReaderEvent.EVENT_CLICK_BOOKMARK)) {
            // showBookmarkToast handles null and empty params itself.
            showBookmarkToast(params);
        } else if (event.equals(ReaderEvent.EVENT_SETTINGS_PAGE)) {
            // nothing is reported for the settings page
        } else if (event.equals(ReaderEvent.EVENT_TTS_MENU_SHOW)) {
            PayStatistics.reportPageSource("reader_setting", "tts", "show");
        } else if (event.equals(ReaderEvent.EVENT_TTS_TIMER_OPTION)) {
            // The label is matched against the four localized countdown strings. A label matching
            // none of them reports nothing.
            if (params[0] != null) {
                if (TextUtils.equals(params[0], context.getString(R.string.novel_count_down_time15))) {
                    PayStatistics.reportPageSource("reader_setting", "tts_countdown_15", "click");
                } else if (TextUtils.equals(params[0], context.getString(R.string.novel_count_down_time30))) {
                    PayStatistics.reportPageSource("reader_setting", "tts_countdown_30", "click");
                } else if (TextUtils.equals(params[0], context.getString(R.string.novel_count_down_time60))) {
                    PayStatistics.reportPageSource("reader_setting", "tts_countdown_60", "click");
                } else if (TextUtils.equals(params[0], context.getString(R.string.novel_count_down_time120))) {
                    PayStatistics.reportPageSource("reader_setting", "tts_countdown_120", "click");
                }
            }
        } else if (event.equals(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK)) {
            // Both toolbar events need exactly two non-null params, passed in order as the first
            // two report arguments with "click" or "show" as the third.
            if (params.length == 2 && params[0] != null && params[1] != null) {
                PayStatistics.reportPageSource(params[0], params[1], "click");
            }
        } else if (event.equals(ReaderEvent.UBC_EVENT_TOOLBAR_SHOW)) {
            if (params.length == 2 && params[0] != null && params[1] != null) {
                PayStatistics.reportPageSource(params[0], params[1], "show");
            }
        }
    }
}
