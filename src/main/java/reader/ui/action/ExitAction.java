package reader.ui.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.page2.ReaderPresenter;

/**
 * The main menu's back item ("exit"): closes the book and the reader while it is alive.
 */
public class ExitAction extends BaseReaderAction {
    public ExitAction(FBReader fBReader, ReaderPresenter readerPresenter) {
        super(fBReader, readerPresenter);
    }

    @Override
    public void execute(Object... objArr) {
        if (this.reader.get() != null) {
            this.reader.get().closeReader();
        }
    }
}
