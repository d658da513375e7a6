package app.bridge;

/**
 * An answer handed back to the mini-program side (an API handler, an ad's load result); declares
 * no members.
 */
public interface AdResponse {
}
