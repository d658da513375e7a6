package app.reader.view;

/**
 * One element of a paragraph: a word, a single character or a run of spaces.
 */
public abstract class PageStyle {
}
