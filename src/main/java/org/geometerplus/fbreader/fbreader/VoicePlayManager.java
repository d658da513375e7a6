package org.geometerplus.fbreader.fbreader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.reader.cache.ReaderHolder;
import app.reader.clipboard.TtsSettings;
import app.reader.core.api.ProgressListener;
import app.reader.clipboard.VoiceConfig;

/**
 * Reading the book aloud: the play state the reader asks (getState()) and sets (setState(state)), the time the
 * current play started (playStartTime) and the voices of the reader's TTS config. It speaks nothing itself.
 */
public class VoicePlayManager {

    /**
     * The play state.
     */
    public enum m {
        STOP, PLAYING, PAUSE, BLOCK
    }

    /** A sentence ending in a question or exclamation mark: the mark stays, the speech's tone follows it. */
    public static final Pattern QUESTION_EXCLAMATION_END = Pattern.compile("[?？!！]+$");
    /** A sentence ending in an ellipsis (a pause the speech keeps). */
    public static final Pattern ELLIPSIS_END = Pattern.compile("(…+|\\.{3,})$");
    /** When the current play started (ms since the epoch); 0 while nothing plays. */
    public static long playStartTime;
    /** The online voices of the TTS config. */
    private static final List<VoiceConfig> onlineVoices = new ArrayList<>();
    /** The pause (ms) before a prompt is spoken into the reading aloud. */
    public static long promptPause = 500;
    /** The offline voices; null until the config names some. */
    public static List<VoiceConfig> offlineVoices;
    /** The AI-role voice of the TTS config ("MR"); it stands in for the chosen voice while the AI role reads. */
    public static VoiceConfig aiRoleVoice;
    /** The voices of the encoded TTS config. */
    private static final List<VoiceConfig> encodedVoices = new ArrayList<>();

    public final Context context;
    private m state = m.STOP;

    public VoicePlayManager(Context context) {
        this.context = context;
    }

    public static List<VoiceConfig> getOnlineVoices() {
        return onlineVoices;
    }

    public static List<VoiceConfig> getEncodedVoices() {
        return encodedVoices;
    }

    /**
     * A TTS setting (speed, speaker, online or offline type ...), stored as text; defaultValue
     * while none is stored.
     */
    public String getValue(String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void setValue(String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The reader's preferences file, which the TTS settings are kept in. */
    public static final String PREFS = "NOVEL_SP_READER";

    /**
     * The online voice of the speaker chosen in the TTS settings (the first for one out of range);
     * null without online voices.
     */
    public static VoiceConfig getChosenOnlineVoice() {
        if (onlineVoices.isEmpty()) {
            return null;
        }
        int speaker = TtsSettings.getSpeaker();
        return onlineVoices.get(speaker < 0 || speaker >= onlineVoices.size() ? 0 : speaker);
    }

    public synchronized m getState() {
        return state;
    }

    /**
     * Sets the play state; playing starts the play time, stopping clears it.
     */
    public synchronized void setState(m newState) {
        if (newState == m.PLAYING && state != m.PLAYING) {
            playStartTime = System.currentTimeMillis();
        } else if (newState == m.STOP) {
            playStartTime = 0;
        }
        state = newState;
    }

    /**
     * Stops reading aloud.
     */
    public void stop() {
        setState(m.STOP);
    }

    /**
     * The speed and voice stored now are handed to the book read aloud.
     */
    public void applySettings() {
        ReaderHolder.getInstance().refresh();
    }

    /** The engine type of the TTS settings: 1 online, 2 offline (the default). */
    public int getEngineType() {
        return Integer.parseInt(getValue("type", "2"));
    }

    /** The pitch of the TTS settings; 5 while none is stored. */
    public int getPitch() {
        return Integer.parseInt(getValue("pitch", "5"));
    }

    /** The speed of the TTS settings; 5 while none is stored, as TtsSettings.getSpeed reads it. */
    public int getSpeed() {
        return Integer.parseInt(getValue("speed", "5"));
    }

    /**
     * Reads on in another tone. speaker is the tone menu's index (0-3 the offline voices, 4 and up
     * the online ones), stored as the index within its family with the family's engine type, as
     * the menu stores it. With aiRole the AI-role voice (aiRoleVoice) reads instead: the listener hears 1
     * (AI on), or 4 (AI off) when the TTS config has no AI-role voice; a plain tone change is
     * reported as 2 (redraw).
     */
    public void startTone(int speaker, ProgressListener listener, boolean aiRole) {
        int type;
        if (aiRole) {
            type = aiRoleVoice != null ? 1 : 4;
        } else {
            setValue("type", speaker > 3 ? "1" : "2");
            setValue("speaker", String.valueOf(Math.max(speaker, 0) % 4));
            type = 2;
        }
        setState(m.PLAYING);
        if (listener != null) {
            listener.onProgressChanged(type, 0);
        }
    }

    /*
     * Homes of what the reading-aloud tasks (app.reader.page2) read on the manager, under the
     * names they use: f and i hold the manager their task runs on; the first commit names no work
     * for b(manager) and y().
     */
    public static class f {
        public final VoicePlayManager this$0;

        public f(VoicePlayManager manager) {
            this.this$0 = manager;
        }
    }

    public static class i {
        public final VoicePlayManager this$0;

        public i(VoicePlayManager manager) {
            this.this$0 = manager;
        }
    }

    public static void b(VoicePlayManager manager) {
    }

    public void y() {
    }

    /** The id of the book read aloud; null while no book is open. */
    public String getBookId() {
        app.reader.page2.ReaderPresenter presenter = app.reader.menu2.ReaderHelper.getReaderController();
        return presenter != null && presenter.currentBook != null ? presenter.currentBook.getNovelId() : null;
    }
}
