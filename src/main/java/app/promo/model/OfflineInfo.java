package app.promo.model;

/**
 * A book's offline package: its url and the time it was fetched (offlineurl, offlineurltime).
 */
public class OfflineInfo {
    public String offlineUrl;
    public long offlineUrlTime = -1;
}
