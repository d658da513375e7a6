/*
 * ContentProvider that forwards delete, getType, insert, openFile, query and update to a
 * DownloadProvider built on first use instead of in onCreate.
 */
package com.baidu.searchbox.download.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public class DownloadProviderProxy extends ContentProvider {

    /**
     * volatile makes the double-checked locking in getProvider publish a fully constructed
     * provider to other threads.
     */
    public volatile DownloadProvider provider;

    /**
     * The lock is taken only while the field is null, and the null check is repeated inside it so
     * concurrent first calls create one instance.
     */
    public DownloadProvider getProvider() {
        if (provider == null) {
            synchronized (DownloadProviderProxy.class) {
                if (provider == null) {
                    provider = new DownloadProvider(this.getContext());
                }
            }
        }
        return provider;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        return getProvider().delete(uri, where, whereArgs);
    }

    @Override
    public String getType(Uri uri) {
        return getProvider().getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return getProvider().insert(uri, values);
    }

    @Override
    public boolean onCreate() {
        // Returns true without building the provider, leaving its construction to the first
        // forwarded call.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        return getProvider().openFile(uri, mode);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return getProvider().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String where,
                      String[] whereArgs) {
        return getProvider().update(uri, values, where, whereArgs);
    }

}
