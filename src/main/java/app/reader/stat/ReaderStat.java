/*
 * Tracks read-aloud statistics as one open flow at a time: flowData holds the JSON describing the
 * current page and source, and flowRecord holds the flow being timed. Starting a flow ends the
 * previous one, and endFlow closes only flows older than 500 ms, attaching flowData to them.
 * Reader create, reader destroy and tone changes end the current flow, post a delayed reporter
 * task bound to this instance, then open a new flow record. The reader hooks do this only while
 * voice is enabled, playback has started and autoPlay is off.
 */
package app.reader.stat;

import android.text.TextUtils;

import app.novel.core.base.common.StatServices;
import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper;
import app.reader.voice.VoiceController;
import app.novel.tts.pay.NovelShelfUtil;
import novel.shelf.util.NovelShelfUtils;
import reader.manager.BookInfo;
import reader.playback.ReaderPlayback;

import org.json.JSONObject;

public class ReaderStat {

    public JSONObject flowData = null;
    public FlowWrapper flowRecord = null;
    /**
     * Source page name that startTtsPage maps to a flow page; it defaults to the in-reader value.
     */
    public String currentPage = "yueduqi";

    public static ReaderStat instance = null;

    /** 是否开始播放语音 */
    public boolean ttsStarted = false;

    /** 是否是tts播放器模式 */
    public boolean isTtsMode = false;

    /**
     * @return ReaderStat
     */
    public static ReaderStat getInstance() {
        if (instance == null) {
            synchronized (ReaderStat.class) {
                if (instance == null) {
                    instance = new ReaderStat();
                }
            }
        }
        return instance;
    }

    public void onReaderDestroy() {
        // Destroy is reported only for the book the playback holds; with autoPlay on, for example,
        // it returns before touching the flow.
        if (!VoiceController.getInstance().isVoiceEnabled() || !VoiceController.getInstance().playbackStarted
                || VoiceController.getInstance().autoPlay || !ReaderPlayback.getInstance().isSameBook()) {
            return;
        }
        if (flowData == null) {
            logError("onDestoryReaderStat mFlowData == null");
            return;
        }
        endFlow();
        NovelShelfUtils.postDelayedTask(new TtsOutReaderReporter(this), "updateStopReaderData",
                3, 200L);
        flowRecord = NovelShelfUtil.getBookCache("13");
    }

    public void onReaderCreate() {
        if (!VoiceController.getInstance().isVoiceEnabled() || !VoiceController.getInstance().playbackStarted) {
            return;
        }
        if (VoiceController.getInstance().autoPlay) {
            return;
        }
        if (flowData == null) {
            logError("onCreateReaderStat mFlowData == null");
            return;
        }
        endFlow();
        NovelShelfUtils.postDelayedTask(new TtsPageReporter(this, isTtsMode), "updateTone",
                3, 200L);
        flowRecord = NovelShelfUtil.getBookCache("13");
    }

    public void changeTone() {
        if (flowData == null) {
            logError("changeToneStat mFlowData == null");
            return;
        }
        endFlow();
        // Tone changes skip the voice and autoPlay checks and post with a 1000L delay instead of
        // 200L.
        NovelShelfUtils.postDelayedTask(new TtsSourceReporter(this), "updateTone",
                3, 1000L);
        flowRecord = NovelShelfUtil.getBookCache("13");
    }

    public void backToReader() {
        if (!VoiceController.getInstance().isVoiceEnabled() || !VoiceController.getInstance().playbackStarted) {
            return;
        }
        if (VoiceController.getInstance().autoPlay) {
            return;
        }
        if (flowData == null) {
            logError("onCreateReaderStat mFlowData == null");
            return;
        }
        // Only an out-of-reader flow is ended and relabelled as back-in-reader. flowRecord is not
        // renewed, so a later endFlow uses the old record with the new label.
        if (flowData != null && "tts_outreader".equals(flowData.optString("page"))) {
            endFlow();
            try {
                flowData.put("page", "tts_backreader");
            } catch (Exception e) {
            }
        }
    }

