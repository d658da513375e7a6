/*
 * RecyclerView adapter that shows up to three screenshot URIs, plus a trailing add slot while
 * fewer than three are held. A holder whose position equals items.size() binds as the add button;
 * every other holder shows its screenshot with a delete button. Adding and deleting both change
 * the shared items list and then send insert, remove or change notifications that keep the extra
 * slot in step. The listener hears about add taps and gets each removed URI.
 */
package app.coin.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

import app.device.AdConstants;
import app.device.DeviceInfo;
import app.device.ImageLoader;
import lib.stats.tracker.click.ClickTracker;

/*
 *  @ClassName:     ScreenshotAdapter2
 */
public class ScreenshotAdapter2 extends RecyclerView.Adapter {

    /**
     * Once the list holds this many URIs, the add slot is dropped.
     */
    public static final int MAX_COUNT = 3;

    public Context context;
    public List<String> items;

    public OnScreenshotListener listener;

    public ScreenshotAdapter2(Context context, List<String> items) {
        this.context = context;
        // A null list becomes a new empty list; a non-null list is kept as given, so edits here
        // also change the caller's list.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.to_recycler_item_screen_capture
                , parent, false);
        return new ScreenshotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScreenshotViewHolder viewHolder = (ScreenshotViewHolder) holder;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView
                .getLayoutParams();
        // Each row after the first gets a 4dp left gap; because the margin depends on position,
        // rows that shift must be rebound to update it.
        layoutParams.leftMargin = position == 0 ? 0 : AdConstants.dp2px(4.0F);
        viewHolder.itemView.setLayoutParams(layoutParams);
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the add slot while under MAX_COUNT: 0 items gives 1 row, 2 gives 3, 3
        // gives 3.
        return items.size() < MAX_COUNT ? items.size() + 1 : items.size();
    }

    /**
     * Counts screenshots only, without the add slot.
     */
    public int getSize() {
        return items.size();
    }

    public void setListener(OnScreenshotListener listener) {
        this.listener = listener;
    }

    public void addItem(String uri) {

        items.add(uri);
        notifyItemInserted(items.size() - 1);
        // Going from 2 to 3 items: the insert at index 2 pushed the add slot to index 3, which is
        // now removed.
        if(items.size() == MAX_COUNT) {
            notifyItemRemoved(items.size());
        } else if(items.size() == 1) {
            notifyItemChanged(items.size());
        }
    }


    public interface OnScreenshotListener {

        void onAddClick();

        void onDeleteClick(String uri);
    }

    public class ScreenshotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView screenshotView;
        public ImageView addView;
        public ImageView deleteView;

        public ScreenshotViewHolder(@NonNull View itemView) {
            super(itemView);
            screenshotView = itemView.findViewById(R.id.iv_screen_capture);
            addView = itemView.findViewById(R.id.iv_add);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }

        public void bind(int pos) {
            // The index equal to items.size() is the add slot and binds with a null URI.
            String uri = pos == items.size() ? null : items.get(pos);
            // Both buttons always get this listener; an invisible view takes no touches, so
            // visibility decides which one responds.
            addView.setOnClickListener(this);
            deleteView.setOnClickListener(this);

            // An empty-string URI is also shown as an add slot.
            if(TextUtils.isEmpty(uri)) {
                screenshotView.setVisibility(View.INVISIBLE);
                addView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.displayImage(screenshotView, uri);
                screenshotView.setVisibility(View.VISIBLE);
                addView.setVisibility(View.INVISIBLE);
                deleteView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            ClickTracker.trackViewClick(v);
            // The click is tracked before this check, so rapid repeat taps are still logged but
            // ignored.
            if(DeviceInfo.isRapidClick()) {
                return;
            }
            if(listener == null) {
                return;
            }
            int id = v.getId();
            if(R.id.iv_add == id) {
                listener.onAddClick();
            } else if(R.id.iv_delete == id) {

                // Rejects NO_POSITION (-1) during layout changes, and the add slot, whose position
                // equals items.size().
                int curPos = getAdapterPosition();
                if(curPos < 0 || curPos >= items.size()) {
                    return;
                }
                String uri = items.remove(curPos);
                notifyItemRemoved(curPos);
                // Dropping from 3 to 2 brings back the add slot at index 2.
                if(items.size() == MAX_COUNT - 1) {
                    notifyItemInserted(items.size());
                }
                if(items.isEmpty()) {
                    // Rebinds the add slot, now at index 0, so that it loses the 4dp margin.
                    notifyItemChanged(0);
                }

                // The listener is told after the list and the notifications are already updated.
                listener.onDeleteClick(uri);
            }
        }
    }
}
