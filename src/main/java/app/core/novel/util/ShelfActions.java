package app.core.novel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.db.download.NovelShelfGroupManager;
import app.db.download.SearchBoxDownloadDao;
import app.db.download.ShelfGroup;
import app.novel.reader.NovelUtility;
import app.novel.shelf.BookShelfManager;
import app.promo.model.BookInfo;

/**
 * What the shelf does with a group row: it lists the group's books (the gids of its gid_list that
 * are still on the shelf) under the group's name; a tap opens that book in the reader.
 */
public final class ShelfActions {
    private ShelfActions() {
    }

    /**
     * Opens the group groupId. edit asks for the group's edit state and the two animations are
     * the screen's enter and exit transitions; the list shows in a dialog, which has neither.
     */
    public static void openGroup(final Context context, String groupId, String groupName, boolean edit,
                                 int enterAnim, int exitAnim) {
        ShelfGroup group = NovelShelfGroupManager.getInstance().getGroupById(groupId);
        final List<String> gids = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (group != null && !TextUtils.isEmpty(group.gidList)) {
            for (String gid : group.gidList.split(",")) {
                BookInfo book = SearchBoxDownloadDao.getInstance().queryBook(NovelUtility.parseLongSafely(gid));
                if (book != null) {
                    gids.add(gid);
                    titles.add(book.bookName);
                }
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(groupName)
                .setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BookShelfManager.getInstance(context).startReader(context, gids.get(which), "shelf_group", 0,
                                null, null, null, null, false, null);
                    }
                })
                .show();
    }
}
