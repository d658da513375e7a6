/*
 * Singleton holding ten style entries, each filled from its own bundled XML file by a StyleParser,
 * together with two index slots that choose among them. The ChapterPageBuilder version decides
 * which slot is read and written: version 0 uses liteStyle, any other uses textStyle. textStyle
 * starts at a saved preference when one is in range, otherwise at index 2, and liteStyle always
 * starts at 2.
 */
package app.reader.style;

import app.reader.page2.ReaderPresenter;
import app.reader.text.options.resources.StyleResources;
import app.reader.text.config.option.BoolStyleProperty;
import app.reader.text.config.option.StyleSlot;

import reader.manager.ReaderManager;
import common.core.reader.prefs.ReaderPreferences;

import app.reader.menu2.ReaderHelper;
import novel.sdk.core.reader.session.ChapterPageBuilder;

public class StyleManager {
    public static StyleManager instance;

    public StyleSlot textStyle;
    public final StyleSlot liteStyle = new StyleSlot("TextStyle", "LiteTextStyle", 0, 9, 2);
    public StyleEntry[] styles = new StyleEntry[10];
    public final BoolStyleProperty textAlignmentProp = new BoolStyleProperty("Style", "css:textAlignment", true);
    public final BoolStyleProperty fontSizeProp = new BoolStyleProperty("Style", "css:fontSize", true);

    public static StyleManager getInstance() {
        // Created on first call; the constructor parses all ten files and reads preferences.
        if (instance == null) {
            instance = new StyleManager();
        }
        return instance;
    }

    public int getCurrentStyleIndex() {
        // Returns the zero-based index from whichever slot the current version selects.
        int idx = textStyle.getValue();
        if (ChapterPageBuilder.getInstance().version == 0) {
            idx = liteStyle.getValue();
        }
        return idx;
    }

    public StyleManager() {
        // Entries must exist before parsing, since each parser is handed this manager and the
        // index it fills.
        for (int i = 0; i < 10; ++i) {
            styles[i] = new StyleEntry(i);
        }
        new StyleParser(this,0).parse(StyleResources.load("default/styles_1.xml"));
        new StyleParser(this,1).parse(StyleResources.load("default/styles_2.xml"));
        new StyleParser(this,2).parse(StyleResources.load("default/styles_3.xml"));
        new StyleParser(this,3).parse(StyleResources.load("default/styles_4.xml"));
        new StyleParser(this,4).parse(StyleResources.load("default/styles_5.xml"));
        new StyleParser(this,5).parse(StyleResources.load("default/styles_6.xml"));
        new StyleParser(this,6).parse(StyleResources.load("default/styles_7.xml"));
        new StyleParser(this,7).parse(StyleResources.load("default/styles_8.xml"));
        new StyleParser(this,8).parse(StyleResources.load("default/styles_9.xml"));
        new StyleParser(this,9).parse(StyleResources.load("default/styles_10.xml"));

        // Stays -1 when there is no reader controller or no preferences, which forces the default.
        int savedIndex = -1;
        ReaderPresenter settings = ReaderHelper.getReaderController();
        if (settings != null) {
            ReaderPreferences preferences = ReaderManager.getInstance(settings.appContext).preferences;
            if (preferences != null) {
                savedIndex = preferences.getStyleIndex();
            }
        }
        // The saved index is one-based: a saved 3 becomes slot value 2; 0, -1 or anything above 10
        // falls back to 2.
        if (savedIndex > 0 && savedIndex <= 10) {
            textStyle = new StyleSlot("TextStyle", "TextStyle", 0, 9, savedIndex - 1);
        } else {
            textStyle = new StyleSlot("TextStyle", "TextStyle", 0, 9, 2);
        }
    }

    public StyleData getCurrentStyle() {
        int idx = textStyle.getValue();
        if (ChapterPageBuilder.getInstance().version == 0) {
            idx = liteStyle.getValue();
        }
        // An index of 10 or more yields a fresh empty StyleData rather than an entry.
        if (idx < 10) {
            return styles[idx].data;
        }
        return new StyleData("", 0);
    }

    public void setStyleIndex(int index) {
        // Writes to the same slot that getCurrentStyle and getCurrentStyleIndex read for this
        // version.
        StyleSlot slot = (ChapterPageBuilder.getInstance().version == 0) ? liteStyle : textStyle;
        slot.setValue(index);
    }
}
