package app.reader.core.api;

import com.baidu.searchbox.reader.view.ReaderMenu;

/**
 * Host callbacks of the reader; the most recently created instance is kept in {@link #mInstance}.
 */
public abstract class ReaderHost {

    public ReaderHost() {
        // Each new host replaces the shared mInstance; nothing in this class clears it.
        mInstance = this;
    }

    public abstract void finishActivity();

    public abstract void enableOfflineBtn();

    public abstract int getBrightnessLevel();

    public abstract void showChangeSrcView();

    public abstract void updateReaderMenu(ReaderMenu menu);

    public static ReaderHost mInstance;
}
