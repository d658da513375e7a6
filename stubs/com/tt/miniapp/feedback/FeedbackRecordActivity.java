package com.tt.miniapp.feedback;

import android.app.Activity;
import android.media.MediaCodecInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

/**
 * Stand-in for the mini-program engine's feedback screen recording page (a device recorder; not
 * rebuilt): it keeps the projection service and the encoders found, is never granted a screen
 * projection, and records nothing.
 */
public class FeedbackRecordActivity extends Activity {
    private MediaProjectionManager projectionManager;
    private MediaCodecInfo[] codecInfos;
    private MediaProjection mediaProjection;

    public static void setProjectionManager(FeedbackRecordActivity activity, MediaProjectionManager manager) {
        activity.projectionManager = manager;
    }

    public static void setCodecInfos(FeedbackRecordActivity activity, MediaCodecInfo[] infos) {
        activity.codecInfos = infos;
    }

    public static MediaProjection getMediaProjection(FeedbackRecordActivity activity) {
        return activity.mediaProjection;
    }

    public static void startRecording(FeedbackRecordActivity activity) {
    }

    public static void initRecorder(FeedbackRecordActivity activity) {
    }
}
