package app.reader.view;

/**
 * What a piece of text on the page is, for its colour: kind 0 plain text, 1 a hyperlink (named
 * hyperlinkId), 2 a hyperlink drawn without its visited state.
 */
public class StyleSource {
    public int kind;
    public String hyperlinkId;
}
