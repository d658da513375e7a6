/*
 * Feeds MattingBean pages for one tab from MattingApi into the Paging library, keyed by page
 * number starting at 1. The initial load fetches page 1 and hands on 2 as the next key. Each later
 * load fetches params.key and advances by one until an empty page ends paging. Outcomes are
 * broadcast on the event bus, tagged with tabId: 5 when the first page has items, and 4 when a
 * load comes back empty or fails.
 */
package matting.viewmodel;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.pribeza.board.model.matting.MattingBean;

import app.network.api.MattingApi;
import app.bus.EventBusHelper;
import app.bus.EventMessage;
import app.rx.SchedulerTransformer;

public class MattingDataSource extends PageKeyedDataSource<Integer, MattingBean> {

    public int tabId;

    public MattingDataSource(int tabId) {
        this.tabId = tabId;
    }

    /**
     * Left empty, so the list only ever pages forward.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, MattingBean> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, MattingBean> callback) {
        MattingApi.getMattingBeans(tabId, params.key, MattingListViewModel.PAGE_SIZE)
                .compose(new SchedulerTransformer<>())
                .subscribe(mattingBeans -> {
                    // An empty page passes a null next key, which tells Paging nothing follows;
                    // otherwise a request for page 3 hands on key 4.
                    callback.onResult(mattingBeans, mattingBeans.size() == 0 ? null : params.key + 1);
                }, throwable -> {
                    // As for the first page: the list shows its empty state, whose reload starts again.
                    EventBusHelper.postEvent(new EventMessage(4, tabId));
                });
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, MattingBean> callback) {
        //加载初始数据
        MattingApi.getMattingBeans(tabId, 1, MattingListViewModel.PAGE_SIZE)
                .compose(new SchedulerTransformer<>())
                .subscribe(mattingBeans -> {
                    // Previous key 0 and next key 2: page 1 was just fetched, so the first
                    // loadAfter asks for page 2, and the previous key only ever reaches the empty
                    // loadBefore.
                    callback.onResult(mattingBeans, 0, 2);
                    if (mattingBeans.size() > 0) {
                        EventBusHelper.postEvent(new EventMessage(5, tabId));
                    } else {
                        EventBusHelper.postEvent(new EventMessage(4, tabId));
                    }
                }, throwable -> {
                    EventBusHelper.postEvent(new EventMessage(4, tabId));
                });
    }
}
