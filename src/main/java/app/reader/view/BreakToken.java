package app.reader.view;

/**
 * A paragraph element that breaks the line and holds no text (reading aloud takes it as "").
 */
public class BreakToken extends PageStyle {
}
