package novel.sdk.reader.model;

/** One other place that serves a chapter: its site name and the chapter's url there. */
public class ResourceItem {
    private final String name;
    private final String url;

    public ResourceItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
