package reader.sdk.browser.net.tag;

/**
 * A request tag that stands only for itself: two tags are equal only when they are the same one.
 */
public class UniqueTag {
}
