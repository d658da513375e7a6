/*
 * Stores the current style index plus one as now_text_size_sp in the sp_novel preferences, gives a
 * closed current page an entry count of 2, then saves the session and reapplies the layout.
 */
package app.reader.page2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.reader.style.StyleManager;
import app.reader.page.ChapterPageState;
import app.reader.menu2.ReaderHelper;

public class TextSizeAction extends ReaderComponent {
    public TextSizeAction(ReaderPresenter controller, int arg2) {
        super(controller);
    }

    @Override
    public void execute(Object ... args) {
        // Example: style index 2 is stored as 3.
        int size = StyleManager.getInstance().getCurrentStyleIndex() + 1;
        Activity reader = ReaderHelper.getFBReader();
        if (reader != null) {
            SharedPreferences prefs = reader.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("now_text_size_sp", size);
            // apply writes to disk in the background, so the stored value may land after the
            // layout below.
            editor.apply();
        }

        ChapterPageState page = ReaderHelper.getCurrentPage();
        if (page != null && page.closed) {
            page.entryCount = 2;
        }
        // The session is saved before the layout is reapplied with the new size.
        controller.primarySession.save();
        controller.applyLayout();
    }
}
