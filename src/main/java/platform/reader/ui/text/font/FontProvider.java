package platform.reader.ui.text.font;

/**
 * Gives the reader's fonts; an entry names a font by family and size.
 */
public abstract class FontProvider {

    public static class FontEntry {
        public final String family;
        public final int size;

        public FontEntry(String family, int size) {
            this.family = family;
            this.size = size;
        }
    }
}
