package reader.manager;

/**
 * A novel the shelf adds or opens: the reader's book with the store's cover and source (cpsrc).
 * A hijacked book keeps its page's script params in hijackKey and the site in sourceInfo.
 */
public class NovelBook extends BookInfo {
    public String coverUrl;
    public String cpsrc;
}
