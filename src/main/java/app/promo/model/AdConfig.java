/*
 * Builds an ad configuration from JSON: it parses the "adInfo" array into AdContent entries and an
 * optional reward block. It then writes the force strategy and, once, a first-received time into
 * the app's default shared preferences. All of this runs in the constructor, so building one has
 * these side effects.
 */
package app.promo.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.novel.reader.NovelPrefs;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import sdk.core.reader.reward.model.RewardInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    public List<AdContent> adInfos;
    public RewardInfo rewardInfo;

    public AdConfig(){

    }

    /**
     * A null object leaves both fields null and writes no preferences.
     */
    public AdConfig(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        try{
            jsonObject.optString("locCode");
            // getJSONArray throws when "adInfo" is missing or not an array; the catch below then
            // leaves adInfos null and skips the reward and preference writes.
            JSONArray adArray = jsonObject.getJSONArray("adInfo");
            adInfos = new ArrayList<>();
            for(int i=0;i<adArray.length();i++){
                JSONObject json = adArray.getJSONObject(i);
                AdContent ad = new AdContent(json);
                adInfos.add(ad);
            }
            JSONObject reward = jsonObject.optJSONObject("reward_info");
            if(reward != null) {
                rewardInfo = new RewardInfo(reward);
            }
            JSONObject jsonObject1 = jsonObject.optJSONObject("force_strategy");
            // A missing or non-object "force_strategy" is stored as "", overwriting any earlier
            // value.
            String forceStrategy = jsonObject1 == null ? "" : jsonObject1.toString();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("novel_video_force_strategy", forceStrategy);
            editor.apply();

            // remember when the force strategy was first received
            long forceTime = NovelPrefs.getVideoForceFirstGetProtectTime();
            // Zero is taken as never recorded, so the time is written only on the first pass.
            if(forceTime == 0) {
                long curTime = System.currentTimeMillis();
                sp = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
                editor = sp.edit();
                editor.putLong("novel_video_force_first_get_protect_time", curTime);
                editor.apply();
            }
        }catch (JSONException e) {
        }
    }
}
