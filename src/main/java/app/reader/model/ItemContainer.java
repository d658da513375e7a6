/*
 * Every method locks the instance. size reads the map, while count is a separate field that only
 * refresh updates.
 */
package app.reader.model;

import java.util.HashMap;

/**
 * 阅读器内容条目容器。
 * <p>
 * 以加入顺序作为位置索引保存 {@link BookItem}，并附带数量、标签、启用状态等元信息。
 */
public class ItemContainer {

    /**
     * 条目位置索引到条目的映射表，懒初始化。
     */
    public HashMap<Integer, BookItem> itemMap = null;
    public String key = null;
    public int count;
    public boolean enabled;
    public String tag = null;
    public String label = null;

    public ItemContainer(String key, boolean enabled, String label) {
        this.key = key;
        this.enabled = enabled;
        this.label = label;
    }

    /**
     * Returns null before any add and for any index outside 0 to size minus 1; with three items,
     * index 3 gives null.
     */
    public synchronized BookItem getItem(int i) {
        if (itemMap == null || i < 0 || i >= itemMap.size()) {
            return null;
        }
        return itemMap.get(i);
    }

    public synchronized void addItem(BookItem item) {
        if (itemMap == null) {
            itemMap = new HashMap<Integer, BookItem>();
        }
        // The next key equals the current size, so keys stay 0 to n-1 without gaps. Duplicates and
        // null items are stored as given, and after three adds count still holds its old value
        // until refresh.
        itemMap.put(itemMap.size(), item);
    }

    public synchronized int size() {
        if (itemMap == null) {
            return 0;
        }
        return itemMap.size();
    }

    /**
     * Brings count up to the items held (addItem leaves it as it was).
     */
    public synchronized void refresh() {
        count = size();
    }
}
