package app.bridge;

/**
 * What an AdReport handler is given with the activity; declares no members.
 */
public interface HandleContext {
}
