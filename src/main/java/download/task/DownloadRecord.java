/*
 * Keeps the details of one download task. When UpdateTask finishes processing that task, a
 * successful result is saved as a record through TaskManager.
 */
package download.task;

import shell.common.kit.app.AppGlobals;
import shared.base.novel.transfer.manager.TaskManager;

public class DownloadRecord {
    public final long id;
    public final String url;
    public final String fileName;
    public final String filePath;
    public final int flag;
    public final String extra;

    public void notifyFinished(int result) {
        // Only a positive result is saved: UpdateTask also passes 0 here, which marks its segment
        // status 4 yet stores no record.
        if(result>0) {
            //成功时添加记录
            TaskManager tm = TaskManager.getInstance(AppGlobals.appContext);
            tm.saveRecord(id, url, fileName, filePath, flag, extra);
        }
    }

    public DownloadRecord(AppContext context, long id, String url, String fileName, String filePath, int flag, String extra) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
        this.flag = flag;
        this.extra = extra;
    }
}
