/*
 * Holds the news channel lists for the UI: a fixed default set, a fixed full set and a
 * most-recent-first list persisted as JSON in the board_cache store. The constructor loads the
 * saved list into recentChannels and publishes it through channelsLiveData. addRecentChannel moves
 * or inserts a channel at the front and writes at most the first eight back to the cache; it does
 * not post to the LiveData, so observers see the new order only after the next load.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.pribeza.board.model.NewsChannel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import app.screen.CacheStore;

public class ChannelViewModel extends AndroidViewModel {
    public MutableLiveData<List<NewsChannel>> channelsLiveData = new MutableLiveData<>();
    /**
     * Replaced by the list Gson returns on load, so it is only the empty ArrayList when nothing
     * was cached.
     */
    public List<NewsChannel> recentChannels = new ArrayList<>();
    public Gson gson = new Gson();
    public CacheStore spCache = CacheStore.getStore("board_cache");

    public ChannelViewModel(@NonNull Application application) {
        super(application);
        loadRecentChannels();
    }

    /**
     * 保存最近的频道，最多 8 个
     */
    private void saveRecentChannels() {
        // Example: with nine entries only indices 0 to 7 are serialized; the in-memory list keeps
        // all nine.
        List<NewsChannel> channels = recentChannels.size() > 8 ? recentChannels.subList(0, 8) : recentChannels;
        String json = gson.toJson(channels);
        spCache.saveString("SP_KEY_RECENT_CHANNEL", json);
    }

    /**
     * Returns a new list on each call, so callers may modify it freely.
     */
    public static List<NewsChannel> defaultChannels() {
        List<NewsChannel> channels = new ArrayList<>();
        channels.add(new NewsChannel(1043, "健康"));
        channels.add(new NewsChannel(2013, "太极"));
        channels.add(new NewsChannel(2014, "中医"));
        channels.add(new NewsChannel(2015, "养生"));
        return channels;
    }

    /**
     * The first four entries match defaultChannels; also a new list per call.
     */
    public static List<NewsChannel> allChannels() {
        List<NewsChannel> channels = new ArrayList<>();

        channels.add(new NewsChannel(1043, "健康"));
        channels.add(new NewsChannel(2013, "太极"));
        channels.add(new NewsChannel(2014, "中医"));
        channels.add(new NewsChannel(2015, "养生"));
        channels.add(new NewsChannel(2016, "菜谱"));
        channels.add(new NewsChannel(2020, "书法"));
        channels.add(new NewsChannel(2021, "收藏"));
        channels.add(new NewsChannel(1088, "健身操"));
        channels.add(new NewsChannel(2005, "双人舞"));
        channels.add(new NewsChannel(2006, "流行舞"));
        channels.add(new NewsChannel(2009, "民族舞"));
        channels.add(new NewsChannel(2010, "古典舞"));
        return channels;
    }

    /**
     * 从缓存中加载最近的频道列表
     */
    private void loadRecentChannels() {
        String json = spCache.getString("SP_KEY_RECENT_CHANNEL");
        if (TextUtils.isEmpty(json)) {
            // postValue can be called from any thread and delivers the value on the main thread
            // later, not immediately.
            channelsLiveData.postValue(new ArrayList<>());
            return;
        }

        Type type = new TypeToken<List<NewsChannel>>() {
        }.getType();
        // Relies on NewsChannel being readable by Gson's reflection; malformed JSON throws from
        // here and so from the constructor.
        recentChannels = gson.fromJson(json, type);
        channelsLiveData.postValue(recentChannels);
    }

    /**
     * 添加最近的频道，并移除重复的频道
     */
    public synchronized void addRecentChannel(NewsChannel channel) {
        // Duplicates are found with NewsChannel's equals; an equal channel is removed so it moves
        // to the front instead of appearing twice.
        if (recentChannels.contains(channel)) {
            recentChannels.remove(channel);
        }
        recentChannels.add(0, channel);
        saveRecentChannels();
    }

    /**
     * 返回频道 LiveData 供观察
     */
    public MutableLiveData<List<NewsChannel>> getChannelsLiveData() {
        return channelsLiveData;
    }
}
