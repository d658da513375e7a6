/*
 * Identifies an item by its group and item ids and turns them into a string key.
 */
package app.media.model;

public class CacheKey {
    public int groupId;

    public int sortOrder;
    public int itemId;

    /**
     * Joins groupId and itemId with an underscore, so group 3 and item 7 give "3_7". sortOrder is
     * not part of the key.
     */
    public String toKey() {
        return groupId + "_" + itemId;
    }
}
