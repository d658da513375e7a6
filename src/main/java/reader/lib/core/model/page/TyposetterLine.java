package reader.lib.core.model.page;

/**
 * One typeset line of a page: its height and the spacing below it, in pixels.
 */
public class TyposetterLine {
    public final int height;
    public final int spacing;

    public TyposetterLine(int height, int spacing) {
        this.height = height;
        this.spacing = spacing;
    }
}
