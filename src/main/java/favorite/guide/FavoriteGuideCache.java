/*
 * Process-wide, lazily created list of unique, non-empty strings. getInstance creates the single
 * instance under a class lock. Callers then change the list with add, remove, set and clear, and
 * read it through a read-only view.
 */
package favorite.guide;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteGuideCache {

    public static FavoriteGuideCache instance;
    public List<String> items = new ArrayList<>();

    public void clear() {
        items.clear();
    }

    public static FavoriteGuideCache getInstance() {
        if (instance == null) {
            synchronized (FavoriteGuideCache.class) {
                if (instance == null) {
                    instance = new FavoriteGuideCache();
                }
            }
        }
        return instance;
    }

    @NonNull
    public List<String> getItems() {
        // Returns a live read-only view, so later changes to the cache show through any list
        // already handed out.
        return Collections.unmodifiableList(items);
    }

    public void removeItem(@Nullable String item) {
        items.remove(item);
    }

    public void addItem(@Nullable String item) {
        if (TextUtils.isEmpty(item)) {
            return;
        }
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void setItems(@Nullable List<String> items) {
        // Replaces the contents by copying the given list; a null argument leaves the cache empty.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

}
