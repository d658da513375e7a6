package app.reader.style;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import engine.lib.base.core.filesystem.StyleResources;

/**
 * Reads one level's style file into the manager's entry at index: the first style element's name
 * and lineSpacing, as in {@code <styles><style name="size3" lineSpacing="12"/></styles>}. A missing
 * or unreadable file, or a spacing that is no number, leaves the entry as it was.
 */
public class StyleParser {
    public final StyleManager manager;
    public final int index;

    public StyleParser(StyleManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    public void parse(StyleResources file) {
        if (file == null) {
            return;
        }
        try (InputStream in = file.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "style".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String spacing = parser.getAttributeValue(null, "lineSpacing");
                    manager.styles[index].data = new StyleData(name != null ? name : "",
                            spacing != null ? Integer.parseInt(spacing.trim()) : 0);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
