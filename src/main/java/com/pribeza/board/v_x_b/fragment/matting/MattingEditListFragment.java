/*
 * Shows one category of matting items as a single horizontal, paged row laid out by
 * CenterLayoutManager. initView reads the category from the arguments, gets the activity-scoped
 * MattingListViewModel and observes its paged list for that category, handing each new list to
 * EditListAdapter. Event bus messages for the same category switch the loading view to empty or
 * hidden. The loading view's reload action invalidates the current list's data source.
 */
package com.pribeza.board.v_x_b.fragment.matting;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.v_x_b.widget.CenterLayoutManager;
import com.pribeza.board.v_x_b.widget.LoadingView;

import org.greenrobot.eventbus.Subscribe;

import app.bus.EventBusHelper;
import app.bus.EventMessage;
import app.ui.base.BaseFragment;
import ub6b8.ubd9c.ucdcc.ub488.ubdb8.mattinglist.EditListAdapter;
import matting.viewmodel.MattingListViewModel;

public class MattingEditListFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the category and initView reads it back.
     */
    public static final String ARGS_CATEGORY = "ARGS_CATEGORY";
    public CenterLayoutManager layoutManager;

    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    @BindView(R.id.loading_view)
    public LoadingView mLoadingView;

    public int category;
    public EditListAdapter adapter;
    public MattingListViewModel viewModel;
    public LiveData<PagedList<MattingBean>> pagedData;

    /**
     * Static accessor for the adapter; the anonymous reload listener in initView reaches the
     * adapter through it.
     */
    public static EditListAdapter getAdapter(MattingEditListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Create the fragment through this factory so the category sits in the arguments Bundle;
     * initView reads getArguments() without a null check.
     */
    public static MattingEditListFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt(ARGS_CATEGORY, category);
        MattingEditListFragment fragment = new MattingEditListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_matting_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView so the bus stops delivering to this fragment
        // once its view is destroyed.
        EventBusHelper.unregister(this);
    }

    /**
     * 加载数据
     */
    @Subscribe
    public void onLoadData(EventMessage<Integer> msg) {
        // Several category fragments can listen at once, so only messages whose data equals this
        // category are handled; code 4 shows the empty state, code 5 hides the loading view, and
        // any other code is ignored.
        if (msg.getData() == category) {
            if (msg.getCode() == 4) {
                mLoadingView.showEmptyState();
            } else if (msg.getCode() == 5) {
                mLoadingView.hide();
            }
        }
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        EventBusHelper.register(this);
        category = getArguments().getInt(ARGS_CATEGORY);
        // Scoped to the activity, so every fragment in that activity shares one view model
        // instance and asks it for its own category.
        viewModel = new ViewModelProvider(requireActivity()).get(MattingListViewModel.class);
        layoutManager = new CenterLayoutManager(requireContext());
        layoutManager.setOrientation(CenterLayoutManager.HORIZONTAL);
        mRvContent.setLayoutManager(layoutManager);
        adapter = new EditListAdapter(requireActivity(), category);
        mRvContent.setAdapter(adapter);
        // The loading state stays up until an event with code 4 or 5 for this category arrives;
        // submitting a list does not change it.
        mLoadingView.showLoadingState();
        pagedData = viewModel.getPagedList(category);
        pagedData.observe(this, list -> adapter.submitList(list));
        mLoadingView.setOnReloadListener(new LoadingView.OnReloadListener() {
            @Override
            public void onReload() {
                // The current list is null until the first list is submitted; invalidating its
                // data source asks paging to reload, and a new list reaches the adapter through
                // the observer above.
                if (getAdapter(MattingEditListFragment.this).getCurrentList() != null) {
                    getAdapter(MattingEditListFragment.this).getCurrentList().getDataSource().invalidate();
                }
            }
        });
    }
}
