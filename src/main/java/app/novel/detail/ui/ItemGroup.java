package app.novel.detail.ui;

/**
 * Event object passed to PlayerController.onAdEvent. It keeps nothing from the task.
 */
public class ItemGroup {
    public ItemGroup(NovelDownloadTask novelDownloadTask) {
    }
}
