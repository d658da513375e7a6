/*
 * Carries a named set of keys and values together with an ad item and flags, all supplied through
 * the constructor.
 */
package app.media.model;

import java.util.List;

import app.promo.model.AdItem;

public class ResultSet {
    public AdItem config;
    public String name;

    public List<String> keys;
    public List<String> values;

    public Flags options;

    /**
     * Stores each argument reference as given, so a null argument leaves its field null. Keys and
     * values are kept as two separate lists.
     */
    public ResultSet(AdItem config, String name, List<String> keys, List<String> values, Flags options) {
        this.name = name;
        this.config = config;
        this.keys = keys;
        this.values = values;
        this.options = options;
    }
}
