package app.novel.core.tts.audio.book.data.info.codec;

import android.app.Activity;
import android.text.TextUtils;

import app.media.tts.model.TtsForbidInfo;
import app.novel.base.runtime.ActivityHolder;
import app.novel.core.reader.tts.voice.callback.ItemCallback;
import app.novel.tts.dialog.DialogAction;
import app.novel.tts.dialog.TtsDialogs;
import app.novel.tts.dialog.TtsFlagSwitch;
import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogBuilder;

/**
 * The read-aloud player's notice for a book that may not be read aloud.
 */
public final class BookIdCodec {

    private BookIdCodec() {
    }

    /**
     * Shows the book's ban text (its stored TtsForbidInfo) in a one-button dialog; the button runs
     * action's onConfirm (none for a null action). Nothing shows without a current activity, while
     * the TTS dialogs are suppressed, or when the book has no ban text stored.
     */
    public static void checkForbidden(String bookId, final DialogAction action) {
        Activity activity = ActivityHolder.getCurrentActivity();
        TtsForbidInfo info = NovelAdUtils.findBookReadData(bookId);
        if (activity == null || TtsDialogs.suppressed || info == null || TextUtils.isEmpty(info.forbidTtsText)) {
            return;
        }
        DialogBuilder<String> builder = new DialogBuilder<>();
        builder.desc = info.forbidTtsText;
        builder.btn1Text = activity.getString(android.R.string.ok);
        builder.data = bookId;
        builder.closeVisible = false;
        builder.listener = new ItemCallback<String>() {
            @Override
            public void onSelected(String item) {
            }

            @Override
            public void onToggle(boolean checked) {
            }

            @Override
            public void onConfirm() {
                if (action != null) {
                    action.onConfirm();
                }
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void clear() {
            }
        };
        builder.config = new TtsFlagSwitch();
        builder.build().show(activity);
    }
}
