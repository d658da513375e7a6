package lib.novel.common.stats.event;

/**
 * A statistics event: its type, where it came from and the page, e.g. ("login", "native",
 * "novel_download") for a login asked for by the download list.
 */
public class StatEvent {
    public final String type;
    public final String source;
    public final String page;

    public StatEvent(String type, String source, String page) {
        this.type = type;
        this.source = source;
        this.page = page;
    }
}
