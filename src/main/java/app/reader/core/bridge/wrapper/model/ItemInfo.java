/*
 * Abstract base holding public, mutable descriptive fields for an item, such as title, author,
 * cover, path and MIME type. It defines no behavior.
 */
package app.reader.core.bridge.wrapper.model;

import app.novel.core.BaseBrowserInterface;

public abstract class ItemInfo implements BaseBrowserInterface {
    public String label;
    public String mimeType;
    public String path;
    public int count;

    public String title;
    public String description;
    public String link;
    public String cover;

    public String author;
}
