package app.reader.base.page.style;

/**
 * The reader's colour settings group; the presenter holds one for its lifetime.
 */
public class ColorRegistry {
}
