/*
 * Serializable plain holder for one chapter's identifiers, index, page count and page URLs, with
 * public mutable fields and no validation.
 */
package reader.model;

import java.io.Serializable;
import java.util.List;

public class ChapterRecord implements Serializable {
    public String bookId;
    public String title;
    public String hash;
    public String url;
    public String cid;
    public int chapterIndex;
    public int pageCount;
    public List<String> pageUrls;
}
