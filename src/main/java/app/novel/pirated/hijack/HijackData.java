/*
 * Maps the JSON novel object's hijackid and hijackgid strings onto fields by their JsonField
 * names.
 */
package app.novel.pirated.hijack;

import app.novel.base.json.mapping.annotation.JsonField;

public class HijackData {

    @JsonField("novel")
    public NovelInfo2 novel;

    public class NovelInfo2 {
        @JsonField("hijackid")
        public String hijackId;

        @JsonField("hijackgid")
        public String hijackGid;
    }
}
