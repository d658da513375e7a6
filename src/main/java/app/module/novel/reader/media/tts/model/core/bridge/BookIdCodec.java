package app.module.novel.reader.media.tts.model.core.bridge;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import app.module.novel.launch.LaunchState;
import app.novel.base.runtime.ActivityHolder;
import lib.core.speech.SpeechEngine;
import reader.playback.ReaderPlayback;

/**
 * The host's side of read aloud: hands a message (its type, e.g. 1001 the free-trial offer) to the
 * voice player page, and tells whether the speech engine is speaking.
 */
public class BookIdCodec {

    /** Opens the player page with the message's type and bundle, then runs the launch callback. */
    public static void dispatch(int type, Bundle bundle) {
        Intent intent = new Intent(ActivityHolder.getContext(), NovelVoicePlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("bundle", bundle);
        intent.putExtra("book_info", ReaderPlayback.getInstance().bookInfo);
        ActivityHolder.getContext().startActivity(intent);
        Runnable callback = LaunchState.callback;
        LaunchState.callback = null;
        LaunchState.requestType = 0;
        if (callback != null) {
            callback.run();
        }
    }

    public static boolean isAvailable() {
        return SpeechEngine.getInstance().isSpeaking();
    }
}
