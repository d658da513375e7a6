/*
 * Holds one entry's path, numeric code and title.
 */
package app.bridge;

public class PkgEntry {
    public String path;
    public int code;
    public String title;
}
