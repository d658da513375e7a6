package app.core.novel.business.main.dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The book updates the shelf has counted since the app started (XHRFactory keys), with the time
 * each was counted.
 */
public class UpdateRecordCache {
    public static volatile UpdateRecordCache instance;

    public final Map<String, Long> records = new ConcurrentHashMap<>();

    public static UpdateRecordCache getInstance() {
        if (instance == null) {
            synchronized (UpdateRecordCache.class) {
                if (instance == null) {
                    instance = new UpdateRecordCache();
                }
            }
        }
        return instance;
    }

    public Map<String, Long> getUpdateRecords() {
        return records;
    }

    /** False when the update was counted before. */
    public boolean addRecord(String key) {
        return records.putIfAbsent(key, System.currentTimeMillis()) == null;
    }
}
