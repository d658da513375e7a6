/*
 * Parses the share API's JSON arguments into public fields plus an Extra wrapper that callers read
 * and edit in place. setVideoPath writes into the same JSONObject that parse took from the
 * arguments, and the clear methods remove keys from it.
 */
package com.tt.option.share;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a page asks to share (from the share API's arguments): the channel, title, text, image,
 * query, and the video extra (video path, cut template, sticker).
 */
public class ShareInfoModel {

    public String channel;
    public String title;
    public String desc;
    public String imageUrl;
    public String queryString;
    public String templateId;
    /**
     * Because of this default, getExtra never returns null, even for a model made with new instead
     * of parse.
     */
    private Extra extra = new Extra(new JSONObject());

    /**
     * Null for arguments that are not a JSON object.
     */
    @Nullable
    public static ShareInfoModel parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ShareInfoModel model = new ShareInfoModel();
            // optString gives "" for a missing key, so after parse these fields are empty strings
            // rather than null; {"channel":"video"} leaves title as "".
            model.channel = object.optString("channel");
            model.title = object.optString("title");
            model.desc = object.optString("desc");
            model.imageUrl = object.optString("imageUrl");
            model.queryString = object.optString("query");
            model.templateId = object.optString("templateId");
            // A missing extra, or one that is not an object such as "extra":"x", gives an empty
            // Extra.
            JSONObject extra = object.optJSONObject("extra");
            model.extra = new Extra(extra == null ? new JSONObject() : extra);
            return model;
        } catch (JSONException e) {
            AppBrandLogger.e("ShareInfoModel", "parse", e);
            return null;
        }
    }

    public Extra getExtra() {
        return extra;
    }

    public boolean isVideoShare() {
        return TextUtils.equals(channel, "video");
    }

    public boolean isExtraContainVideoPath() {
        return !TextUtils.isEmpty(extra.getVideoPath());
    }

    @Override
    public String toString() {
        return "ShareInfoModel{channel=" + channel + ", title=" + title + ", imageUrl=" + imageUrl + ", query="
                + queryString + ", extra=" + extra.json + "}";
    }

    public static class Extra {
        private final JSONObject json;

        Extra(JSONObject json) {
            this.json = json;
        }

        public String getVideoPath() {
            // This gives null when the key is absent, and "" when it is stored empty. Either way
            // isExtraContainVideoPath is false.
            return json.optString("videoPath", null);
        }

        public void setVideoPath(String videoPath) {
            try {
                // In Android's JSONObject, putting a null value removes the key, so
                // setVideoPath(null) clears the path.
                json.put("videoPath", videoPath);
            } catch (JSONException e) {
                AppBrandLogger.e("ShareInfoModel", "setVideoPath", e);
            }
        }

        public String getCutTemplateId() {
            return json.optString("cutTemplateId", null);
        }

        public void clearCutTemplateId() {
            json.remove("cutTemplateId");
        }

        /**
         * This is true as soon as the key exists, even if its value is "", while getStickerId then
         * returns "".
         */
        public boolean hasStickerId() {
            return json.has("stickerId");
        }

        public String getStickerId() {
            return json.optString("stickerId", null);
        }

        public void clearStickerId() {
            json.remove("stickerId");
        }
    }
}
