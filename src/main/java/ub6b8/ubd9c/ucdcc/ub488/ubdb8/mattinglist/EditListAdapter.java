/*
 * Shows a paged grid of MattingBean previews for one tab and marks the selected item. The
 * selection lives in the activity-scoped MattingEditViewModel, so adapters created for the same
 * activity share it. A click posts the item to editViewModel.mattingBean and records its position
 * with setTargetSize for this tab. Every change to mattingBean makes each observing adapter rebind
 * all its rows. Items are compared by id only.
 */
package ub6b8.ubd9c.ucdcc.ub488.ubdb8.mattinglist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.board.spot.R;
import com.pribeza.board.model.matting.MattingBean;
import com.lib.common.base.BaseApplication;

import matting.viewmodel.MattingEditViewModel;
import app.common.ui.base.adapter.ViewHolder;
import lib.stats.tracker.click.ClickTracker;
import app.image.loader.ImageLoader;
import app.umeng.UmengEventBuilder;
import app.device.DeviceInfo;

public class EditListAdapter extends PagedListAdapter<MattingBean, ViewHolder> {

    public FragmentActivity activity;
    public MattingEditViewModel editViewModel;

    /**
     * Passed with the position to isTargetSize and setTargetSize, so each tab keeps its own
     * selected position.
     */
    public int tabIndex;

    public EditListAdapter(FragmentActivity activity, int tabIndex) {
        // Both callbacks compare only id, so an item whose other fields change under the same id
        // is not redrawn by the diff.
        super(new DiffUtil.ItemCallback<MattingBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull MattingBean oldItem, @NonNull MattingBean newItem) {
                return oldItem.id == newItem.id;
            }

            @Override
            public boolean areContentsTheSame(@NonNull MattingBean oldItem, @NonNull MattingBean newItem) {
                return oldItem.id == newItem.id;
            }
        });
        this.activity = activity;
        // Scoped to the activity, so every adapter built for that activity gets the same view
        // model instance.
        editViewModel = new ViewModelProvider(activity).get(MattingEditViewModel.class);
        this.tabIndex = tabIndex;
        // Uses the activity as lifecycle owner, so updates stop once it is destroyed. Any posted
        // selection, whether from this adapter or another tab's, redraws every row here.
        editViewModel.mattingBean.observe(activity, new Observer<MattingBean>() {
            @Override
            public void onChanged(MattingBean mattingBean) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        View view = View.inflate(activity, R.layout.item_matting_edit_list, null);
        return new ViewHolder(activity, view, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MattingBean item = getItem(position);
        ImageView imageView = (ImageView) holder.findView(R.id.img_iv);
        ImageView selectedIv = (ImageView) holder.findView(R.id.selected_iv);
        ImageLoader.with(BaseApplication.getInstance())
                .load(item.previewUrl)
                .into(imageView);

        // INVISIBLE rather than GONE keeps the marker's space, so cells keep their size when the
        // selection moves.
        if (editViewModel.isTargetSize(tabIndex, position)) {
            selectedIv.setVisibility(View.VISIBLE);
        } else {
            selectedIv.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                if (DeviceInfo.isRapidClick()) return;
                // Clicking the already selected item does nothing
                if (editViewModel.isTargetSize(tabIndex, position)) {
                    return;
                }
                // postValue delivers later on the main thread, so observers run after
                // setTargetSize below. The direct notifyDataSetChanged redraws this adapter at
                // once.
                editViewModel.mattingBean.postValue(item);
                editViewModel.setTargetSize(tabIndex, position);
                notifyDataSetChanged();
                // Sends an analytics event that carries the item's title.
                UmengEventBuilder.of("click_picture_editing_picture").addParam("picture_name", item.title).send();
            }
        });
    }
}
