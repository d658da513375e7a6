/*
 * Maps a JSON record that says whether text-to-speech is forbidden for a group, along with
 * accompanying text.
 */
package app.media.tts.model;

import app.novel.base.json.mapping.annotation.JsonField;

public class TtsForbidInfo {
    @JsonField("gid")
    public String groupId;

    @JsonField("is_forbid_tts")
    public String forbidTts;

    @JsonField("forbid_tts_text")
    public String forbidTtsText;

    /**
     * Only the exact string "1" counts as forbidden; null, "0", "true" and " 1" all return false.
     */
    public boolean isForbidTts() {
        return "1".equals(this.forbidTts);
    }
}
