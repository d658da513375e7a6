/*
 * Plain holder for a URL string and a long timestamp, both publicly mutable.
 */
package app.route;

public class UrlRecord {
    public String url;
    public long timestamp;

    public UrlRecord(String url, long timestamp) {
        this.url = url;
        this.timestamp = timestamp;
    }

    public UrlRecord() {
    }
}
