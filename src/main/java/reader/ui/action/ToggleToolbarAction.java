package reader.ui.action;

import com.baidu.searchbox.reader.view.PageToast;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.page2.ReaderPresenter;

public class ToggleToolbarAction extends BaseReaderAction {
    public ToggleToolbarAction(FBReader fBReader, ReaderPresenter readerPresenter) {
        super(fBReader, readerPresenter);
    }

    @Override
    public void execute(Object... objArr) {
        if (this.reader != null && this.reader.get() != null && this.reader.get().isReadingShown()) {
            // The page toast is hidden before openMainMenu(), and only while the reader is alive and isReadingShown()
            // holds.
            PageToast.hide();
            this.reader.get().openMainMenu();
        }
    }
}
