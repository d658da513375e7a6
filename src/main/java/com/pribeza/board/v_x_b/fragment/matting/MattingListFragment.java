/*
 * Shows one category of matting items as a paged two-column grid. initView reads the category from
 * the arguments, fetches the activity-scoped MattingListViewModel and observes its paged list for
 * that category, passing each list to MattingListAdapter. Bus events carrying the same category
 * drive the loading view's empty and hidden states, while its reload action invalidates the data
 * source behind the current list.
 */
package com.pribeza.board.v_x_b.fragment.matting;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.v_x_b.widget.LoadingView;

import org.greenrobot.eventbus.Subscribe;

import app.bus.EventBusHelper;
import app.bus.EventMessage;
import app.ui.base.BaseFragment;
import ub6b8.ubd9c.ucdcc.ub488.ubdb8.mattinglist.MattingListAdapter;
import matting.viewmodel.MattingListViewModel;

public class MattingListFragment extends BaseFragment {

    /**
     * Key shared by newInstance, which writes the category, and initView, which reads it.
     */
    public static final String ARGS_CATEGORY = "ARGS_CATEGORY";

    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    @BindView(R.id.loading_view)
    public LoadingView mLoadingView;

    public int category;
    public MattingListAdapter adapter;
    public MattingListViewModel viewModel;
    public LiveData<PagedList<MattingBean>> pagedData;

    /**
     * Lets the anonymous reload listener reach the adapter field.
     */
    public static MattingListAdapter getAdapter(MattingListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Use this factory so the category arrives through the arguments Bundle that initView reads
     * without a null check.
     */
    public static MattingListFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt(ARGS_CATEGORY, category);
        MattingListFragment fragment = new MattingListFragment();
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
        // Balances the register in initView, so events stop reaching this fragment after its view
        // is gone.
        EventBusHelper.unregister(this);
    }

    /**
     * 加载数据
     */
    @Subscribe
    public void onLoadData(EventMessage<Integer> msg) {
        // Other category fragments get the same events, so the data must match this category; code
        // 4 shows the empty state, code 5 hides the loading view.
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
        // Activity scope means all fragments in the activity share this view model and request
        // their own category from it.
        viewModel = new ViewModelProvider(requireActivity()).get(MattingListViewModel.class);
        // Two items per row.
        mRvContent.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        adapter = new MattingListAdapter(requireActivity(), category);
        mRvContent.setAdapter(adapter);
        // Remains until a code 4 or 5 event for this category; the observer below never touches
        // the loading view.
        mLoadingView.showLoadingState();
        pagedData = viewModel.getPagedList(category);
        pagedData.observe(this, list -> adapter.submitList(list));
        mLoadingView.setOnReloadListener(new LoadingView.OnReloadListener() {
            @Override
            public void onReload() {
                // Skipped while no list has been submitted; otherwise the data source is
                // invalidated so paging reloads, and the observer submits any new list.
                if (getAdapter(MattingListFragment.this).getCurrentList() != null) {
                    getAdapter(MattingListFragment.this).getCurrentList().getDataSource().invalidate();
                }
            }
        });
    }
}
