package ud264.ud248.ud6e0.uad88.shelf.cache;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the HashMap<Long, CachedShelfItem> type for JSON parsing; the constructor ignores its
 * store argument.
 */
public class ShelfCacheTypeToken extends TypeToken<HashMap<Long, CachedShelfItem>> {
    public ShelfCacheTypeToken(ShelfCacheStore store) {
    }
}
