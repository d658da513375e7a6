/*
 * Shows a paged list of MattingBean previews for one tab and opens the preview screen on a click.
 * A click raises the item's userNum, passes its id to the activity-scoped MattingListViewModel's
 * deleteMatting, and rebinds that row. It then starts MattingPreviewActivity with the view model's
 * tabs, this tab's index, a copy of the current list and the clicked position, and finally reports
 * analytics events.
 */
package ub6b8.ubd9c.ucdcc.ub488.ubdb8.mattinglist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.board.spot.R;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.model.matting.MattingTabItem;
import com.pribeza.board.v_x_b.a_x_b.matting.MattingPreviewActivity;
import com.lib.common.base.BaseApplication;

import java.util.ArrayList;

import matting.viewmodel.MattingListViewModel;
import app.tracking.events.EventReporter;
import app.common.ui.base.adapter.ViewHolder;
import lib.stats.tracker.click.ClickTracker;
import app.image.loader.ImageLoader;
import app.umeng.UmengEventBuilder;
import app.device.DeviceInfo;

public class MattingListAdapter extends PagedListAdapter<MattingBean, ViewHolder> {

    public MattingListViewModel viewModel;
    public FragmentActivity activity;
    /**
     * The index of this adapter's tab, forwarded to the preview screen.
     */
    public int tabIndex;

    public MattingListAdapter(FragmentActivity activity, int tabIndex) {
        // Items are matched and compared by id only, so a change such as userNum does not show
        // through the diff; the click handler calls notifyItemChanged itself instead.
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
        // The same instance for every adapter in the activity; its tabs value is read on each
        // click.
        viewModel = new ViewModelProvider(activity).get(MattingListViewModel.class);
        this.tabIndex = tabIndex;
    }

    /**
     * Forwards the id to the view model's deleteMatting; any effect on stored data comes from
     * there.
     */
    private void markUsed(int id) {
        viewModel.deleteMatting(id);
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_matting_list, null);
        return new ViewHolder(activity, view, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MattingBean item = getItem(position);
        ImageView imageView = (ImageView) holder.findView(R.id.img_iv);
        ImageLoader.with(BaseApplication.getInstance())
                .load(item.previewUrl)
                .into(imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                if (DeviceInfo.isRapidClick()) return;
                // Changes the bean held in the paged list in place; notifyItemChanged below
                // rebinds the row with the new value.
                item.userNum++;
                markUsed(item.id);
                notifyItemChanged(position);
                // Passed on as is, so it is null if tabs has not been set yet.
                ArrayList<MattingTabItem> tabItems = viewModel.tabs.getValue();
                // The preview gets a copy of every item loaded so far
                MattingPreviewActivity.start(activity, tabItems, tabIndex, copyToList(getCurrentList()), position);
                UmengEventBuilder.of("click_background_main_picture").addParam("picture_name", item.title).send();

                UmengEventBuilder.of("click_background").send();
                EventReporter.trackElementClick(AppSaPage.MATTING_TAB, "点击背景");
            }
        });
    }

    /**
     * Copies the elements in order, so indexes in the copy match adapter positions. If
     * placeholders are enabled, slots not yet loaded are copied as null.
     */
    private ArrayList<MattingBean> copyToList(PagedList<MattingBean> currentList) {
        ArrayList<MattingBean> list = new ArrayList<>();
        for (MattingBean mattingBean : currentList) {
            list.add(mattingBean);
        }
        return list;
    }
}