    public final void logError(String msg) {
        TtsVoiceReporter.getInstance().reportVoiceDisable(msg, "0");
    }

    /** 打点流持续超过500ms时写入当前数据并结束 */
    public final void endFlow() {
        // flowRecord is not cleared after ending, so callers replace it right after calling this.
        if (flowRecord != null) {
            String leafPage = null;
            if (flowData != null) {
                leafPage = flowData.toString();
            }
            // A flow younger than 500 ms is left open; one started 300 ms ago, for example, is
            // neither ended nor given a value.
            if ((System.currentTimeMillis() - flowRecord.flow.getStartTime()) > 500L) {
                FlowWrapper record = flowRecord;
                // The flow manager is loaded on first use and kept in a static field.
                if (NovelShelfUtil.flowManager == null) {
                    NovelShelfUtil.flowManager = StatServices.Loader.get();
                }
                if (record != null && NovelShelfUtil.flowManager != null) {
                    if (!TextUtils.isEmpty(leafPage) && record.flow != null) {
                        String value = record.withUnionInfo(leafPage);
                        record.flow.setValueWithDuration(value);
                    }
                    NovelShelfUtil.flowManager.getFlowTracker().flowEnd(record.flow);
                }
            }
        }
    }

    public final void beginFlow(String page, String value, String gid) {
        // The previous flow is closed with the old flowData before that data is replaced.
        endFlow();
        String toneId = TtsReportLogger.getInstance().getToneSelectedInfo();
        flowData = new JSONObject();
        try {
            // type and from are string literals, so they are always set; page, source, value and
            // ext.gid are set only when non-empty.
            if (!TextUtils.isEmpty("all")) {
                flowData.put("type", "all");
            }
            if (!TextUtils.isEmpty(page)) {
                flowData.put("page", page);
            }
            if (!TextUtils.isEmpty(toneId)) {
                flowData.put("source", toneId);
            }
            if (!TextUtils.isEmpty("novel")) {
                flowData.put("from", "novel");
            }
            if (!TextUtils.isEmpty(value)) {
                flowData.put("value", value);
            }
            if (!TextUtils.isEmpty(gid)) {
                JSONObject json = new JSONObject();
                json.put("gid", gid);
                flowData.put("ext", json);
            }
        } catch (Exception e) {
        }
        // The kind of flow record fetched depends on isTtsMode.
        flowRecord = isTtsMode ? NovelShelfUtil.getBookCacheByType("20") :
                NovelShelfUtil.getBookCache("13");

    }

    /** startTtsPage. */
    public void startTtsPage() {
        BookInfo info = ReaderPlayback.getInstance().bookInfo;
        if (info == null) {
            return;
        }
        String gid = info.bookId;
        String sourcePage = null;
        // The earlier flow's page is saved so that it can override the page mapped below.
        if (flowData != null) {
            sourcePage = flowData.optString("page");
        }
        // shelf and xiangqingye start an out-of-reader flow; yueduqi and any other value start an
        // in-reader flow and set ttsStarted.
        switch (currentPage) {
            case "shelf":
                beginFlow("tts_outreader", "shelf", gid);
                break;
            case "yueduqi":
                beginFlow("tts_inreader", "yueduqi",
                    gid);
                ttsStarted = true;
                break;
            case "xiangqingye":
                beginFlow("tts_outreader", "xiangqingye",
                    gid);
                break;
            default:
                beginFlow("tts_inreader", "yueduqi",
                    gid);
                ttsStarted = true;
                break;
        }
        // For example, with a previous page of tts_backreader and currentPage shelf, beginFlow
        // writes tts_outreader and this then overwrites it with tts_backreader. optString returns
        // an empty string for a missing page, which skips this step.
        if (!TextUtils.isEmpty(sourcePage) && flowData != null) {
            try {
                flowData.put("page", sourcePage);
            } catch (Exception e) {
            }
        }

    }

    /** 设置是否开始播放语音，并返回设置的值 */
    public static boolean setTtsStarted(ReaderStat stat, boolean started) {
        // Static setter that returns its argument so the call can be used inline.
        stat.ttsStarted = started;
        return started;
    }

}
