package app.novel.pirated.hijack;

import app.novel.core.common.json.annotation.JsonField;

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
