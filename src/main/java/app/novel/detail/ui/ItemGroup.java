/*
 * Ad event sent to the controller at setup; it stores no task data.
 */
package app.novel.detail.ui;

import app.media.player.AdEvent;

public class ItemGroup implements AdEvent {
    public ItemGroup(NovelDownloadTask novelDownloadTask) {
    }
}
