/*
 * Serializable pair of download id and url. Constructing one first initialises the StatStore
 * notification settings singleton.
 */
package app.searchbox.download.model;

import java.io.Serializable;

import novel.shelf.core.download.store.StatStore;

public class DownloadInfo implements Serializable {
    public long downloadId;
    public String url;

    public DownloadInfo() {
        StatStore.NotificationSettings.getInstance().init();
    }
}
