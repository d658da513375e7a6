/*
 * Plain holder of a target's name, path and version strings.
 */
package app.info.callback;

public class AdReport {
    public String targetName;
    public String targetPath;
    public String targetVersion;
}
