/*
 * Chapter model that holds its paragraphs and a reading context. toJson turns it into a JSON
 * string: the content array holds each paragraph's JSON, and the context key holds the context's
 * JSON.
 */
package app.speech.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Chapter {

    public String id;         // 唯一标识当前的内容
    public String category;
    public String title;
    public int index;
    public List<Paragraph> paragraphs; // 段落列表
    public ReadingContext context = new ReadingContext(this);

    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", id);
            jsonObj.put("category", category);
            jsonObj.put("title", title);
            jsonObj.put("index", index);
            List<Paragraph> paragraphs = this.paragraphs;
            JSONArray contentArr = new JSONArray();
            // A null paragraph list yields an empty content array, so the content key is still
            // written.
            if (paragraphs != null) {
                for (int i = 0; i < paragraphs.size(); i++) {
                    JSONObject jsonObject = paragraphs.get(i).toJson();
                    contentArr.put(jsonObject);
                }
            }
            jsonObj.put("content", contentArr);
            jsonObj.put("context", this.context.toJson());
            return jsonObj.toString();
        } catch (Exception e) {
            // Any failure, including a context that was set to null, is printed and makes the
            // method return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the context if it was set to null, so callers always get a non-null value.
     */
    public ReadingContext getContext() {
        if (this.context == null) {
            this.context = new ReadingContext(this);
        }
        return this.context;
    }

}
