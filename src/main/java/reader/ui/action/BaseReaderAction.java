/*
 * Base for reader actions: it hands the presenter to ReaderComponent and holds the FBReader only
 * through a weak reference, so subclasses check get() for null before each use.
 */
package reader.ui.action;

import java.lang.ref.WeakReference;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.page2.ReaderComponent;
import app.reader.page2.ReaderPresenter;

public abstract class BaseReaderAction extends ReaderComponent {
    public final WeakReference<FBReader> reader;

    public BaseReaderAction(FBReader fBReader, ReaderPresenter readerPresenter) {
        super(readerPresenter);
        this.reader = new WeakReference<>(fBReader);
    }
}
