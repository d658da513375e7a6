/*
 * Keeps a per-screen gold counter that rises by one each second through a Handler tick while the
 * total stays below GOLD_THRESHOLD and the unreported ticks stay under the server's remaining
 * daily limit. Each tick adds to both goldCoins and elapsedTicks, so elapsedTicks holds the
 * seconds not yet sent to the server. A one-minute refresh message reports them through
 * addTemporaryGold, which on success subtracts what was sent, stores the new record id in
 * pendingExchange, optionally exchanges it and reloads the config. Config must be set first
 * through GoldCoinViewModelProvider.obtain, because every server call returns early while config
 * is null.
 */
package app.board.viewmodel.gold;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pribeza.board.function.network.money.AppGoldBean;
import com.pribeza.board.function.network.money.AppGoldConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.gold.AppGoldList;
import app.gold.GoldApi;
import app.device.Logger;
import app.data.model.Callback2;

public final class GoldCoinViewModel extends AndroidViewModel {

    /**
     * Message what-codes for the two handler loops; each loop removes its own code before
     * reposting, so normally only one message of each kind waits in the queue.
     */
    public static final int MSG_TICK = 111;
    public static final int MSG_REFRESH = 112;
    public static final int GOLD_THRESHOLD = 500;
    public static final int REFRESH_DELAY_MS = 60 * 1000;
    public static final int TICK_DELAY_MS = 1000;
    /**
     * The server error code that addTemporaryGold treats as the limit being reached; an exchange
     * that was asked for still goes ahead.
     */
    public static final int ERROR_LIMIT_CODE = 1004011;

    public MutableLiveData<Integer> coinsLive = new MutableLiveData<>();
    public MutableLiveData<Integer> earnedLive = new MutableLiveData<>();
    public MutableLiveData<Boolean> exchangeResultLive = new MutableLiveData<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the ViewModel, so
     * goldCoins and elapsedTicks change on that thread while network callbacks also change them.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    // scheduleTick is called from several callbacks, and clearing pending ticks
                    // here stops the loops from doubling into two increments per second.
                    removeMessages(MSG_TICK);
                    // Example: goldCoins 100, remainingLimit 30, elapsedTicks 29 gives 101 and 30,
                    // and on the next tick 30 > 30 fails, so ticking stops and the 30 ticks are
                    // reported.
                    if (canExchangeGold()) {
                        goldCoins++;
                        elapsedTicks++;
                        Logger.event("test_gold", "增加时间金币值", goldCoins, elapsedTicks, getRemainingLimit());
                        sendEmptyMessageDelayed(MSG_TICK, TICK_DELAY_MS);
                    } else {
                        stopTick();
                        addTemporaryGold(false);
                    }
                    break;

