package base.common.util.text;

/**
 * Starts a StringBuilder with a first part, for messages built in one chain.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String first) {
        return new StringBuilder(first);
    }
}
