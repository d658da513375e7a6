/*
 * Registers DownloadProviderProxy under DownloadProvider's authority and exercises one download
 * row through the content resolver. The row is inserted for a small file, updated to status 200
 * with a byte count, and read back. It is then removed through ResolverHolder, which must also
 * delete the file and leave the table empty.
 */
package com.baidu.searchbox.download.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reader.core.bridge.download.ProviderContract;
import app.reader.core.bridge.download.ResolverHolder;

@RunWith(RobolectricTestRunner.class)
public class DownloadProviderProxyTest {

    @Test
    public void downloadIsStoredMovesToDoneAndIsRemovedWithItsFile() throws Exception {
        // Registration comes first, because otherwise resolver calls on
        // ProviderContract.contentUri would reach no provider and insert would return null.
        Robolectric.setupContentProvider(DownloadProviderProxy.class, DownloadProvider.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        File file = new File(context.getFilesDir(), "book.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("chapter".getBytes("UTF-8"));
        }
        ContentValues values = new ContentValues();
        values.put("title", "book.txt");
        values.put("mimetype", "text/plain");
        // _data records the file's path, which is how removal later finds the file to delete.
        values.put("_data", file.getPath());
        values.put("status", 190);
        Uri row = resolver.insert(ProviderContract.contentUri, values);
        assertNotNull(row);
        long id = ContentUris.parseId(row);

        ContentValues done = new ContentValues();
        done.put("status", 200);
        done.put("current_bytes", 7);
        // The update goes through the row's own URI with no selection, so exactly one row changes.
        assertEquals(1, resolver.update(row, done, null, null));
        try (Cursor c = resolver.query(ProviderContract.contentUri, new String[]{"status", "current_bytes", "lastmod"},
                "_id = ?", new String[]{String.valueOf(id)}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(200, c.getInt(0));
            assertEquals(7, c.getInt(1));
            // The test never sets lastmod, so a positive value shows the provider stamps it on
            // update.
            assertTrue(c.getLong(2) > 0);
        }

        // SearchBoxDownloadDao removes downloads through the holder's file cleaner.
        ResolverHolder holder = new ResolverHolder(resolver, context.getPackageName());
        // Removal by id reports one row removed. It also deletes the file at the row's _data path
        // and empties the table.
        assertEquals(1, holder.resolverHolder.remove(id));
        assertFalse(file.exists());
        try (Cursor c = resolver.query(ProviderContract.contentUri, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