                case MSG_REFRESH:
                    removeMessages(MSG_REFRESH);
                    // Reports the ticks gathered in the last minute, then reposts itself, so
                    // reports continue until cancelRefresh runs.
                    addTemporaryGold(false);
                    sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
                    break;
            }
        }
    };

    /**
     * Shown coin total: the server record value plus ticks not yet reported, minus exchanged
     * amounts.
     */
    public int goldCoins;
    /**
     * Ticks counted locally but not yet confirmed by the server; addTemporaryGold lowers it only
     * by the amount it sent.
     */
    public int elapsedTicks;
    /**
     * Server's remaining daily value, compared directly against elapsedTicks, so one tick spends
     * one unit of it.
     */
    public int remainingLimit;
    public int dailyLimit;
    /**
     * Id of the latest gold record, which exchangeGold passes to GoldApi.useRecord.
     */
    public int pendingExchange;
    public AppGoldConfig.ConfigBean config;

    public GoldCoinViewModel(@NonNull Application application) {
        super(application);
    }

    private void stopTick() {
        handler.removeMessages(MSG_TICK);
    }

    private void cancelRefresh() {
        handler.removeMessages(MSG_REFRESH);
    }

    private void scheduleTick() {
        handler.sendEmptyMessageDelayed(MSG_TICK, TICK_DELAY_MS);
    }

    private void scheduleRefresh() {
        handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
    }

    public void refreshConfig() {
        // Uses the current config's id, so it needs config to be set; on success applyConfig
        // updates only the limits and starts no new record fetch or tick.
        GoldApi.getConfigDetail(this.config.getId(), new Callback2<String>() {
            @Override
            public void onSuccess(int status, String response) {
                Logger.event("test_gold", "更新金币配置成功", response);
                try {
                    AppGoldConfig.ConfigBean config = AppGoldConfig.ConfigBean.fromJson(new JSONObject(response));
                    applyConfig(config);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.event("test_gold", "更新金币配置json解析失败", response);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.event("test_gold", "获取提现金币配置失败", errorMsg);
            }
        });
    }

    /**
     * 确定用户是否可以继续获得临时金币，就要检测 {@link #remainingLimit} 的值，其表示今日可兑换金币值
     */
    public boolean hasRemainingQuota() {
        // Example: remainingLimit 30 with 12 unreported ticks returns true, leaving room for 18
        // more ticks before the next report.
        return getRemainingLimit() > elapsedTicks;
    }

    public MutableLiveData<Integer> getCoinsLive() {
        return coinsLive;
    }

    public MutableLiveData<Integer> getEarnedLive() {
        return earnedLive;
    }

    public int getGoldCoins() {
        return goldCoins;
    }

    /**
     * 判断当前金币值不小于GOLD_THRESHOLD就不能继续获得临时金币值了
     */
    public boolean canExchangeGold() {
        int dailyQuota = getRemainingLimit();
        // Both the coin ceiling and the daily quota must allow another tick; this is the gate the
        // MSG_TICK loop checks.
        return goldCoins < GOLD_THRESHOLD && dailyQuota > elapsedTicks;
    }

    /**
     * 配置config，不获取金币记录数据。
     */
    private void applyConfig(AppGoldConfig.ConfigBean config) {
        this.config = config;
        dailyLimit = config.getGoldDayLimitValue();
        remainingLimit = config.getGoldDayLimitValueRest();
    }

    /**
     * 配置config，并获取金币记录数据。
     */
    private void applyConfigAndFetch(AppGoldConfig.ConfigBean config) {
        this.config = config;
        dailyLimit = config.getGoldDayLimitValue();
        remainingLimit = config.getGoldDayLimitValueRest();
        // The fetch returns early when config is null, so config has to be assigned first.
        fetchGoldRecords();
    }

    private void fetchGoldRecords() {
        if (config == null) {
            return;
        }
        // Scheduled before the request so periodic reporting runs even when the fetch fails;
        // obtain can run this more than once, and the handler's removeMessages collapses the extra
        // refresh messages the next time one is handled.
        scheduleRefresh();
        GoldApi.getCumulativeRecord(config.getId(), new Callback2<String>() {
            @Override
            public void onSuccess(int status, String response) {
                Logger.event("test_gold", "获取金币记录数据", response);
                AppGoldList appGoldList = AppGoldList.parse(response);
                // With no usable record the local count is kept and ticking starts from it.
                if (appGoldList == null || appGoldList.items == null || appGoldList.items.size() == 0) {
                    scheduleTick();
                    coinsLive.postValue(goldCoins);
                    return;
                }

                // Only the first item is used: its id becomes the exchange target and its gold
                // value replaces the local total.
                pendingExchange = appGoldList.items.get(0).getId();
                goldCoins = appGoldList.items.get(0).getGoldValue();
                coinsLive.postValue(goldCoins);

                // At or above the threshold no tick is started, so the count stays put until an
                // exchange lowers it.
                if (goldCoins < GOLD_THRESHOLD) {
                    GoldCoinViewModel.this.scheduleTick();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.event("test_gold", "获取金币记录数据失败", errorMsg);
            }
        });
    }

    private void exchangeGold() {
        if (config == null) {
            return;
        }
        GoldApi.useRecord(pendingExchange, new Callback2<String>() {
            @Override
            public void onSuccess(int status, String response) {
                AppGoldBean gold = AppGoldBean.fromJson(response);
                if (gold == null) {
                    return;
                }

                // Example: goldCoins 520 with an exchanged value of 500 leaves 20, and ticking
                // restarts because the total is now below the threshold.
                goldCoins -= gold.getGoldValue();
                coinsLive.postValue(goldCoins);
                earnedLive.postValue(gold.getGoldValue());
                scheduleTick();
                Logger.event("test_gold", "兑换金币成功，更新记录金币值", goldCoins, gold.getGoldValue());
                exchangeResultLive.postValue(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.event("test_gold", "兑换金币失败", errorMsg, pendingExchange);
                exchangeResultLive.postValue(false);
            }
        });
    }

    /**
     * 退出页面需要进行结算工作，停止所有工作，并且与服务器更新金币值。
     */
    @Override
    public void onCleared() {
        super.onCleared();
        // Reporting happens before the loops are cancelled; the request is asynchronous and its
        // callback runs after this method returns.
        addTemporaryGold(false);
        stopTick();
        cancelRefresh();
    }

    public void addTemporaryGold(boolean exchange) {
        if (config == null) {
            return;
        }
        // Ticks reported by this request; more may accumulate before the response arrives
        int ticks = elapsedTicks;
        // Nothing to report, so an exchange that was asked for goes straight to the existing
        // pendingExchange record.
        if (ticks == 0) {
            if (exchange) {
                exchangeGold();
            }
            return;
        }
        GoldApi.addGold(ticks, config.getId(), 1, new Callback2<String>() {
            @Override
            public void onSuccess(int status, String response) {
                AppGoldBean gold = AppGoldBean.fromJson(response);
                if (gold == null) {
                    return;
                }
                // Subtracts only what this request sent: sending 10 while 3 more ticks arrive
                // leaves 13 − 10 = 3 for the next report.
                elapsedTicks -= ticks;
                pendingExchange = gold.getId();
                if (exchange) {
                    exchangeGold();
                }

                // Reloads the config so remainingLimit reflects what the server now has left for
                // today.
                refreshConfig();
                Logger.event("test_gold", "增加临时金币记录成功", elapsedTicks, response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.event("test_gold", "增加临时金币记录失败", errorMsg);
                // On the limit error no ticks are subtracted and pendingExchange is unchanged, so
                // the exchange uses the record stored earlier.
                if (errorCode == ERROR_LIMIT_CODE) {
                    if (exchange) {
                        exchangeGold();
                    }
                }
            }
        });
    }

    public MutableLiveData<Boolean> getExchangeResultLive() {
        return exchangeResultLive;
    }

    private int getRemainingLimit() {
        return remainingLimit;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    /**
     * Each obtain call reapplies the given config to the shared instance and fetches the gold
     * records again.
     */
    public static class GoldCoinViewModelProvider extends ViewModelProvider {

        public GoldCoinViewModelProvider(@NonNull ViewModelStoreOwner owner) {
            super(owner);
        }

        @NonNull
        public GoldCoinViewModel obtain(AppGoldConfig.ConfigBean config) {
            GoldCoinViewModel viewModel = super.get(GoldCoinViewModel.class);
            viewModel.applyConfigAndFetch(config);
            return viewModel;
        }
    }
}
