/*
 * Runnable that builds one reader performance event and sends it as event "580" through the book
 * store UBC wrapper when it runs. The event combines the six strings captured at construction with
 * the shared pay statistics. ReaderStats creates these tasks and hands them to
 * NovelShelfUtil.runOnThread.
 */
package app.novel.discovery.ui;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.base.VideoPlayerApi.PlayerHelper;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.novel.pay.PayStatistics;

public final class ReaderPerfEventTask implements Runnable {

    public final String source;
    public final String duration;
    public final String gid;
    public final String cid;
    public final String animType;
    public final String pageType;

    public ReaderPerfEventTask(String source, String duration, String gid,
                               String cid, String animType, String pageType) {
        this.source = source;
        this.duration = duration;
        this.gid = gid;
        this.cid = cid;
        this.animType = animType;
        this.pageType = pageType;
    }

    @Override
    public void run() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("value", PayStatistics.source);
            obj.put("from", PayStatistics.getDefaultFrom());
            obj.put("page", "reader");
            obj.put("source", source);

            JSONObject ext = new JSONObject();
            ext.put("duration", duration);
            ext.put("gid", gid);
            ext.put("cid", cid);
            ext.put("anim_type", animType);
            ext.put("page_type", pageType);

            // Only the "start_reader" source gets the shared launch fields, and adding them also
            // clears ReaderStats.coldBoot.
            if (TextUtils.equals(source, "start_reader")) {
                ReaderStats.addCommonParams(ext);
            }

            // ext is stored as a JSON string, not as a nested object.
            obj.put("ext", ext.toString());
            NovelLog.logDebugWithTag("NovelPerformanceUbc", "readerStart ext = " + ext.toString());
        } catch (JSONException except) {
            except.printStackTrace();
        }
        // The event is still sent if building the JSON failed, carrying the fields set before the
        // failure. Nothing is sent when the wrapper has no manager.
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcStr = ubc.wrapValue(obj.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("580", ubcStr);
        }
    }
}
