/*
 * Records the user's answer to a mobile-network voice prompt. Toggling or selecting sets a
 * reminder-suppression time. Confirming or closing broadcasts a synthesizer change, then saves
 * that time and the chosen quality flag in the global TTS preferences.
 */
package app.novel.tts.menu;

import app.novel.tts.dialog.TtsDialogs;
import app.reader.tts.messaging.SynthesizerMessenger;
import app.novel.core.reader.tts.voice.callback.ItemCallback;
import app.media.tts.storage.PrefStore;
import app.novel.core.reader.data.common.util.storage.time.BookIdCodec;

public class MobileNetworkTtsPrefs implements ItemCallback {
    public final TtsDialogs.ResultCallback<Object> callback;
    /**
     * Zero means keep reminding; any other value comes from BookIdCodec.getRemindInterval() and is
     * written unchanged on save.
     */
    public long noMoreRemindTime = 0L;

    public MobileNetworkTtsPrefs(TtsDialogs.ResultCallback<Object> resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void onConfirm() {
        saveNetworkPrefs(false);
    }

    @Override
    public void onSelected(Object sel) {
        // The selection must be a Boolean, and true and false map the same way as in onToggle.
        noMoreRemindTime = (Boolean) sel ? BookIdCodec.getRemindInterval() : 0L;
    }

    @Override
    public void onToggle(boolean checked) {
        noMoreRemindTime = checked ? BookIdCodec.getRemindInterval() : 0L;
    }

    @Override
    public void clear() {

    }

    @Override
    public void onClose() {
        saveNetworkPrefs(true);
    }

    @Override
    public void onDismiss() {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    /**
     * onClose passes true and onConfirm passes false; the same flag goes to the synthesizer
     * broadcast and to the stored quality preference.
     */
    public final void saveNetworkPrefs(boolean useDefaultVoice) {
        SynthesizerMessenger msgr = SynthesizerMessenger.getInstance();
        msgr.sendSynthesizerDataChanged(useDefaultVoice);
        PrefStore store = PrefStore.getInstance("NOVEL_SP_GLOBAL_TTS");
        store.prefs.edit().putLong("key_mobile_network_no_more_remind_time", noMoreRemindTime).apply();
        PrefStore.getInstance("NOVEL_SP_GLOBAL_TTS").prefs.edit().putBoolean("key_mobile_network_default_tone_quality", useDefaultVoice).apply();
    }
}
