/*
 * Builds the parts of one shelf book row and fills them from the NovelBookShelfItem held in data,
 * while subclasses arrange the parts in buildLayout. showData copies the item's texts, cover, new
 * tag, progress and check state into the views. Download state reaches the row through setProgress
 * and updateState, which both set the bar's visibility, and through the ShelfAnimatable calls
 * isRunning and cancel. Taps and long presses on the bar go to the item's listener with the book's
 * gid.
 */
package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.discovery.ui.shelf.ShelfItem;
import app.novel.shelf2.BookShelfManager;
import app.shelf.item.ShelfAnimatable;

/**
 * A book on the shelf: cover, title, subtitle, state line (reading or download state), update line,
 * download progress, the new-chapters tag and, in edit mode, a check box. While the book downloads,
 * tapping the progress pauses or resumes it and a long press on it cancels it (through the item's
 * ProgressListener). The list and grid views lay these parts out.
 */
public abstract class AbsNovelBookShelfItemView extends NovelBaseShelfItemView implements ShelfAnimatable {
    public NovelContainerImageView cover;
    public TextView title;
    public TextView subTitle;
    public TextView state;
    public TextView updateInfo;
    public TextView newTag;
    public ProgressBar progressBar;
    public CheckBox checkBox;
    /**
     * Set once in setData from BookShelfManager, not recomputed in showData.
     */
    public boolean recommendBook;
    /**
     * True only while progress is strictly between 0 and 100; cancel clears it.
     */
    public boolean running;

    public AbsNovelBookShelfItemView(Context context) {
        super(context);
        cover = new NovelContainerImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        title = new TextView(context);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        subTitle = new TextView(context);
        subTitle.setMaxLines(1);
        state = new TextView(context);
        updateInfo = new TextView(context);
        newTag = new TextView(context);
        newTag.setText("NEW");
        newTag.setVisibility(GONE);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is a percentage, and setProgress truncates it, so 42.7 shows as 42.
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        progressBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at tap time, so a recycled row acts on the book bound now.
                NovelBookShelfItem item = getBookItem();
                if (item != null && item.listener != null) {
                    item.listener.onDownloadClick(item.gid);
                }
            }
        });
        progressBar.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NovelBookShelfItem item = getBookItem();
                if (item == null || item.listener == null) {
                    // With no item or listener, the long press is reported as not handled.
                    return false;
                }
                item.listener.onCancelClick(item.gid);
                return true;
            }
        });
        checkBox = new CheckBox(context);
        // Not clickable; its state is set only from code through showData and setCheckBoxSelected.
        checkBox.setClickable(false);
        checkBox.setVisibility(GONE);
        // Runs after every part above exists, but before a subclass's own field initialisers run.
        buildLayout(context);
    }

    /** Places the parts built above into this view. */
    public abstract void buildLayout(Context context);

    public NovelBookShelfItem getBookItem() {
        return data instanceof NovelBookShelfItem ? (NovelBookShelfItem) data : null;
    }

    public long getGid() {
        NovelBookShelfItem item = getBookItem();
        // -1 when the row holds no book item.
        return item != null ? item.gid : -1L;
    }

    @Override
    public void setData(ShelfItem item) {
        super.setData(item);
        // Any other item type counts as not recommended.
        recommendBook = item instanceof NovelBookShelfItem
                && BookShelfManager.getInstance().isRecommended(((NovelBookShelfItem) item).gid);
    }

    @Override
    public void clearView() {
        title.setText(null);
        subTitle.setText(null);
        state.setText(null);
        updateInfo.setText(null);
        cover.setImageDrawable(null);
        progressBar.setVisibility(GONE);
        newTag.setVisibility(GONE);
    }

    @Override
    public void showData() {
        NovelBookShelfItem item = getBookItem();
        if (item == null) {
            return;
        }
        title.setText(item.itemTitle);
        // A null or empty subtitle falls back to the author.
        subTitle.setText(!TextUtils.isEmpty(item.itemSubTitle) ? item.itemSubTitle : item.author);
        state.setText(item.itemState);
        updateInfo.setText(item.itemUpdateInfo);
        // With no cover URL the previous image stays; only clearView empties it.
        if (!TextUtils.isEmpty(item.coverUrl)) {
            cover.setImageURI(item.coverUrl);
        }
        // The tag stays hidden in edit mode even while the item still needs floating.
        newTag.setVisibility(item.needFloat && !inEditState ? VISIBLE : GONE);
        setProgress(item.downloadProgress);
        // This overrides the visibility setProgress just set, so progress 0 on a downloading item
        // still shows the bar.
        progressBar.setVisibility(item.downloading ? VISIBLE : GONE);
        checkBox.setVisibility(showCheckBox ? VISIBLE : GONE);
        checkBox.setChecked(item.selected);
    }

    /** Shows the download state: status is the item's download status, stage the download's stage. */
    public void updateState(int status, int stage) {
        NovelBookShelfItem item = getBookItem();
        if (item != null) {
            item.downloadStatus = status;
            // Stages 1 to 3 count as downloading; any other stage, such as 4, hides the bar and
            // marks the item not downloading.
            item.downloading = stage >= 1 && stage <= 3;
        }
        progressBar.setVisibility(stage >= 1 && stage <= 3 ? VISIBLE : GONE);
    }

    /** Redraws the row from its item, as after a bind. */
    public void refreshView() {
        showData();
    }

    public void setItemState(String text) {
        state.setText(text);
    }

    public void setItemUpdateInfo(String text) {
        updateInfo.setText(text);
    }

    @Override
    public void setProgress(float progress) {
        progressBar.setProgress((int) progress);
        // Progress 0, 100 or anything outside that range hides the bar, and 50 shows it.
        running = progress > 0 && progress < 100;
        progressBar.setVisibility(running ? VISIBLE : GONE);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void cancel() {
        running = false;
        progressBar.setVisibility(GONE);
    }

    @Override
    public void setCheckBoxSelected(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public boolean isCheckBoxSelected() {
        return checkBox.isChecked();
    }

    @Override
    public boolean isRecommendBook() {
        return recommendBook;
    }

    @Override
    public void hideNewTag() {
        NovelBookShelfItem item = getBookItem();
        if (item != null) {
            // Clearing the item's flag as well keeps the tag hidden on a later showData.
            item.needFloat = false;
        }
        newTag.setVisibility(GONE);
    }

    /** A vertical column of the given views. */
    public LinearLayout column(Context context, View... views) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (View v : views) {
            column.addView(v);
        }
        return column;
    }
}
