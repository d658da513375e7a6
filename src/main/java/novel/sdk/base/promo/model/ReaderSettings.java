package novel.sdk.base.promo.model;

/**
 * Empty marker the catalog messages (Profile, Item) take in their parsing constructors.
 */
public abstract class ReaderSettings {
}
