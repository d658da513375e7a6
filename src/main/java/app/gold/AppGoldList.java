/*
 * Turns a JSON array string into a list of AppGoldBean items, keeping only the elements that
 * AppGoldBean.fromJson turns into a non-null bean.
 */
package app.gold;

import android.text.TextUtils;

import com.pribeza.board.function.network.money.AppGoldBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppGoldList {
    public List<AppGoldBean> items;

    public static AppGoldList parse(String result) {
        // Null or empty input gives null rather than an empty list, while "[]" gives a list with
        // no items.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            AppGoldList list = new AppGoldList();
            list.items = new ArrayList<>();

            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // still passed to fromJson; any null bean it returns is skipped.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                AppGoldBean item = AppGoldBean.fromJson(jsonObject);
                if (item != null) {
                    list.items.add(item);
                }
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
