package app.reader.text.model.view;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * A line shown on a page: the paragraph index of the text model it comes from.
 */
public class TextLine {
    public ZLTextModel source;
    public int index;

    public TextLine(ZLTextModel source, int index) {
        this.source = source;
        this.index = index;
    }
}
