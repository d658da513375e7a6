/*
 * Lets the user tick shelf books and delete them. onCreate builds the edit bar, a scrolling column
 * of Row checkboxes and a delete button, then fills the rows through refreshUi and starts the
 * enter animation. Every Row writes its tick into the one Selector set held by shelfEditView and
 * updates the delete button's count, while BottomPanel.refresh pushes the set back into the rows.
 * The delete and back-press dialogs act through listeners that call deleteSelected, clearSelection
 * or exitEditMode.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.db.download.SearchBoxDownloadDao;
import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.shelf2.BookShelfManager;
import app.novel.shelf2.EditBarAnimationListener;
import app.novel.shelf2.ShelfDeleteConfirmListener;
import app.novel.shelf2.ShelfEditDoneListener;
import app.novel.shelf2.ShelfEditDismissListener;
import app.shelf.item.ShelfAnimatable;

/**
 * Edits the bookshelf: the shelf's books as a list to tick, an edit bar on top ("done") and a bottom
 * bar whose delete button removes the ticked books from the shelf after a confirmation. The bars
 * slide in when the screen opens.
 */
public class NovelShelfEditActivity extends Activity {
    /**
     * Holds only Row children; refreshUi removes and rebuilds them all.
     */
    public LinearLayout shelfContainer;
    public View editBar;
    /**
     * Read from a dimension resource in onCreate; bottomBarHeight copies the same value.
     */
    public int editBarHeight;
    public View bottomBar;
    public int bottomBarHeight;
    public BottomPanel bottomPanel;
    /**
     * The one selection set shared by the rows, the bottom panel and the static helpers.
     */
    public ShelfEditView shelfEditView = new ShelfEditView();
    /**
     * Runs from 0 to 1. The rows report it through isRunning and cancel, and exitEditMode cancels
     * it before finishing.
     */
    public ValueAnimator enterAnimator;

    /** The gids ticked on the edit screen. */
    public static class Selector {
        /**
         * Holds book gids; being a set, ticking the same book twice keeps a single entry.
         */
        public final Set<Long> selected = new HashSet<>();

        public void clearSelection() {
            selected.clear();
        }
    }

    public static class ShelfEditView {
        public final Selector selector = new Selector();
    }

    /** The bottom bar: its delete button follows how many books are ticked. */
    public class BottomPanel {
        public final DeleteButton deleteButton;

        BottomPanel(Button button) {
            deleteButton = new DeleteButton(button);
        }

        public void refresh() {
            for (int i = 0; i < shelfContainer.getChildCount(); i++) {
                View child = shelfContainer.getChildAt(i);
                // Only Row children are updated; any other view in the container is skipped.
                if (child instanceof Row) {
                    Row row = (Row) child;
                    row.setCheckBoxSelected(shelfEditView.selector.selected.contains(row.gid));
                }
            }
        }
    }

    public class DeleteButton {
        public final Button button;

        DeleteButton(Button button) {
            this.button = button;
        }

        public void updateState() {
            // With 3 books ticked the label is formatted with 3 and the button is enabled; with 0
            // it is disabled.
            int count = shelfEditView.selector.selected.size();
            button.setText(getString(R.string.novel_shelf_edit_delete, count));
            button.setEnabled(count > 0);
        }
    }

    /** One book of the shelf, ticked or not; it fades in with the bars. */
    public class Row extends CheckBox implements ShelfAnimatable {
        public final long gid;
        public final boolean recommendBook;

