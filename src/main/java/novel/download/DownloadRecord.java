package novel.download;

/** One app download the novel pages started: what it is, where it went, and how often its ad showed. */
public class DownloadRecord {
    public String category;
    public long time;
    public String url;
    public String uri;
    public String title;
    public String packageName;
    public String iconUrl;
    public String mimeType;
    public String savePath;
    public String extra;
    public String showCount;
}
