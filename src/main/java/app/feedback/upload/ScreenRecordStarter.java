/*
 * A Runnable that prepares screen recording for a FeedbackRecordActivity. It stores the system
 * MediaProjectionManager on the activity, then looks up H.264 codecs through a callback and hands
 * them to the activity.
 */
package app.feedback.upload;

import android.media.MediaCodecInfo;
import android.media.projection.MediaProjectionManager;

import com.tt.miniapp.feedback.FeedbackRecordActivity;
import com.tt.miniapphost.AppbrandContext;

import app.bridge.CodecQuery;

public class ScreenRecordStarter implements Runnable{
    public final FeedbackRecordActivity activity;

    @Override
    public void run() {
        FeedbackRecordActivity.setProjectionManager(activity, (MediaProjectionManager) AppbrandContext.getInst().getApplicationContext().getSystemService("media_projection"));
        // "video/avc" is the MIME type for H.264; the callback stores whatever codecs are found on
        // the activity.
        CodecQuery.queryCodecs("video/avc", new CodecQuery.CodecQueryCallback() {
            @Override
            public void onCodecsFound(MediaCodecInfo[] result) {
                FeedbackRecordActivity.setCodecInfos(activity, result);
                // Recording starts right away only if a projection is already present;
                // initRecorder runs in either case, after the start attempt.
                if (FeedbackRecordActivity.getMediaProjection(activity) != null) {
                    FeedbackRecordActivity.startRecording(activity);
                }
                FeedbackRecordActivity.initRecorder(activity);
            }
        });
    }

    public ScreenRecordStarter(FeedbackRecordActivity a){this.activity = a;}
}
