package app.reader.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements laid out on a page, in reading order.
 */
public class TextPageArea {

    /**
     * One element placed on the page.
     */
    public static class Entry {
        public final PageStyle style;

        public Entry(PageStyle style) {
            this.style = style;
        }
    }

    public final List<Entry> entries = new ArrayList<>();

    public Entry getFirstEntry() {
        return entries.isEmpty() ? null : entries.get(0);
    }

    public Entry getLastEntry() {
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }
}
