/*
 * Shows the FAQ questions as a flat list of padded text rows, one title per question. setItems
 * replaces the rows and redraws them. Each holder reports taps to the shared listener with the
 * row's position at the time of the tap.
 */
package com.tt.miniapp.feedback.entrance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.feedback.entrance.vo.FAQItemVO;

import java.util.ArrayList;
import java.util.List;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * The rows of the FAQ list, one question title each; a tap hands the row's position to the
 * listener.
 */
public class FAQListAdapter extends RecyclerView.Adapter<FAQListAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final List<FAQItemVO> items = new ArrayList<>();
    public final OnItemClickListener listener;

    public FAQListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The rows are copied into the adapter's own list, so later changes to the passed list do not
     * show until setItems is called again.
     */
    public void setItems(List<FAQItemVO> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 16dp to pixels: at density 2.0 each side gets 32 px; the cast truncates, so
        // density 1.33 gives 21 px.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.title.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ItemHolder(TextView view) {
            super(view);
            title = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickTracker.trackClick(v);
                    if (listener != null) {
                        // The position is read at tap time, so it follows the row's current place;
                        // it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
