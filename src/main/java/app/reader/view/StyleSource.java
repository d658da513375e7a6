package app.reader.view;

/**
 * The link a run of text belongs to, which its style carries: kind 0 for none, 1 for a link
 * inside the book, 2 for a link out of it; hyperlinkId names the target.
 */
public class StyleSource {
    public static final StyleSource NO_LINK = new StyleSource(0, null);

    public final int kind;
    public final String hyperlinkId;

    public StyleSource(int kind, String hyperlinkId) {
        this.kind = kind;
        this.hyperlinkId = hyperlinkId;
    }
}
