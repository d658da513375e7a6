/*
 * Fetches the hijack switch settings with an act request and stores them in the reader
 * preferences. The expiry is saved on every parsed reply, while the version and the three flags
 * are rewritten only when the server version differs from the stored one. The first dataset entry
 * is returned as it came.
 */
package app.novel.bookshelf.ad.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.media.tts.storage.PrefStore;

public class HijackSwitchRequest extends BaseTask<JSONObject> implements ResponseParser{
    public String requestBody;

    public HijackSwitchRequest(){
        super("act" , 1512);
        try{
            JSONObject json = new JSONObject();
            json.put("act","hijackswitch");
            requestBody = json.toString();
        }catch (Exception e){
            NovelLog.logError(e.toString());
            requestBody = "";
        }
    }

    @Override
    public ResponseParser<JSONObject> getParser(){
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams(){
        List<KeyValue<?>> list = new ArrayList<>(1);
        list.add(new KeyValue<>("data",requestBody));
        return list;
    }

    @Override
    public Object parse(JsonResult itt, ResultData ms) {
        // Null inputs or an empty dataset return null without touching preferences.
        if(itt == null || ms == null){
            return null;
        }
        List<JSONObject> list = ms.dataset;

        if(list == null || list.size() <= 0){
            return null;
        }
        JSONObject json = list.get(0);

        if(json != null){
            // A missing expire is saved as 0, since optLong defaults to zero.
            long expire = json.optLong("expire");
            PrefStore.getInstance("NOVEL_SP_READER").prefs.edit()
                    .putLong("key_novel_hijack_switch_expire",expire).apply();

            String newVersion = json.optString("version");
            String localVerion = PrefStore.getInstance("NOVEL_SP_READER").prefs
                    .getString("key_novel_hijack_switch_version","");
            // An empty version never updates anything. Example: stored version 3 and reply version
            // 3 keep the old flags even if isShow changed; reply version 4 with isShow 1 and
            // isOpen 0 stores 4, true and false.
            if(!TextUtils.isEmpty(newVersion)  && !newVersion.equals(localVerion)){
                // Each flag is true only for the integer 1; an absent or any other value stores
                // false.
                boolean isShow = json.optInt("isShow") == 1;
                boolean isOpen = json.optInt("isOpen") == 1;
                boolean isAlert = json.optInt("hijackAddShelfAlert") == 1;
                PrefStore.getInstance("NOVEL_SP_READER").prefs.edit()
                        .putString("key_novel_hijack_switch_version",newVersion).apply();
                PrefStore.getInstance("NOVEL_SP_READER").prefs.edit()
                        .putBoolean("key_novel_hijack_switch_is_show",isShow).apply();
                PrefStore.getInstance("NOVEL_SP_READER").prefs.edit()
                        .putBoolean("key_novel_hijack_switch_is_open",isOpen).apply();
                PrefStore.getInstance("NOVEL_SP_READER").prefs.edit()
                        .putBoolean("key_novel_hijack_add_shelf_alert",isAlert).apply();

            }
        }

        return json;
    }
}
