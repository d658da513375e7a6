package reader.sdk.browser.net.tag;

/**
 * A request tag that only the wrapper builders accept; it names the request it marks.
 */
public class UniqueTag {
    public final String name;

    public UniqueTag(String name) {
        this.name = name;
    }
}
