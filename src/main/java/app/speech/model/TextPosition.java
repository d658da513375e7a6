/*
 * Location of text within a group, chapter and section, serialized to JSON under the short keys
 * gid, cid and sid.
 */
package app.speech.model;

import org.json.JSONObject;

public class TextPosition {
    public int sectionId;

    public int rangeLen;

    public int rangeLoc;

    public String chapterId;

    public String groupId;

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("gid", this.groupId);
            jsonObj.put("cid", this.chapterId);
            jsonObj.put("sid", this.sectionId);
            // These keys contain literal dots, so range.len is one flat key and not a nested range
            // object.
            jsonObj.put("range.len", this.rangeLen);
            jsonObj.put("range.loc", this.rangeLoc);
            return jsonObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