        Row(Context context, NovelBookShelfItem item) {
            super(context);
            gid = item.gid;
            // Read once when the row is created; a later refreshUi builds new rows and reads it
            // again.
            recommendBook = BookShelfManager.getInstance().isRecommended(item.gid);
            setText(item.itemTitle);
            setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This listener also fires on programmatic setChecked calls from
                    // setCheckBoxSelected, which keeps the selection and the delete button in step
                    // either way.
                    if (isChecked) {
                        shelfEditView.selector.selected.add(gid);
                    } else {
                        shelfEditView.selector.selected.remove(gid);
                    }
                    bottomPanel.deleteButton.updateState();
                }
            });
        }

        @Override
        public void setProgress(float progress) {
            // Progress runs from 0 to 1 and is used directly as alpha, so the rows fade in.
            setAlpha(progress);
        }

        @Override
        public boolean isRecommendBook() {
            return recommendBook;
        }

        /** The edit row shows no new-chapters tag. */
        @Override
        public void hideNewTag() {
        }

        @Override
        public boolean isRunning() {
            return enterAnimator != null && enterAnimator.isRunning();
        }

        @Override
        public void cancel() {
            if (enterAnimator != null) {
                enterAnimator.cancel();
            }
        }

        @Override
        public void setCheckBoxSelected(boolean checked) {
            // Skips unchanged states so the check-change listener does not fire for nothing.
            if (isChecked() != checked) {
                setChecked(checked);
            }
        }

        @Override
        public boolean isCheckBoxSelected() {
            return isChecked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout top = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText(R.string.novel_shelf_edit_title);
        Button done = new Button(this);
        done.setText(R.string.novel_shelf_edit_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEdit(NovelShelfEditActivity.this);
            }
        });
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(done);
        editBar = top;

        ScrollView scroll = new ScrollView(this);
        shelfContainer = new LinearLayout(this);
        shelfContainer.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(shelfContainer);

        Button delete = new Button(this);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        bottomBar = delete;
        // bottomPanel must exist before refreshUi runs, because refreshUi calls into it.
        bottomPanel = new BottomPanel(delete);

        root.addView(editBar);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(bottomBar);
        setContentView(root);
        refreshUi();

        editBarHeight = getResources().getDimensionPixelSize(R.dimen.novel_shelf_edit_bar_height);
        bottomBarHeight = editBarHeight;
        // The update listener receives the edit bar's height to slide the bars in.
        enterAnimator = ValueAnimator.ofFloat(0f, 1f);
        enterAnimator.addUpdateListener(new EditBarAnimationListener(this, editBarHeight));
        enterAnimator.start();
    }

    /**
     * The shelf's books again (as the shelf shows them: a delete is written to the database later,
     * removeBooks takes the books off the shown list at once), with what is ticked kept where the
     * book is still there.
     */
    public void refreshUi() {
        // Prefers the list the shelf is showing, so a pending delete already appears removed. Only
        // when that list is null does it load the items through getShelfItems.
        List<NovelBookShelfItem> books = BookShelfManager.getInstance().shelfItems;
        if (books == null) {
            books = BookShelfManager.getInstance().getShelfItems(this);
        }
        Set<Long> present = new HashSet<>();
        shelfContainer.removeAllViews();
        if (books != null) {
            for (NovelBookShelfItem item : books) {
                present.add(item.gid);
                shelfContainer.addView(new Row(this, item));
            }
        }
        // Drops ticks for books that are gone; for example, a selection of {1,2} with a shelf now
        // holding {2,3} becomes {2}.
        shelfEditView.selector.selected.retainAll(present);
        bottomPanel.refresh();
        bottomPanel.deleteButton.updateState();
    }

    public void confirmDelete() {
        int count = shelfEditView.selector.selected.size();
        // With nothing ticked no dialog opens, which matches the disabled button.
        if (count == 0) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.novel_shelf_edit_delete_confirm, count))
                .setPositiveButton(R.string.novel_shelf_edit_delete_ok, new ShelfDeleteConfirmListener(this))
                .setNegativeButton(R.string.novel_shelf_edit_cancel, null)
                .setOnDismissListener(new ShelfEditDismissListener(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        // With nothing ticked, back leaves at once; otherwise a dialog asks first.
        if (shelfEditView.selector.selected.isEmpty()) {
            exitEditMode();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.novel_shelf_edit_discard)
                .setPositiveButton(R.string.novel_shelf_edit_done, new ShelfEditDoneListener(this))
                .setNegativeButton(R.string.novel_shelf_edit_cancel, null)
                .show();
    }

    public void exitEditMode() {
        // Cancels the enter animation so it does not keep updating views after finish.
        if (enterAnimator != null) {
            enterAnimator.cancel();
        }
        finish();
    }

    public static void confirmEdit(NovelShelfEditActivity activity) {
        activity.exitEditMode();
    }

    public static void clearSelection(NovelShelfEditActivity activity) {
        activity.shelfEditView.selector.clearSelection();
        // refresh unticks every row, and each untick's listener updates the delete button's count.
        activity.bottomPanel.refresh();
    }

    /** Removes the ticked books from the shelf's records (the change reported to the cloud shelf) and from the shelf shown. */
    public static void deleteSelected(NovelShelfEditActivity activity) {
        // Works on a copy, so later changes to the selection do not touch the gids being deleted.
        Set<Long> gids = new HashSet<>(activity.shelfEditView.selector.selected);
        if (gids.isEmpty()) {
            return;
        }
        SearchBoxDownloadDao.getInstance().deleteBooks(new ArrayList<>(gids), true, false);
        // Takes the books off the shown list right away, which is the list refreshUi reads first.
        BookShelfManager.getInstance().removeBooks(gids);
    }
}
