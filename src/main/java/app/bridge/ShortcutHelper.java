package app.bridge;

/**
 * Adds the program's desktop icon; its prompt's choices go to a ShortcutPromptCallback.
 */
public class ShortcutHelper {
}
