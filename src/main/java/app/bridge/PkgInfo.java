/*
 * Index of package file entries, kept both in insertion order and by file name. Lookups accept
 * paths with a leading "./" or "/" and strip it before the map lookup.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class PkgInfo {
    public final HashMap<String, PkgFile> entriesByPath = new HashMap<>();
    public final List<PkgFile> entries = new ArrayList<>();

    /**
     * The byte array argument is ignored; entries arrive only through addEntry.
     */
    public PkgInfo(byte[] paramArrayOfbyte) {
    }

    @Override
    public String toString() {
        return "TTAPkgInfo{mFile=" + this.entries + "}";
    }

    public List<PkgFile> getEntries() {
        return this.entries;
    }

    public Collection<String> getPaths() {
        return this.entriesByPath.keySet();
    }

    /**
     * For example, "./app.js" and "/app.js" both look up "app.js", and only one leading prefix is
     * stripped.
     */
    public PkgFile getEntry(String paramString) {
        String str = paramString;
        int i;
        if (str.startsWith("./")) {
            i = 2;
        } else if (str.startsWith("/")) {
            i = 1;
        } else {
            return this.entriesByPath.get(str);
        }
        return this.entriesByPath.get(str.substring(i));
    }

    /**
     * A duplicate file name replaces the map entry, but the list keeps both objects.
     */
    public void addEntry(PkgFile paramPkgFile) {
        this.entriesByPath.put(paramPkgFile.getFileName(), paramPkgFile);
        this.entries.add(paramPkgFile);
    }
}
