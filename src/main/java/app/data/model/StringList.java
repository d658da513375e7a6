package app.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wraps a JSON array as a list of strings, keeping element order and duplicates.
 */
public class StringList {

    public List<String> items = new ArrayList<>();

    /**
     * Returns null for empty input or text that is not a JSON array; "[]" gives an empty list, not
     * null.
     */
    public static StringList fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            StringList instance = new StringList();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                instance.items.add(item);
            }
            return instance;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
