/*
 * Backs a hot-recommendation list and search suggestions. loadRecommendations first replays the
 * static cachedItems into itemsLiveData, then configures and fires a NativeCPUManager request. The
 * listener built in the constructor posts the loaded list and replaces the cache with it.
 * loadSuggestions runs SearchService.search on the io scheduler and converts the raw list with
 * SearchSuggestion.from on the main thread. It then posts the result to suggestionLiveData and
 * only logs failures.
 */
package app.board.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.pribeza.board.model.search.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

import app.ad.feed.BaseCpuAdListener;
import app.ad.feed.FeedUtils;
import app.network.api.SearchService;
import app.device.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 热门推荐和搜索
 */
public class RecommendViewModel extends AndroidViewModel {

    public MutableLiveData<SearchSuggestion> suggestionLiveData = new MutableLiveData<>();
    public MutableLiveData<List<IBasicCPUData>> itemsLiveData = new MutableLiveData<>();
    public NativeCPUManager cpuManager;

    /**
     * Because the list is static, items loaded by one instance are shown at once by the next
     * instance, before its own request returns.
     */
    public static List<IBasicCPUData> cachedItems = new ArrayList<>();

    public RecommendViewModel(@NonNull Application application) {
        super(application);
        cpuManager = new NativeCPUManager(getApplication(), "YOUR_BAIDU_CPU_APP_ID", new BaseCpuAdListener() {
            @Override
            public void onDisLikeAdClick(int i, String s) {

            }

            @Override
            public void onAdError(String s, int i) {
                Logger.info("test_recommend", "热榜请求失败", s);
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> data) {
                // Observers get the SDK's list object, while cachedItems gets its own copy of the
                // references. Clearing first stops the cache from growing across loads.
                itemsLiveData.postValue(data);
                cachedItems.clear();
                cachedItems.addAll(data);
                for (IBasicCPUData item : data) {
                    Logger.info("test_recommend", item.getHotWord());
                }
            }
        });
    }

    public MutableLiveData<SearchSuggestion> getSuggestionLiveData() {
        return suggestionLiveData;
    }

    public MutableLiveData<List<IBasicCPUData>> getItemsLiveData() {
        return itemsLiveData;
    }

    /**
     * 热门推荐
     */
    public void loadRecommendations() {
        // The cache list object itself is posted, so a later clear and addAll in onAdLoaded
        // changes the list that observers already hold.
        if (cachedItems.size() > 0) {
            itemsLiveData.postValue(cachedItems);
        }
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        // The feed id persisted by FeedUtils gives every request the same custom user id,
        // including across restarts.
        builder.setCustomUserId(FeedUtils.getFeedUuid());
        builder.setListScene(19);
        cpuManager.setRequestParameter(builder.build());
        // The timeout is 10,000 ms. On error the listener only logs, so any cached items already
        // posted stay visible.
        cpuManager.setRequestTimeoutMillis(10 * 1000);
        cpuManager.loadAd(1, 1090, true);
    }

    /**
     * 搜索建议
     */
    public void loadSuggestions(String keyword) {
        SearchService
                .search(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> objects) throws Exception {
                        SearchSuggestion suggestion = SearchSuggestion.from(objects);
                        Logger.info("test_suggestion", "推荐搜索结果", suggestion.toString());
                        suggestionLiveData.postValue(suggestion);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.info("test_suggestion", "搜索建议请求失败", String.valueOf(throwable));
                    }
                });
    }
}
