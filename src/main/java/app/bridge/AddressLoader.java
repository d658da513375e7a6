package app.bridge;

import android.content.Context;
import android.os.AsyncTask;

import com.bytedance.miniapp.AddressItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.host.proxy.store.AddressStore;

/**
 * Reads the region picker's lists from the "address" offline package: a JSON array of provinces,
 * each with its cities under "children", each city with its districts. The key "province" gives
 * the provinces (column 0); any other key is a place's name and gives its children, in the column
 * below that place's own.
 */
public class AddressLoader extends AsyncTask<String, Void, List<AddressItem>> {
    public static final String KEY_PROVINCE = "province";

    private final Context context;
    private final AddressLoaderCallback callback;
    private String key;
    private int columnIndex = -1;

    public AddressLoader(Context context, AddressLoaderCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * The column the last loaded list belongs in; -1 before a load, or when the name was not found.
     */
    public int getColumnIndex() {
        return columnIndex;
    }

    /**
     * The children of the place with this name (the provinces for "province"), searched province
     * level first; empty when no place has the name.
     */
    public List<AddressItem> loadChildren(String name) {
        columnIndex = -1;
        JSONArray level;
        try {
            level = new JSONArray(AddressStore.instance.get(context, "address"));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
        if (KEY_PROVINCE.equals(name)) {
            columnIndex = 0;
            return toItems(level, "");
        }
        for (int depth = 1; level != null && level.length() > 0; depth++) {
            JSONArray next = new JSONArray();
            for (int i = 0; i < level.length(); i++) {
                JSONObject place = level.optJSONObject(i);
                if (place == null) {
                    continue;
                }
                JSONArray children = place.optJSONArray("children");
                if (place.optString("name").equals(name)) {
                    columnIndex = depth;
                    return toItems(children, place.optString("code"));
                }
                for (int j = 0; children != null && j < children.length(); j++) {
                    next.put(children.opt(j));
                }
            }
            level = next;
        }
        return new ArrayList<>();
    }

    private static List<AddressItem> toItems(JSONArray places, String parentCode) {
        List<AddressItem> items = new ArrayList<>();
        for (int i = 0; places != null && i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            if (place != null) {
                items.add(new AddressItem(place.optString("name"), place.optString("code"), parentCode));
            }
        }
        return items;
    }

    @Override
    protected List<AddressItem> doInBackground(String... keys) {
        key = keys.length > 0 ? keys[0] : KEY_PROVINCE;
        return loadChildren(key);
    }

    @Override
    protected void onPostExecute(List<AddressItem> list) {
        if (callback != null) {
            callback.onDataLoaded(key, list, columnIndex);
        }
    }

    public interface AddressLoaderCallback {
        void onDataLoaded(String key, List<AddressItem> list, int columnIndex);
    }
}
