package app.bridge;

/**
 * The title bar's capsule as the page sees it: it opens the more menu and shows the favourite
 * state.
 */
public interface MenuButton {
    void openMoreMenu();

    void updateFavorite(boolean favorite);

    void setCapsuleVisible(boolean visible);
}
