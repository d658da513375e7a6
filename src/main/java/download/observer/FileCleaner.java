package download.observer;

import android.content.ContentResolver;

import app.reader.core.bridge.download.ProviderContract;

/**
 * Removes download rows from the download provider by their ids; the provider deletes the files.
 */
public class FileCleaner {
    public final ContentResolver resolver;
    public final String authority;

    public FileCleaner(ContentResolver resolver, String authority) {
        this.resolver = resolver;
        this.authority = authority;
    }

    /** Returns the number of rows removed. */
    public int remove(long... ids) {
        if (ids == null || ids.length == 0) {
            return 0;
        }
        StringBuilder where = new StringBuilder("_id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        where.append(")");
        return resolver.delete(ProviderContract.contentUri, where.toString(), args);
    }
}
