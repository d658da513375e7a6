package app.novel.reader;

import java.io.File;

/**
 * Deletes a book's downloaded chapter files: its folder under the offline data.
 */
public class GidDeleteRunnable implements Runnable {
    public final long gid;

    public GidDeleteRunnable(long gid) {
        this.gid = gid;
    }

    @Override
    public void run() {
        DiffUtility.deleteRecursive(new File(DiffUtility.getOfflineDataDir(gid)));
    }
}
