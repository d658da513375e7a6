package app.reader.model;

public class ShareData {
    public String channel;
    public String description;
    public String extra;
    public String imageUrl;
    public String source;
    public String title;
    public String url;
    /** The content's load status and its detail; a chapter entry that replaces another keeps them. */
    public String status;
    public String detail;
    /** An offline chapter's content id and the download key of the offline book that holds it. */
    public String contentId;
    public String bookKey;

    /**
     * Argument order differs from field order: description comes before imageUrl. Swapping them at
     * a call site still compiles.
     */
    public ShareData(String title, String url, String description, String imageUrl,
                     String channel, String source, String extra) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.description = description;
        this.channel = channel;
        this.source = source;
        this.extra = extra;
    }
}
