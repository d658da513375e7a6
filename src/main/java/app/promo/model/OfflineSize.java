package app.promo.model;

/**
 * What the novel server says about downloading a whole book for offline reading (OfflineSizeTask):
 * its total size, the size still to download, whether it is free, and the answer's status code
 * (100 done, 101 pay first, 200 sign in first).
 */
public class OfflineSize {

    /** The server's answer to the request. */
    public static class Response {
        public int statusCode;
    }

    public final long totalSize;
    public long size;
    public final boolean isFree;
    public final Response response = new Response();

    public OfflineSize(long totalSize, long size, int statusCode, boolean isFree) {
        this.totalSize = totalSize;
        this.size = size;
        this.isFree = isFree;
        this.response.statusCode = statusCode;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
