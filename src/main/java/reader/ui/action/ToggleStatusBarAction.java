package reader.ui.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.page2.ReaderPresenter;

public class ToggleStatusBarAction extends BaseReaderAction {
    public ToggleStatusBarAction(FBReader fBReader, ReaderPresenter readerPresenter) {
        super(fBReader, readerPresenter);
    }

    @Override
    public void execute(Object... objArr) {
        // Runs hideMenu() only while the reader is still alive and isMenuShowing() holds; otherwise it does
        // nothing.
        if (this.reader != null && this.reader.get() != null && this.reader.get().isMenuShowing()) {
            this.reader.get().hideMenu();
        }
    }
}
