package app.lifecycle;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import app.data.model.AdConfigItem;

/**
 * The ad scenes from the server: for each scene id its ordered ad sources, title, link and extra.
 * Ready once a fresh answer has been applied since the last refreshAdConfig.
 */
public class AdConfigHelper {
    private static final AdConfigHelper INSTANCE = new AdConfigHelper();

    private final Map<String, LinkedList<AdConfigItem>> adLists = new HashMap<>();
    private final Map<String, JSONObject> scenes = new HashMap<>();
    private volatile boolean ready;

    public static AdConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces all scenes with the ones in json; a body that does not parse keeps the old ones.
     */
    public synchronized boolean apply(String json, boolean fresh) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject all = new JSONObject(json).getJSONObject("scenes");
            adLists.clear();
            scenes.clear();
            for (java.util.Iterator<String> it = all.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject scene = all.getJSONObject(id);
                LinkedList<AdConfigItem> list = new LinkedList<>();
                JSONArray ads = scene.optJSONArray("ads");
                for (int i = 0; ads != null && i < ads.length(); i++) {
                    list.add(AdConfigItem.fromJson(ads.getJSONObject(i)));
                }
                scenes.put(id, scene);
                adLists.put(id, list);
            }
            if (fresh) {
                ready = true;
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * A new config is on its way (the user's attribution was just settled): wait for it.
     */
    public void refreshAdConfig(boolean matched) {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A copy of the scene's sources, or null for a scene the config does not name.
     */
    public synchronized LinkedList<AdConfigItem> loadAdList(String sceneId) {
        LinkedList<AdConfigItem> list = adLists.get(sceneId);
        return list != null ? new LinkedList<>(list) : null;
    }

    public synchronized boolean hasAdList(String sceneId) {
        LinkedList<AdConfigItem> list = adLists.get(sceneId);
        return list != null && !list.isEmpty();
    }

    public String getAdTitle(String sceneId) {
        return sceneValue(sceneId, "title");
    }

    public String getAdLink(String sceneId) {
        return sceneValue(sceneId, "link");
    }

    public String getAdExtra(String sceneId) {
        return sceneValue(sceneId, "extra");
    }

    private synchronized String sceneValue(String sceneId, String key) {
        JSONObject scene = scenes.get(sceneId);
        return scene != null ? scene.optString(key, null) : null;
    }
}
