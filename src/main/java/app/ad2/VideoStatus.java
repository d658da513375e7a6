/*
 * Sends a video playback status code to the monitor under the event mp_ad_video_status, tagging
 * each report with whether it came from inside the MP SDK.
 */
package app.ad2;

import org.json.JSONObject;

import app.core.bridge.MonitorReporter;
import app.host.core.json.JsonBuilder;

/**
 * 视频播放上报相关
 */
public class VideoStatus {
    public static final int STATUS_DEFAULT = -1;

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_PENDING = -2;
    public static final int STATUS_CLOSED = -3;



    /**
     * 视频播放的状态上报
     */
    public static void reportVideoStatus(int status, boolean inMpSdk) {
        // The flag is sent as 1 or 0 inside extTags, not as a JSON boolean.
        JSONObject extTags = new JsonBuilder()
                .put("inMpSdk", inMpSdk ? 1 : 0)
                .build();
        MonitorReporter.report("mp_ad_video_status", status, extTags);
    }
}
