/*
 * Main-thread task that replaces everything in a RecommendViewHolder's frame with one given view,
 * which must have no parent when it runs.
 */
package reader.viewholder;

import android.view.View;
import android.view.ViewGroup;

public class ViewSwapTask implements Runnable {
    public final RecommendViewHolder owner;
    public final View view;

    public ViewSwapTask(RecommendViewHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        ((ViewGroup) owner.itemView).removeAllViews();
        ((ViewGroup) owner.itemView).addView(view);
    }
}
