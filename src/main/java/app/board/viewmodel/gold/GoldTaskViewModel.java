/*
 * Loads the user's current gold through WithdrawManager and the gold task config through GoldApi
 * as soon as the ViewModel is built, publishing each through LiveData. claimGold and
 * claimNewbieGold look up a config entry by type id, ask the server to add that entry's
 * granularity value and, on success, reload both the config and the gold total. Lookups return
 * null until loadConfig has succeeded, so claims made before then do nothing.
 */
package app.board.viewmodel.gold;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.board.spot.R;
import com.pribeza.board.function.network.money.AppGoldBean;
import com.pribeza.board.function.network.money.AppGoldConfig;

import app.gold.GoldApi;
import app.download.speed.ToastHelper;
import app.device.Logger;
import app.coin.ValueSetter;
import app.coin.WithdrawManager;
import app.data.model.Callback2;

public final class GoldTaskViewModel extends AndroidViewModel {

    /**
     * Static, so its value is shared by every instance and by callers that never create the
     * ViewModel.
     */
    public static int pendingTasks;
    public MutableLiveData<Integer> taskCountLive = new MutableLiveData<>();
    public MutableLiveData<AppGoldConfig.ConfigBean> rewardLive = new MutableLiveData<>();
    public MutableLiveData<AppGoldConfig> configLive = new MutableLiveData<>();
    public MutableLiveData<Integer> goldLive = new MutableLiveData<>();
    public AppGoldConfig goldConfig;

    public int earnedGold;

    public GoldTaskViewModel(@NonNull Application application) {
        super(application);
        // Loading starts in the constructor, so observers get values without an explicit call.
        loadAll();
    }

    public MutableLiveData<AppGoldConfig.ConfigBean> getRewardLive() {
        return rewardLive;
    }

    public MutableLiveData<Integer> getGoldLive() {
        return goldLive;
    }

    public void loadConfig() {
        GoldApi.getConfig(new Callback2<String>() {
            @Override
            public void onSuccess(int status, String response) {
                Logger.event("test_gold", "获取金币配置成功", response);
                // A config that fails to parse still gets posted, and findConfigById then returns
                // null for every id.
                goldConfig = AppGoldConfig.fromJson(response);
                configLive.postValue(goldConfig);
                // Type id 3 is published as the reward entry; it is null when that id is missing
                // from the config.
                rewardLive.postValue(findConfigById(3));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.event("test_gold", "获取提现金币配置失败", errorMsg);
            }
        });
    }

    /**
     * Returns taskCountLive, which carries the current gold count; the parsed config object comes
     * from getConfigLiveNow.
     */
    public MutableLiveData<Integer> getConfigLive() {
        return taskCountLive;
    }

    public void loadAll() {
        loadCurrentGold();
        loadConfig();
    }

    public static void setPendingTasks(int value) {
        pendingTasks = value;
    }

    public static void resetPendingTasks() {
        pendingTasks = 0;
    }

    /// 领取金币
    public void claimGold(int typeId) {
        // This local hides the goldConfig field and holds only the single entry for typeId.
        AppGoldConfig.ConfigBean goldConfig = findConfigById(typeId);
        if (goldConfig == null) {
            return;
        }
        GoldApi.addGold(goldConfig.getGoldGranularityValue(), goldConfig.getId(), 0, new Callback2<String>() {
            @Override
            public void onSuccess(int status, String response) {
                Logger.event("test_gold", "领取金币成功", response);
                AppGoldBean appGold = AppGoldBean.fromJson(response);
                if (appGold == null) {
                    return;
                }
                // The toast shows the amount from the server's reply, not the granularity value
                // that was requested.
                String toastMsg = getApplication().getString(R.string.money_task_get_gold_toast, appGold.getGoldValue());
                ToastHelper.show(getApplication(), toastMsg);
                // Both are reloaded because a claim changes the remaining counts in the config as
                // well as the user's total.
                loadConfig();
                loadCurrentGold();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.event("test_gold", "领取金币失败", errorMsg);
            }
        });
    }

    /// 当前金币数
    public void loadCurrentGold() {
        WithdrawManager.getInstance().fetchUserInfo(new ValueSetter() {
            @Override
            public void setValue(float value) {
                // The float is cut down to an int, so 12.9 becomes 12.
                earnedGold = (int) value;
                taskCountLive.postValue((int) value);
                Logger.event("test_gold", "获取当前金币数", value);
            }

            @Override
            public void setText(String text) {
                // setText is treated as the failure path here, so neither earnedGold nor
                // taskCountLive changes.
                Logger.event("test_gold", "获取当前金币数失败");
            }
        });
    }

    public MutableLiveData<AppGoldConfig> getConfigLiveNow() {
        return configLive;
    }

    public AppGoldConfig.ConfigBean findConfigById(int typeId) {
        return goldConfig != null ? goldConfig.getConfigById(typeId) : null;
    }

    public void addEarnedGold(int value) {
        // Changes only the local field; it sends nothing to the server and posts nothing to any
        // LiveData.
        earnedGold += value;
    }

    public int getEarnedGold() {
        return earnedGold;
    }

    /// 领取新手奖励
    public void claimNewbieGold() {
        // The entry with type id 14 drives the newbie reward.
        AppGoldConfig.ConfigBean goldConfig = findConfigById(14);
        if (goldConfig == null) {
            return;
        }
        // The claim is sent only while the entry reports remaining claims above zero.
        if (goldConfig.getTimeGranularityRestCount() > 0) {
            GoldApi.addGold(goldConfig.getGoldGranularityValue(), goldConfig.getId(), 0, new Callback2<String>() {
                @Override
                public void onSuccess(int status, String response) {
                    Logger.event("test_gold", "领取新手金币成功", status, response);
                    // Posts the callback's status code rather than a gold amount, so observers
                    // learn only that the claim succeeded and with which status.
                    goldLive.postValue(status);
                    loadConfig();
                    loadCurrentGold();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Logger.event("test_gold", "领取新手金币失败", errorMsg);
                }
            });
        }
    }
}
