/*
 * Holds red-dot promotion settings that parse reads from a JSON string and toString writes back in
 * the same layout. Parse reads a bit mask under red_dot and the entry keyed "1" under
 * red_dot_infos. It turns the dot off when there is neither a target app id nor a slogan, and it
 * sets a timestamp. isExpired measures the age of that timestamp against the host's configured
 * lifetime.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import app.host.core.json.JsonBuilder;

public class RedDotConfig {
    /**
     * This instance is returned for empty input. It is public and not final, so every caller
     * shares one mutable object whose valid flag stays false.
     */
    public static RedDotConfig EMPTY = new RedDotConfig();

    public int duration = 0;
    public String slogan;
    public String targetAppId;
    public String targetAddress;
    public String bannerPictureAddress;
    public boolean showRedDot;
    public long timestamp;
    /**
     * This is set to true only by parse on non-empty input; EMPTY and createNow leave it false.
     */
    public boolean valid;
    public String tag;

    public static RedDotConfig getEmpty() {
        return EMPTY;
    }

    public static RedDotConfig parse(String raw) {
        String targetAppId;
        int duration;
        if (TextUtils.isEmpty(raw)) {
            return EMPTY;
        }
        JSONObject json = new JsonBuilder(raw).build();
        RedDotConfig config = new RedDotConfig();
        // Only bit 0 of red_dot turns the dot on, so a mask of 3 gives true and a mask of 2 gives
        // false.
        int mask = json.optInt("red_dot", 0);
        JSONObject infos = json.optJSONObject("red_dot_infos");
        String slogan;
        String bannerPictureAddress;
        String targetAddress;
        // When red_dot_infos or its "1" entry is absent, the text fields stay null and duration
        // stays 0.
        if (infos != null) {
            JSONObject info = infos.optJSONObject(String.valueOf(1));
            if (info != null) {
                slogan = info.optString("slogan", "");
                targetAppId = info.optString("target_appId");
                targetAddress = info.optString("target_address");
                bannerPictureAddress = info.optString("banner_picture_address");
                duration = info.optInt("duration", 0);
            } else {
                targetAppId = null;
                targetAddress = null;
                bannerPictureAddress = null;
                duration = 0;
                slogan = null;
            }
        } else {
            targetAppId = null;
            targetAddress = null;
            bannerPictureAddress = null;
            duration = 0;
            slogan = null;
        }
        config.showRedDot = (mask & 1) != 0;
        config.slogan = slogan;
        config.duration = duration;
        config.targetAppId = targetAppId;
        config.targetAddress = targetAddress;
        config.bannerPictureAddress = bannerPictureAddress;
        // When the target app id and the slogan are both null or empty, the dot is forced off even
        // if bit 0 was set.
        if (TextUtils.isEmpty(config.targetAppId) && TextUtils.isEmpty(config.slogan)) {
            config.showRedDot = false;
        }
        // A stored __TS__ is kept, so a config that is written out and parsed again keeps its
        // original age; input without __TS__ is stamped with the current time.
        config.timestamp = json.optLong("__TS__", System.currentTimeMillis());
        config.valid = true;
        return config;
    }

    public static RedDotConfig createNow() {
        RedDotConfig config = new RedDotConfig();
        config.timestamp = System.currentTimeMillis();
        return config;
    }

    @Override
    @NonNull
    public String toString() {
        JsonBuilder json = new JsonBuilder();
        // The flag is written as 1 or 0, so bit 0 reads back the same way in parse.
        json.put("red_dot", this.showRedDot ? 1 : 0);
        json.put("slogan", this.slogan);
        json.put("__TS__", this.timestamp);
        JsonBuilder infos = new JsonBuilder();
        JsonBuilder info = new JsonBuilder();
        info.put("slogan", this.slogan);
        info.put("banner_picture_address", this.bannerPictureAddress);
        info.put("target_appId", this.targetAppId);
        info.put("target_address", this.targetAddress);
        info.put("duration", this.duration);
        infos.put(String.valueOf(1), info.build());
        json.put("red_dot_infos", infos.build());
        return json.build().toString();
    }

    public boolean isExpired() {
        long delta = System.currentTimeMillis() - this.timestamp;
        // configured lifetime is given in seconds; a negative delta means the clock went back
        long maxAge = AppBrandManager.getInstance().getMoreGameConfig().expireSeconds * 1000L;
        // For example, with expireSeconds at 600 and a timestamp 700000 ms old, 700000 is greater
        // than 600000, so the config is expired.
        return delta < 0 || delta > maxAge;
    }
}
