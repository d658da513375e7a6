package app.reader.core.download.observer;

/**
 * The download provider's directory object a ProviderHolder keeps; iconUrl() hands out the one
 * shared instance. The first commit names no further work for it.
 */
public class BookDirectory {
    private static final BookDirectory INSTANCE = new BookDirectory();

    public static BookDirectory iconUrl() {
        return INSTANCE;
    }
}
