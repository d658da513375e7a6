/*
 * Exposes the download provider's content URI as a constant on an abstract contract that also
 * carries the standard BaseColumns column names.
 */
package app.reader.core.bridge.download;

import android.net.Uri;
import android.provider.BaseColumns;

import app.novel.core.BaseBrowserInterface;
import com.baidu.searchbox.download.component.DownloadProvider;

public abstract class ProviderContract implements BaseColumns, BaseBrowserInterface {
    /**
     * Takes the value DownloadProvider.contentUri has when this class is initialized, since it is
     * a static final field.
     */
    public static final Uri contentUri = DownloadProvider.contentUri;

    static {
        // Values are read but not used.
        Uri baseUri = DownloadProvider.baseUri;
        String nameColumn = DownloadProvider.nameColumn;
        String typeColumn = DownloadProvider.typeColumn;
    }
}
