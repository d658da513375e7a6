// Stand-in for the host's transfer manager (outside code): cancelling removes the downloads' rows
// from the app's download provider, and the finished downloads' records are kept in memory.
package shared.base.novel.transfer.manager;

import android.content.Context;

import com.baidu.searchbox.download.component.DownloadProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import download.observer.FileCleaner;

public class TaskManager {
    public static volatile TaskManager instance;
    public final Context context;
    public final Map<Long, Record> records = new ConcurrentHashMap<>();

    public TaskManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager(context);
                }
            }
        }
        return instance;
    }

    public void saveRecord(long id, String url, String fileName, String filePath, int flag, String extra) {
        records.put(id, new Record(id, url, fileName, filePath, flag, extra));
    }

    /** Removes the downloads' rows (the provider deletes their files) and their records. */
    public int cancelDownloads(boolean deleteFiles, long... ids) {
        for (long id : ids) {
            records.remove(id);
        }
        return new FileCleaner(context.getContentResolver(), DownloadProvider.AUTHORITY).remove(ids);
    }

    public static class Record {
        public final long id;
        public final String url;
        public final String fileName;
        public final String filePath;
        public final int flag;
        public final String extra;

        public Record(long id, String url, String fileName, String filePath, int flag, String extra) {
            this.id = id;
            this.url = url;
            this.fileName = fileName;
            this.filePath = filePath;
            this.flag = flag;
            this.extra = extra;
        }
    }
}
