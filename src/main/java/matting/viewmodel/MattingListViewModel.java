/*
 * Supplies the matting screen with its category tabs and the items in each tab. loadTabs fetches
 * the tabs into tabs and posts null on failure. getPagedList builds a paged stream per tab from
 * MattingDataSourceFactory using PAGE_SIZE. loadMattings is a separate, unpaged fetch into
 * mattings, guarded by the loading flag.
 */
package matting.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.model.matting.MattingTabItem;

import java.util.ArrayList;

import app.network.api.MattingApi;
import app.rx.SchedulerTransformer;

import io.reactivex.schedulers.Schedulers;

public class MattingListViewModel extends AndroidViewModel {

    /**
     * Also used by MattingDataSource as the item count it requests for every page.
     */
    public static final int PAGE_SIZE = 20;

    public MutableLiveData<ArrayList<MattingTabItem>> tabs = new MutableLiveData<>(); //所有分类信息

    public MutableLiveData<ArrayList<MattingBean>> mattings = new MutableLiveData<>(); //当前分类下的抠图

    public boolean loading = false;

    public MattingListViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadTabs() {
        MattingApi.getMattingTabs()
                .compose(new SchedulerTransformer<>())
                .subscribe(mattingTabItems -> {
                    tabs.setValue(mattingTabItems);
                }, throwable -> {
                    tabs.postValue(null);
                });
    }

    /**
     * Each call builds a new LiveData with its own data-source chain, so a caller should keep the
     * returned instance for a tab. With placeholders off, the list grows only as pages arrive.
     */
    public LiveData<PagedList<MattingBean>> getPagedList(int tabId) {
        return new LivePagedListBuilder<>(
                new MattingDataSourceFactory(tabId),
                new PagedList.Config.Builder()
                        .setPageSize(PAGE_SIZE).setEnablePlaceholders(false)
                        .build()).build();
    }

    /**
     * Only sends the record call on the io scheduler, ignoring both its result and any error; no
     * state here changes.
     */
    public void deleteMatting(int categoryId) {
        MattingApi.recordUserNum(categoryId).subscribeOn(Schedulers.io()).subscribe(s -> {
        }, throwable -> {
        });
    }

    public void loadMattings(int tabId, int page, int count) {
        // A call made while a request is in flight returns without queuing, so its page and count
        // are dropped.
        if (loading) {
            return;
        }
        loading = true;
        MattingApi.getMattingBeans(tabId, page, count)
                .compose(new SchedulerTransformer<>())
                .subscribe(mattingBeans -> {
                    mattings.setValue(mattingBeans);
                    // The flag is cleared in both branches, so a failure does not block later
                    // loads; on failure, mattings keeps its previous value.
                    loading = false;
                }, throwable -> {
                    loading = false;
                });
    }
}
