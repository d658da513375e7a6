package app.model;

/**
 * How a book's catalog is kept, as the reader's messages carry it (enum field, by number): online,
 * plain or organized offline, mixed, or a local TXT file. The numbers follow the reader's catalog
 * types (BookSource.CatalogType) in order.
 */
public enum Mode {
    ORGANIZED_REMOTE(0),
    PLAIN_LOCAL(1),
    ORGANIZED_LOCAL(2),
    ORGANIZED_MIXTURE(3),
    LOCAL_TXT(4);

    public final int value;

    Mode(int value) {
        this.value = value;
    }

    public int getNumber() {
        return value;
    }

    /**
     * The mode with that number; null for a number no mode has.
     */
    public static Mode fromNumber(int number) {
        for (Mode mode : values()) {
            if (mode.value == number) {
                return mode;
            }
        }
        return null;
    }

    public static Mode fromValue(int value) {
        return fromNumber(value);
    }
}
