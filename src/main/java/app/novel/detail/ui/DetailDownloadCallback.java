/*
 * Download callback given to the player controller; its constructor keeps nothing from the task.
 */
package app.novel.detail.ui;

import app.reader.core.bridge.wrapper.TaskHolder;

public class DetailDownloadCallback implements TaskHolder.DownloadCallback {
    public DetailDownloadCallback(NovelDownloadTask novelDownloadTask) {
    }
}
