/*
 * Abstract chapter entry holding book id, title, url, sort order and checked flag, plus its owning
 * group and position.
 */
package ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model;

public abstract class DownloadItem extends DownloadEntry {
    public String bookId;
    public String title;
    public String url;
    public int sortOrder;
    public boolean checked;

    public DownloadGroup group;
    public int position;

    public int settingFlag;

    public String name;
}
