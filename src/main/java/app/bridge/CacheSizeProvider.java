/*
 * Path-info provider rooted at the SDK cache directory that reports its size by summing the sizes
 * of package items whose launch mode is not normal. Each SDK entry that has a session is visited,
 * the counted items are released as they are added, and the session is released afterwards.
 */
package app.bridge;

import android.app.Application;

import com.bytedance.miniapp.LaunchMode;
import com.tt.miniapphost.AppbrandContext;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public class CacheSizeProvider extends AbstractPathInfo {
    @Override 
    public boolean isAvailable() {
        return true;
    }

    public CacheSizeProvider() {
        // The cache root is resolved once, at construction, from the host application context.
        this.file = SdkBootstrap.INSTANCE.getCacheRoot(
            AppbrandContext.getInst().getApplicationContext());
    }

    @Override 
    public long computeSize() {
        Application app = AppbrandContext.getInst().getApplicationContext();
        Intrinsics.checkParameterIsNotNull(app, "context");
        long totalSize = 0;
        ArrayList<SdkBootstrap.SdkEntry> items = (ArrayList<SdkBootstrap.SdkEntry>) (ArrayList) SdkBootstrap.INSTANCE.getEntries(app);
        
        for (SdkBootstrap.SdkEntry item : items) {
            SdkBootstrap.Session session = item.getSession();
            if (session == null) {
                // Entries without a session are skipped and add nothing to the total.
                continue;
            }
            try {
                for (SdkBootstrap.PackageItem pkg : item.getItems()) {
                    // Only non-normal items count; for example, two such items of 100 and 50 bytes
                    // give 150.
                    if (pkg.getType() != LaunchMode.normal) {
                        totalSize += pkg.getSize();
                        pkg.release();    
                    }
                }
            } finally {
                // Releasing in finally frees the session even if reading or releasing an item
                // throws.
                session.release();
            }
        }
        
        return totalSize;
    }
}
