/*
 * Requests recommendations for a book and keeps the request body built once in the constructor. It
 * sets its own parser instead of returning one from getParser. It also offers a static helper that
 * turns a JSON array text into a list of its non-empty string values.
 */
package novel.task;

import android.text.TextUtils;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import reader.model.ChapterRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendTask extends BaseTask<List<ChapterRecord>> {

    public String requestBody;

    public String from;
    public String gid;

    // cid is accepted but not sent
    public RecommendTask(String from, String gid, String cid) {
        super("recommend", 1008);
        String request = "";
        // Parsing is supplied through the inherited parser field, with useResponseParser cleared,
        // which is why getParser can return null.
        parser = new AppContext();
        useResponseParser = false;
        this.from = from;
        this.gid = gid;
        try {
            JSONObject data = new JSONObject();

            data.put("from", this.from);
            data.put("gid", this.gid);
            // fromaction is fixed. Only from and gid vary between requests.
            data.put("fromaction", "hijack");
            request = data.toString();
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        // If building throws, the body stays "". Changing from or gid after construction does not
        // affect the sent body.
        requestBody = request;
    }

    @Override
    public ResponseParser<List<ChapterRecord>> getParser() {
        return null;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> requestParams = new ArrayList<KeyValue<?>>(1);
        KeyValue<String> reqData = new KeyValue<String>("data", requestBody);
        requestParams.add(reqData);
        return requestParams;
    }

    /**
     * Never returns null. Empty input or invalid JSON gives an empty list, and empty entries are
     * skipped, so ["a","","b"] yields [a, b].
     */
    public static List parseStringArray(String text)
    {
        List list = new ArrayList();
        if(!TextUtils.isEmpty(text))
        {
            try
            {
                JSONArray array = new JSONArray(text);
                if(array.length() > 0)
                {
                    for(int i = 0, len = array.length() ; i < len; ++i)
                    {
                        String value = array.optString(i);
                        if(!TextUtils.isEmpty(value))
                        {
                            list.add(value);
                        }
                    }
                }
            }
            catch(JSONException ex)
            {
                ex.printStackTrace();
            }
        }

        return list;
    }
}
