/*
 * One voice entry parsed from a JSON object. Names and the online id sit at the top level, and the
 * source tags and split flag sit under "ext".
 */
package app.reader.clipboard;

import org.json.JSONObject;

public class VoiceConfig {
    public String displayName;
    public String modelName;
    public int onlineId;
    public String displayNameOff;
    public String onlineSource;
    public String offlineSource;
    public int useMultiSplit;

    public static VoiceConfig parse(JSONObject object) {
        if(object == null) return null;
        VoiceConfig model = new VoiceConfig();
        try {
            model.displayName = object.optString("display_name");
            model.modelName = object.optString("model_name");
            model.onlineId = object.optInt("online_id");
            model.displayNameOff = object.optString("display_name_off");
            // Missing top-level fields become empty strings or 0. A missing ext makes
            // ext.optString throw; the exception is caught, the ext fields stay null or 0, and the
            // model is still returned.
            JSONObject ext = object.optJSONObject("ext");
            model.onlineSource = ext.optString("ubc_source_online");
            model.offlineSource = ext.optString("ubc_source_offline");
            model.useMultiSplit = ext.optInt("use_multi_split", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }

}
