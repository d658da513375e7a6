package app.reader.view;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * One paragraph of a text model cut into elements: runs of Latin letters or digits are words,
 * runs of spaces are one element, any other character (a CJK character, punctuation) stands
 * alone. start and length give the chapter range of the model the paragraph belongs to.
 */
public class TextParagraph {
    public final ZLTextModel model;
    public final int index;
    public final List<PageStyle> entries = new ArrayList<>();
    public int start;
    public int length;

    public TextParagraph(ZLTextModel model, int index) {
        this.model = model;
        this.index = index;
        String text = model.paragraphs.get(index);
        int i = 0;
        while (i < text.length()) {
            int end = i + 1;
            char c = text.charAt(i);
            if (isWordChar(c)) {
                while (end < text.length() && isWordChar(text.charAt(end))) {
                    end++;
                }
            } else if (c == ' ' || c == '\t') {
                while (end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\t')) {
                    end++;
                }
            }
            entries.add(new PageStyleImpl(text.substring(i, end), entries.size()));
            i = end;
        }
    }

    private static boolean isWordChar(char c) {
        return c < 0x80 && Character.isLetterOrDigit(c);
    }

    /**
     * Null for an index outside the model.
     */
    public static TextParagraph create(ZLTextModel model, int index) {
        if (model == null || index < 0 || index >= model.getParagraphsNumber()) {
            return null;
        }
        return new TextParagraph(model, index);
    }

    public PageStyle getEntry(int i) {
        return entries.get(i);
    }

    /**
     * Chars before the element, within the paragraph.
     */
    public int getCharOffset(int elementIndex) {
        int offset = 0;
        for (int i = 0; i < elementIndex && i < entries.size(); i++) {
            offset += ((PageStyleImpl) entries.get(i)).length;
        }
        return offset;
    }
}
