/*
 * Indexes mode configs into lists keyed by a cache key's string form, creating the map and each
 * list on first use. addItem returns the same index, so calls can be chained.
 */
package app.media.model.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.model.CacheKey;

public class GroupIndex {
    public Map<String, List<ModeConfig>> groups;

    /**
     * Does nothing when the key or the item is null. Otherwise it puts the item at the front when
     * addFirst is set or at the end when it is not. A key seen for the first time always gets a
     * one-element list, whatever addFirst says.
     */
    public GroupIndex addItem(CacheKey cacheKey, ModeConfig item, boolean addFirst) {
        if(cacheKey != null && !TextUtils.isEmpty(cacheKey.toKey()) && item != null) {
            if(groups == null) {
                groups = new HashMap<>();
            }

            // Keys come from toKey, so cache keys with equal group and item ids but different
            // sortOrder share one list.
            if(groups.get(cacheKey.toKey()) != null) {
                List<ModeConfig> items = groups.get(cacheKey.toKey());
                if(addFirst) {
                    items.add(0, item);
                }
                else {
                    items.add(item);
                }

            }
            else {
                List<ModeConfig> items = new ArrayList<>();
                items.add(item);
                groups.put(cacheKey.toKey(), items);
            }
        }

        return this;
    }
}
