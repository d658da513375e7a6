package com.tt.miniapp.feedback.entrance.vo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of the program's FAQ list: its id, its title, the page it links to (empty or "null"
 * for none) and the questions nested under it.
 */
public class FAQItemVO {
    private long id;
    private String name;
    private String link;
    private JSONArray children;

    public static FAQItemVO parse(JSONObject json) {
        FAQItemVO item = new FAQItemVO();
        item.id = json.optLong("id");
        item.name = json.optString("name");
        item.link = json.optString("link");
        item.children = json.optJSONArray("children");
        return item;
    }

    public static List<FAQItemVO> parseList(JSONArray array) {
        List<FAQItemVO> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                list.add(parse(json));
            }
        }
        return list;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public JSONArray getChildren() {
        return children;
    }
}
