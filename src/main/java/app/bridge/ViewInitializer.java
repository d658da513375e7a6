package app.bridge;

/**
 * A view registered with LanguageManager: it is told when the program's language changes, to lay itself
 * out in the new reading direction.
 */
public interface ViewInitializer {
    void onLanguageChange();
}
