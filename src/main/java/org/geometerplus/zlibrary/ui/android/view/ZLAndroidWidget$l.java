package org.geometerplus.zlibrary.ui.android.view;

import app.reader.model.ExtendedBookItem;

/**
 * Hears the chapter item chosen in the reader's change-source list (ReaderMenuController.listener).
 */
public interface ZLAndroidWidget$l {
    void onChapterChosen(ExtendedBookItem chapter);
}
