package app.bridge;

import android.util.SparseArray;

/**
 * The debugger's view of the program's pages: the data each page (by its web view id) last had.
 */
public class PkgRepository {

    private final SparseArray<PkgEntry> entries = new SparseArray<>();

    public synchronized PkgEntry getEntry(int code) {
        return entries.get(code);
    }

    public synchronized void addEntry(PkgEntry entry) {
        entries.put(entry.code, entry);
    }
}
