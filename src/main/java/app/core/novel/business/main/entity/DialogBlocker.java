package app.core.novel.business.main.entity;

/**
 * Keeps the shelf's pop-up dialogs from stacking: while one shows (the welfare dialog), the others
 * (the economic dialog) wait.
 */
public class DialogBlocker {
    public static final DialogBlocker instance = new DialogBlocker();

    public volatile boolean blocked;

    public boolean isBlocked() {
        return blocked;
    }
}
