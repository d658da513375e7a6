package app.reader.novel.framework.ubc;

import com.baidu.ubc.UBCManager;

/** The novel pages' statistics: flows and events go to the host's UBC manager. */
public class UbcManager {
    private final UBCManager ubc;

    public UbcManager(UBCManager ubc) {
        this.ubc = ubc;
    }

    public UbcFlow beginFlow(String id) {
        return new UbcFlow(id);
    }

    /** Event content is sent as given. */
    public String encodeContent(String content) {
        return content;
    }

    public UBCManager getUbc() {
        return ubc;
    }
}
