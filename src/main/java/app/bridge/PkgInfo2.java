package app.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PkgInfo2 {

    public final HashMap<String, PkgFile2> fileMap = new HashMap<>();
    public final List<PkgFile2> files = new ArrayList<>();

    public PkgInfo2(byte[] buf) {

    }



    /**
     * Lists the files only; fileMap is not printed.
     */
    @Override
    public String toString() {
        return "TTAPkgInfo{" +
                "mFile=" + files +
                '}';
    }

    public List<PkgFile2> getFiles() {
        return files;
    }


    /**
     * A duplicate key replaces the map entry, but the list keeps both files.
     */
    public void addFile(PkgFile2 file) {
        fileMap.put(file.getKey(), file);
        files.add(file);
    }
}
