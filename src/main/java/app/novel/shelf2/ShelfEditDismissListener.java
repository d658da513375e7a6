/*
 * On dismiss it calls dismiss on the same dialog again. The activity passed to the constructor is
 * not kept.
 */
package app.novel.shelf2;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class ShelfEditDismissListener implements DialogInterface.OnDismissListener {

    public ShelfEditDismissListener(NovelShelfEditActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
