package engine.text.layout.model.entry;

/**
 * One line of a laid-out page: the chapter text's char offsets it starts at and ends before.
 */
public class PageEntry {
    public final int startIndex;
    public final int endIndex;

    public PageEntry(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
