package app.ui.border;

/**
 * Enum to determine which side the arrow appears on the edge of border view.
 */
public enum Side {

    /**
     * The arrow appears on the left side
     */
    LEFT(0),

    /**
     * The arrow appears on the right side
     */
    RIGHT(1),

    /**
     * The arrow appears on the top side
     */
    TOP(2),

    /**
     * The arrow appears on the bottom side
     */
    BOTTOM(3);

    /**
     * Numeric code per side, matching declaration order: LEFT 0, RIGHT 1, TOP 2, BOTTOM 3.
     */
    public int value;

    Side(int value) {
        this.value = value;
    }

}
