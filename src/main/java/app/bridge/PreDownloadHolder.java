package app.bridge;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\0 \t2\u00020\u0001:\u0001\tB\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\n",
        d2 = {"Lcom/bytedance/bdp/appbase/pkg/predownload/PkgPreDownloadHolder;", "", "()V", "pkgPreDownloadManager", "Lcom/bytedance/bdp/appbase/pkg/predownload/IPkgPreDownloadManager;", "getPkgPreDownloadManager", "()Lcom/bytedance/bdp/appbase/pkg/predownload/IPkgPreDownloadManager;", "setPkgPreDownloadManager", "(Lcom/bytedance/bdp/appbase/pkg/predownload/IPkgPreDownloadManager;)V", "Companion", "bdp-appbase_baseRelease"},
        mv = {1, 1, 16}
)
public final class PreDownloadHolder {
    @NotNull
    public static final PreDownloadHolder instance = new PreDownloadHolder();
    public static final PreDownloadHolder.Companion Companion = new PreDownloadHolder.Companion(null);

    public static final PreDownloadHolder getInstance() {
        return instance;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
