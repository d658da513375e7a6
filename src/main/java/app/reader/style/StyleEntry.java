package app.reader.style;

/**
 * The style of one text size level (index 0 to 9). Until its style file is parsed it holds an
 * empty style.
 */
public class StyleEntry {
    public final int index;
    public StyleData data = new StyleData("", 0);

    public StyleEntry(int index) {
        this.index = index;
    }
}
