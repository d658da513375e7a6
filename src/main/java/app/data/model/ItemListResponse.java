package app.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ItemListResponse {
    public List<Item> items;
    public static ItemListResponse parse(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        try {
            ItemListResponse listResponse = new ItemListResponse();
            listResponse.items = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(responseBody);
            for(int i = 0;i < jsonArray.length();i++){
                Item item = Item.parse(jsonArray.optJSONObject(i));
                listResponse.items.add(item);
            }
            return listResponse;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
