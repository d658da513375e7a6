/*
 * Static accessors for the voice player's read-aloud settings, plus a loader for voice
 * configuration lists. Settings are stored as strings through ReaderPresenter.voicePlayer and
 * parsed to integers on read. Flags are encoded as 1 for true and 2 for false. loadVoiceConfigs
 * fills VoicePlayManager's role voice and its online and encoded voice lists from JSON held by the
 * novel service. It sets loaded once the first lookup has parsed.
 */
package app.reader.clipboard;

import android.text.TextUtils;

import reader.manager.AdCache;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONArray;
import org.json.JSONObject;

import app.reader.core.api.ReaderController;
import app.reader.menu2.ReaderHelper;
import app.reader.page2.ReaderPresenter;

public abstract class TtsSettings {
    public static boolean loaded = false;
    public static int speakerId = -1;
    public static int cachedSpeed;

    /**
     * Returns 0, not defaultValue, when no presenter exists. A stored value that is not an integer
     * makes parseInt throw NumberFormatException.
     */
    public static int getIntConfig(String key, int defaultValue) {
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (presenter == null) return 0;
        return Integer.parseInt(presenter.voicePlayer.getValue(key, String.valueOf(defaultValue)));
    }

    /**
     * Writes only when the new value differs from the stored one, with a missing value read as
     * empty. It returns whether it wrote, so callers can react only to real changes.
     */
    public static boolean setStringConfig(String key, String value) {
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (presenter == null) return false;
        String old = presenter.voicePlayer.getValue(key, "");
        if (!TextUtils.equals(value, old)) {
            presenter.voicePlayer.setValue(key, value);
            return true;
        }

        return false;
    }

    public static int getSpeed() {
        return getIntConfig("speed", 5);
    }

    public static boolean setMultiOfflineType(boolean multi) {
        // true stores "1" and false stores "2". isMultiOfflineType reads with a default of 2, so
        // an unset value means false.
        return setStringConfig("muti_offline_type", String.valueOf(multi ? 1 : 2));
    }

    public static boolean isMultiOfflineType() {
        return getIntConfig("muti_offline_type", 2) == 1;
    }

    public static boolean isOnlineType() {
        // The default of 2 means an unset type counts as not online.
        return getIntConfig("type", 2) == 1;
    }

    /** Reading aloud with the offline voices: the type is not online. */
    public static boolean isOfflineMode() {
        return !isOnlineType();
    }

    public static int getSpeaker() {
        return getIntConfig("speaker", -1);
    }

    public static boolean setOnlineType(boolean online) {
        return setStringConfig("type", String.valueOf(online ? 1 : 2));
    }


    public static void loadVoiceConfigs() {
        try {
            AdCache service = ReaderHelper.getNovelService();
            // A null or invalid result makes new JSONObject throw. The outer catch then skips both
            // lists and leaves loaded false.
            String resultJson = service == null ? null : (String) service.get("GET_LEGAL_READER_MR_TTS_CONFIG", null);
            VoicePlayManager.aiRoleVoice = VoiceConfig.parse(new JSONObject(resultJson));

            service = ReaderHelper.getNovelService();
            resultJson = service == null ? null : (String) service.get("GET_LEGAL_READER_TTS_CONFIG", null);
            try {
                JSONArray array = new JSONArray(resultJson);
                // Online voices are cleared only when the new array has entries, so an empty or
                // unparsable array keeps the previous list.
                if (array.length() > 0) {
                    VoicePlayManager.getOnlineVoices().clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            VoiceConfig model = VoiceConfig.parse(object);
                            if (model != null) {
                                VoicePlayManager.getOnlineVoices().add(model);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            service = ReaderHelper.getNovelService();
            resultJson = service == null ? null : (String) service.get("GET_ENCODE_READER_TTS_CONFIG", null);
            try {
                JSONArray array = new JSONArray(resultJson);
                if (array.length() > 0) {
                    // Encoded voices are appended without clearing, so every call adds to the
                    // existing list.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            VoiceConfig model = VoiceConfig.parse(object);
                            if (model != null) {
                                VoicePlayManager.getEncodedVoices().add(model);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
