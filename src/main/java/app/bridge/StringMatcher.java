package app.bridge;

/**
 * Predicate interface for testing string values by a custom condition.
 */
public interface StringMatcher {
    /**
     * Tests whether [value] satisfies this matcher's criterion.
     *
     * @param value  the string to test
     * @return boolean  true if the value matches, false otherwise
     */
    boolean matches(String value);
}
