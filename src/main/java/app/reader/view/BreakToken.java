package app.reader.view;

/**
 * A break between lines inside a paragraph: an element with no text (the read-aloud splitters read
 * it as an empty token).
 */
public class BreakToken extends PageStyle {
}
