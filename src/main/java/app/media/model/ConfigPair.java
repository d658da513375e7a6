/*
 * Names a pair of result sets. The loader passed to the constructor is not kept; only the name and
 * both sets are stored.
 */
package app.media.model;

public class ConfigPair {
    public String name;

    public ResultSet first;
    public ResultSet second;

    public ConfigPair(
        String name,
        ResultSet first,
        ResultSet second,
        ConfigLoader loader
    ) {
        this.name = name;
        this.first = first;
        this.second = second;
    }
}
