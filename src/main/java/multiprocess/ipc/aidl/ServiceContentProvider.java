/*
 * Provider logic kept in a plain class, with the ContentProvider it serves held in a field. query
 * with code 1 returns a ServiceCursor that carries ServiceManager's service bundle.
 * checkPermission lets code 3 through and otherwise admits only callers with this process's uid.
 * File access is refused, and applyBatch applies each operation against the held provider.
 */
package multiprocess.ipc.aidl;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import multiprocess.ipc.ServiceCursor;
import multiprocess.ipc.ServiceManager;

public class ServiceContentProvider{
    public ContentProvider provider;
    public final int flags = 0;
    public final int batchLimit = 100;

    public boolean isServiceHandlerCall(String s) {
        // Only this exact method name matches; any other string, including null, gives false.
        return "_get_service_handler".equals(s);
    }

    public boolean onCreate() {
        return false;
    }

    public Cursor query(int uid) {
        // Any code other than 1 returns null, so no cursor is produced.
        if (uid == 1) {
            return new ServiceCursor(ServiceManager.createServiceBundle());
        }
        return null;
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void checkPermission(Uri uri, int uid) {
        if (uid == 3) {
            return;
        }
        if (Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException();
        }
    }

    public ParcelFileDescriptor openFile(int uid, Uri uri, String s) throws FileNotFoundException {
        throw new FileNotFoundException("No files supported by provider at " + uri);
    }

    public AssetFileDescriptor openAssetFile(int uid, Uri uri, String s) throws FileNotFoundException {
        // openFile always throws FileNotFoundException, which propagates to the caller from here.
        openFile(uid, uri, s);
        throw new NullPointerException();
    }

    public ContentProviderResult[] applyBatch(ArrayList arrayList) throws OperationApplicationException {
        ContentProviderOperation operation;
        int length = arrayList.size();
        ContentProviderResult results[] = new ContentProviderResult[length];
        for (int i = 0; i < length; i++) {
            operation = (ContentProviderOperation) arrayList.get(i);
            // Passing the results array and index lets an operation back-reference earlier
            // results. provider must be set first, and an element that is not a
            // ContentProviderOperation throws ClassCastException.
            results[i] = operation.apply(provider, results, i);
        }
        return results;
    }

}
