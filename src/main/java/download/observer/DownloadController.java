package download.observer;

/**
 * Removes downloads that are done with from the download provider.
 */
public class DownloadController {
    public final FileCleaner cleaner;

    public DownloadController(FileCleaner cleaner) {
        this.cleaner = cleaner;
    }

    public static int cancelTasks(DownloadController controller, long[] ids) {
        return controller.cleaner.remove(ids);
    }
}
