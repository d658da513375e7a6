package app.searchbox.novel.shelf.data;

import android.content.Context;

/**
 * A novel component the bridge carries; it is attached to the app context when the shelf's
 * database is opened.
 */
public interface NovelComponent {
    void onAttach(Context context);
}
