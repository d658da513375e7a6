/*
 * Paragraph model serialized to a JSON object holding index, type and data, plus a text_pos object
 * only when hasTextPosition is set.
 */
package app.speech.model;

import org.json.JSONObject;

public class Paragraph {
    public int index;
    public String type;
    public String data;
    public TextPosition textPosition;
    public boolean hasTextPosition;

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("index", this.index);
            jsonObj.put("type", this.type);
            jsonObj.put("data", this.data);
            // The flag alone decides. If it is set while textPosition is null, the exception is
            // caught below and the method returns null.
            if (this.hasTextPosition) {
                jsonObj.put("text_pos", this.textPosition.toJson());
            }
            return jsonObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
