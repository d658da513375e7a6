package app.reader.core.bridge.download;

import android.net.Uri;
import android.provider.BaseColumns;

import app.novel.core.BaseBrowserInterface;
import app.reader.core.download.provider.FontManager;

public abstract class ProviderContract implements BaseColumns, BaseBrowserInterface {
    /**
     * Read once when the class is initialised, so it reflects the value at that moment.
     */
    public static final Uri contentUri = FontManager.DownloadProvider.contentUri;

    static {
        // Values are read but not used.
        Uri baseUri = FontManager.DownloadProvider.baseUri;
        String nameColumn = FontManager.DownloadProvider.nameColumn;
        String typeColumn = FontManager.DownloadProvider.typeColumn;
    }
}
