package novel.download.center;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;
import novel.download.DownloadRecord;

/** The download center over the records it was given. */
public class DownloadCenterImpl extends DownloadCenter {
    public final List<DownloadRecord> records = new ArrayList<>();

    /** The records of the category made between the two times (inclusive). */
    public List<DownloadRecord> queryRecords(String category, long from, long to) {
        List<DownloadRecord> result = new ArrayList<>();
        for (DownloadRecord record : records) {
            if (category.equals(record.category) && record.time >= from && record.time <= to) {
                result.add(record);
            }
        }
        return result;
    }

    public void reportStatus(int status, String value, String from, String extra) {
        Log.d("DownloadCenter", "status " + status + " " + value + " " + from + " " + extra);
    }
}
