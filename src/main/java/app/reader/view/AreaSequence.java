package app.reader.view;

/**
 * The laid-out areas of a page.
 */
public class AreaSequence {

    /**
     * A place on the page (a tapped area) that can be ordered against text positions.
     */
    public interface AppContext {
        /**
         * Negative when this place lies before the position, 0 on it, positive after it.
         */
        int comparePosition(TextPosition position);
    }
}
