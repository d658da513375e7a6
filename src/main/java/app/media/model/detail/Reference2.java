/*
 * Plain record of a name, a path and an integer version.
 */
package app.media.model.detail;

public class Reference2 {
    public String name;
    public String path;
    public int version;
}
