/*
 * Wraps a list of mode configs; the empty constructor leaves the list null.
 */
package app.media.model.config;

import java.util.List;

public class ItemList {
    public List<ModeConfig> items;

    public ItemList() {

    }
}
