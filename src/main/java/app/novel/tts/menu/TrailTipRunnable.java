/*
 * Plays a trial prompt only while the listener's suppressDismiss flag is set, then resets the flag
 * through setSuppressDismiss(listener, false).
 */
package app.novel.tts.menu;

import com.example.novelaarmerge.R;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.reader.voice.VoiceController;

public class TrailTipRunnable implements Runnable {
    public final MultiRoleTtsListener listener;

    @Override
    public void run() {
        String str;
        if (listener.suppressDismiss) {
            // The ad variant of the multi-role trial message is chosen only when userChoice is
            // exactly Boolean.TRUE. Null or false gets the plain message. Both are played under
            // the same fixed message id.
            if (Boolean.TRUE.equals(listener.userChoice)) {
                str = NovelRuntime.getAppContext().getString(R.string.novel_global_tts_multi_roles_trail_dialog_message_ad);
            } else {
                str = NovelRuntime.getAppContext().getString(R.string.novel_global_tts_multi_roles_trail_dialog_message);
            }
            VoiceController.getInstance().playMessage("guide_tts_id_jili_video", str);
            MultiRoleTtsListener.setSuppressDismiss(listener, false);
        }
    }


    public TrailTipRunnable(MultiRoleTtsListener multiRoleTtsListener) {
        this.listener = multiRoleTtsListener;
    }

}
