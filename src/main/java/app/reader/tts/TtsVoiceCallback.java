package app.reader.tts;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.ad.data.AdItem;
import app.reader.cache.TextPageController;
import app.reader.page2.ReaderPresenter;

/**
 * The success callback of the free TTS reward ad request, and the presenter's voice callback that
 * speaks a prompt into the reading aloud.
 */
public final class TtsVoiceCallback implements Function1<AdItem, Unit>, ReaderPresenter.VoiceCallback {
    @Override
    public Unit invoke(AdItem adItem) {
        // Like the shelf's ReaderResultCallback, the loaded reward ad item is not used here.
        return Unit.INSTANCE;
    }

    /**
     * The prompt goes to the reading aloud after the delay (ms).
     */
    @Override
    public void speak(final String text, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                TextPageController.getInstance().playMessage(text);
            }
        }, delay);
    }
}
