/*
 * Keeps shelf books as JSON maps from gId to CachedShelfItem in the "NOVEL_SP_SHELF_CACHE"
 * preferences, with one entry for the logged-in state and one for the logged-out state. addBook
 * and addBooks stamp records with the current time and merge them into the stored map. In that
 * merge, a newer updatedAt replaces an older one. getItems reads both maps and returns a single
 * list that holds one copy of any book found in both. An empty map is saved as an empty string,
 * which loadCache reports as null.
 */
package ud264.ud248.ud6e0.uad88.shelf.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.util.log.Logger;
import app.novel.reader.NovelUtility;
import app.promo.model.BookRecord;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.core.common.json.JsonCodec;
import app.media.tts.storage.PrefStore;

/**
 * 书架缓存的读取与存储
 */

public class ShelfCacheStore {
    public JsonCodec gson;

    /**
     * Creates the codec on first use and reuses it after that.
     */
    public final JsonCodec getGson() {
        if (gson == null) {
            gson = new JsonCodec();
        }
        return gson;
    }

    /**
     * 加载缓存信息
     * 
     * @param key 缓存的 key
     * @return 已保存的缓存，没有或解析失败时返回 null
     */
    public final Map<Long, CachedShelfItem> loadCache(String key) {
        // A missing key yields "", which skips parsing and returns null.
        String json = PrefStore.getInstance("NOVEL_SP_SHELF_CACHE").prefs.getString(key, "");
        Map<Long, CachedShelfItem> shelfCacheMap = null;
        if (!TextUtils.isEmpty(json)) {
            JsonCodec codec = getGson();
            try {
                // The type token supplies the generic map type for parsing; any parse error is
                // printed and null is returned.
                shelfCacheMap = (Map<Long, CachedShelfItem>) codec.fromJson(json, new ShelfCacheTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return shelfCacheMap;
    }

    /**
     * 清除未登录的书架缓存
     */
    public void clearCache() {
        SharedPreferences prefs = PrefStore.getInstance("NOVEL_SP_SHELF_CACHE").prefs;
        // An empty value makes loadCache return null for the logged-out key.
        prefs.edit().putString("key_no_login_shelf_cache_data", "").apply();
    }

    /**
     * 添加新的缓存信息
     *
     * @param record 单本书籍
     */
    public synchronized void addBook(BookRecord record) {
        if (record == null)
            return;

        List<CachedShelfItem> items = new ArrayList<>();
        CachedShelfItem shelfItem = toCachedItem(record);
        items.add(shelfItem);
        mergeItems(items);
    }

    /**
     * 添加新的缓存信息
     * 
     * @param bookRecords BookRecord 集合
     */
    public synchronized void addBooks(List<BookRecord> bookRecords) {
        if (isListEmpty(bookRecords))
            return;

        List<CachedShelfItem> items = new ArrayList<>();
        for (BookRecord record : bookRecords) {
            CachedShelfItem item = new CachedShelfItem(record);
            // Each item gets its own timestamp, so items later in the list can carry a slightly
            // larger updatedAt.
            item.updatedAt = System.currentTimeMillis();
            items.add(item);
        }
        mergeItems(items);
    }

    /**
     * Loads the map under shelfCacheDataKey, applies newItems and writes the result through
     * saveJson. Null items are skipped.
     */
    public final void mergeItems(List<CachedShelfItem> newItems) {
        String saveKey = NovelShelfUtil.shelfCacheDataKey();
        Map<Long, CachedShelfItem> formerShelfCacheMap = loadCache(saveKey);

        if (null == formerShelfCacheMap)
            formerShelfCacheMap = new HashMap<>();

        String shelfCacheJson = "";
        // With nothing stored, every new item is put in directly; a later duplicate gId overwrites
        // an earlier one.
        if (isMapEmpty(formerShelfCacheMap)) {
            if (newItems != null) {
                for (CachedShelfItem item : newItems) {
                    if (item == null) {// 空过滤
                        continue;
                    }
                    formerShelfCacheMap.put(item.gId, item);
                }
            }
            if (!isMapEmpty(formerShelfCacheMap)) {
                shelfCacheJson = getGson().toJson(formerShelfCacheMap);
            }
        } else {

            for (CachedShelfItem item : newItems) {
                if (item == null) {// 空过滤
                    continue;
                }
                long gid = item.gId;
                CachedShelfItem formerItem = formerShelfCacheMap.get(gid);
                boolean shouldAdd = false;
                if (formerItem == null) {
                    shouldAdd = true;
                } else if (formerItem.updatedAt < item.updatedAt) {
                    shouldAdd = true;
                }
                if (shouldAdd) {
                    formerShelfCacheMap.put(gid, item);
                }
            }
            if (!isMapEmpty(formerShelfCacheMap)) {
                shelfCacheJson = getGson().toJson(formerShelfCacheMap);
            }
        }
        // An empty map leaves shelfCacheJson as "", so clearing to an empty map also clears the
        // saved entry.
        saveJson(shelfCacheJson);
    }

    /**
     * Returns null when both caches are empty, and a copy of one map's items when only that one
     * has entries. Otherwise the two maps are merged.
     */
    public List<BookRecord> getItems() {
        List<BookRecord> mergedList = null;

        Map<Long, CachedShelfItem> loginShelfCacheMap = loadCache(NovelShelfUtil.shelfCacheDataKey());// 登录状态的key
        Map<Long, CachedShelfItem> noLoginShelfCacheMap = loadCache("key_no_login_shelf_cache_data");// 未登录的key

        boolean loginEmpty = isMapEmpty(loginShelfCacheMap);
        boolean noLoginEmpty = isMapEmpty(noLoginShelfCacheMap);

        // 都为空
        if (loginEmpty && noLoginEmpty) {
            return mergedList;
        }

        // 只有一方有缓存时直接返回该方的数据
        if (loginEmpty) {
            mergedList = toBookList(noLoginShelfCacheMap);
            return mergedList;
        } else if (noLoginEmpty) {
            mergedList = toBookList(loginShelfCacheMap);
            return mergedList;
        } else {
            mergedList = new ArrayList<>();
        }

        if (loginShelfCacheMap != null && noLoginShelfCacheMap != null) {
            // 两方都有的书籍保留更新时间较新的一条
            for (Long gid : loginShelfCacheMap.keySet()) {
                // Despite the names, loginItem here is the logged-out entry and noLoginItem is the
                // logged-in entry for the same gId.
                CachedShelfItem loginItem = noLoginShelfCacheMap.get(gid);
                if (loginItem != null) {
                    CachedShelfItem noLoginItem = loginShelfCacheMap.get(gid);

                    if (noLoginItem != null) {
                        CachedShelfItem book;
                        book = noLoginItem;
                        long loginTime = loginItem.updatedAt;
                        long noLoginTime = book.updatedAt;
                        // When the logged-in copy is newer (for example 200 against 100), it is
                        // added and the logged-out copy is removed. Otherwise nothing is added
                        // here, and the logged-out copy is added by the loop below.
                        if (noLoginTime > loginTime) {
                            noLoginShelfCacheMap.remove(gid);
                            mergedList.add(book);
                        }
                    }
                } else {
                    // Books found only in the logged-in map are added as they are.
                    CachedShelfItem noLoginItem = loginShelfCacheMap.get(gid);
                    if (noLoginItem != null) {
                        mergedList.add(noLoginItem);
                    }
                }
            }
        }

        // Adds everything still left in the logged-out map, including books with no logged-in
        // copy.
        if (noLoginShelfCacheMap != null) {
            for (Long gid : noLoginShelfCacheMap.keySet()) {
                CachedShelfItem noLoginItem = noLoginShelfCacheMap.get(gid);
                if (noLoginItem != null) {
                    mergedList.add(noLoginItem);
                }
            }
        }
        return mergedList;
    }

    public final void saveJson(String json) {
        // The key is built from the "key_shelf_cache_data_" prefix and the novel uid; null json is
        // stored as "".
        String key = NovelUtility.getNovelUid();
        key = Logger.concat("key_shelf_cache_data_", key);
        if (json == null) {
            json = "";
        }
        SharedPreferences prefs = PrefStore.getInstance("NOVEL_SP_SHELF_CACHE").prefs;
        prefs.edit().putString(key, json).apply();
    }

    public final CachedShelfItem toCachedItem(BookRecord record) {
        CachedShelfItem item = new CachedShelfItem(record);
        item.updatedAt = System.currentTimeMillis();
        return item;
    }

    /**
     * List order follows the map's key iteration; a null map gives null rather than an empty list.
     */
    public final List<BookRecord> toBookList(Map<Long, CachedShelfItem> map) {
        if (map != null) {
            List<BookRecord> records = new ArrayList<>();
            for (Long gid : map.keySet()) {
                CachedShelfItem item = map.get(gid);
                if (item != null) {
                    records.add(item);
                }
            }
            return records;
        }

        return null;
    }

    public final boolean isMapEmpty(Map map) {
        return null == map || map.size() <= 0;
    }

    public final boolean isListEmpty(List bookRecords) {
        return null == bookRecords || bookRecords.isEmpty();
    }

}
