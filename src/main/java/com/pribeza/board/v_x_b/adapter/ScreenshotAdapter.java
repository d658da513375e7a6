/*
 * Shows up to three screenshot paths in a RecyclerView, followed by an add slot while fewer than
 * three are held. The screenshots list is the shared state: bind reads it by position, the delete
 * click removes from it, and addScreenshot appends to it. Each change is followed by notify calls
 * that keep the rows RecyclerView knows about in step with getItemCount. Clicks are tracked, then
 * pass the AdListener gate before reaching the ScreenshotListener, which hears of add requests and
 * of each deleted path.
 */
package com.pribeza.board.v_x_b.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribeza.board.R;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.core.base.util.AdListener;
import app.screen.ScreenUtils2;
import lib.stats.tracker.click.ClickTracker;

public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.ScreenshotHolder> {
    public Context context;
    public List<String> screenshots;
    public ScreenshotListener listener;

    public static final int MAX_SCREENSHOTS = 3;

    public ScreenshotAdapter(Context context, List<String> screenshots) {
        this.context = context;
        // A null list is replaced by an empty list owned by the adapter; a non-null list is kept
        // by reference, so it is mutated in place by delete and add.
        this.screenshots = screenshots == null ? new ArrayList<>() : screenshots;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add button while below the limit
        if (screenshots.size() < MAX_SCREENSHOTS) {
            // For example, two paths give three rows, with the add slot at position 2; an empty
            // list gives a single add row at position 0.
            return screenshots.size() + 1;
        }

        return screenshots.size();
    }

    @NonNull
    @Override
    public ScreenshotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_screenshot, parent, false);
        return new ScreenshotHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenshotHolder holder, int position) {
        ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Only the first row has no left margin, and each later row gets 4 dp of spacing; the cast
        // requires the parent to supply MarginLayoutParams.
        lParams.leftMargin = position == 0 ? 0 : ScreenUtils2.dp2px(4.0F);
        holder.itemView.setLayoutParams(lParams);

        holder.bind(position);
    }

    public class ScreenshotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_screenshot)
        public ImageView ivScreenshot;
        @BindView(R.id.iv_add)
        public ImageView ivAdd;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        public ScreenshotHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            ClickTracker.onClick(v);
            // The click is tracked even when this gate refuses it.
            if (!AdListener.getInstance().canClick()) {
                return;
            }

            if (listener == null) {
                return;
            }

            int id = v.getId();
            if (R.id.iv_add == id) {
                listener.onAddClick();
            }
            else if (R.id.iv_delete == id) {
                // getAdapterPosition returns -1 while a change is pending, and the add slot's
                // position equals the list size; both fail this check.
                int position = getAdapterPosition();
                if (position < 0 || position >= screenshots.size()) {
                    return;
                }

                String path = screenshots.remove(position);
                notifyItemRemoved(position);
                // Going from 3 to 2 paths makes getItemCount add the add slot back, at index 2, so
                // that row is announced as inserted.
                if (screenshots.size() == MAX_SCREENSHOTS - 1) {
                    notifyItemInserted(screenshots.size());
                }

                // Going from 1 to 0 moves the add slot from index 1 to 0; rebinding it resets its
                // left margin to the zero used by the first row.
                if (screenshots.isEmpty()) {
                    notifyItemChanged(0);
                }

                // The listener is told after the list and the notifications are already updated.
                listener.onDeleteClick(path);
            }
        }

        public void bind(int position) {
            // The position equal to the list size is the add slot and gets a null path;
            // TextUtils.isEmpty also sends an empty stored path to the add branch.
            String path = position == screenshots.size() ? null : screenshots.get(position);
            ivAdd.setOnClickListener(this);
            ivDelete.setOnClickListener(this);

            if (TextUtils.isEmpty(path)) {
                ivScreenshot.setVisibility(View.INVISIBLE);
                ivAdd.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.INVISIBLE);
            }
            else {
                ImageLoader.getInstance().load(context, path, null, ivScreenshot);

                ivScreenshot.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.INVISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getScreenshotCount() {
        return screenshots.size();
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    /**
     * No limit check is made here, so callers add only while getScreenshotCount is below
     * MAX_SCREENSHOTS.
     */
    public void addScreenshot(String path) {
        screenshots.add(path);
        notifyItemInserted(screenshots.size() - 1);

        // Reaching 3 puts the new path at index 2 and pushes the add slot to index 3, which
        // getItemCount no longer counts, so that row is removed.
        if (screenshots.size() == MAX_SCREENSHOTS) {
            notifyItemRemoved(screenshots.size());
        } else if (screenshots.size() == 1) {
            notifyItemChanged(screenshots.size());
        }
    }

    public interface ScreenshotListener {
        void onAddClick();

        void onDeleteClick(String path);
    }
}
