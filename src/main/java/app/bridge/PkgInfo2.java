/*
 * Keeps package files in insertion order and also indexed by file name, and addFile updates both
 * views together.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PkgInfo2 {

    public final HashMap<String, PkgFile> fileMap = new HashMap<>();
    public final List<PkgFile> files = new ArrayList<>();

    public PkgInfo2(byte[] buf) {

    }



    @Override
    public String toString() {
        return "TTAPkgInfo{" +
                "mFile=" + files +
                '}';
    }

    public List<PkgFile> getFiles() {
        return files;
    }


    public void addFile(PkgFile file) {
        // A second file with the same name replaces the map entry but still appears again in the
        // list.
        fileMap.put(file.getFileName(), file);
        files.add(file);
    }
}
