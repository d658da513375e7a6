/*
 * Grants free reading after an ad reward, either as a span of time or as a number of chapters. The
 * reward is stored in default SharedPreferences under the SP_REWARD_* keys, while the time start
 * and the list of chapters used are kept in memory. grantReward stores a reward that expires 24
 * hours later, loadRewardType arms it, and each checkRewardAccess either consumes part of the
 * armed reward or refuses access. A single instance is shared through getInstance.
 */
package app.novel.reader;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.discovery.ui.NovelLog;
import app.reader.novel.ui.common.util.thread.handler.UiThreadUtils;

public class RewardManager {
    public static RewardManager sInstance;
    /**
     * In-memory copy of the stored comma-joined chapter ids; when null it is rebuilt from
     * preferences on the next chapter check.
     */
    public List<String> mFreeChapterIdList;
    /**
     * Set by loadRewardType and cleared by grantReward and by granted checks. While false, an
     * unexpired reward passes without any type check.
     */
    public boolean mRewardEffective;
    /**
     * Time in milliseconds from which elapsed reading is subtracted from the stored value.
     */
    public long mRewardFreeTimeStart = 0L;
    public SharedPreferences mPreferences;

    public RewardManager() {
        if (this.mPreferences == null) {
            this.mPreferences = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        }
    }

    /**
     * Created lazily on first use; resetInstance drops it, so the next call builds an instance
     * with empty in-memory state.
     */
    public static RewardManager getInstance() {
        if (sInstance == null) {
            synchronized (RewardManager.class) {
                if (sInstance == null) {
                    sInstance = new RewardManager();
                }
            }
        }
        return sInstance;
    }

    public void resetInstance() {
        sInstance = null;
    }

    // A value of -1 (or null) leaves the stored entry unchanged
    public final void saveReward(long overtime, long rewardValue, String rewardType, String freeChapterId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext()).edit();
        if (editor == null) {
            return;
        }
        if (overtime != -1L) {
            editor.putLong("SP_REWARD_FREE_VALUE_EXPIRE_TIME", overtime);
        }
        if (rewardValue != -1L) {
            editor.putLong("SP_REWARD_FREE_VALUE", rewardValue);
        }
        if (rewardType != null) {
            editor.putString("SP_REWARD_TYPE", rewardType);
        }
        if (freeChapterId != null) {
            editor.putString("SP_REWARD_CURRENT_FREE_CHAPTER", freeChapterId);
        }
        editor.apply();
    }

    public void grantReward(String rewardType, long rewardValue) {
        // 86400000 ms is 24 hours. The stored chapter list is left as it is, but a chapter reward
        // starts with an empty in-memory list.
        long overtime = System.currentTimeMillis() + 86400000L;
        saveReward(overtime, rewardValue, rewardType, null);
        if (rewardType.equals("time")) {
            this.mRewardFreeTimeStart = System.currentTimeMillis();
        } else if (rewardType.equals("chapter")) {
            this.mFreeChapterIdList = new ArrayList<>();
        }
        this.mRewardEffective = false;
    }

    public boolean checkRewardAccess(String chapterId) {
        if (this.mPreferences == null) {
            this.mPreferences = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        }
        // An expiry of 0 means no reward. A past expiry wipes the stored and in-memory reward, and
        // both cases deny access.
        long overtime = this.mPreferences.getLong("SP_REWARD_FREE_VALUE_EXPIRE_TIME", 0L);
        boolean expired;
        if (overtime != 0L) {
            if (System.currentTimeMillis() < overtime) {
                expired = false;
            } else {
                saveReward(0L, 0L, "", "");
                this.mRewardFreeTimeStart = 0L;
                List<String> list = this.mFreeChapterIdList;
                if (list != null) {
                    list.clear();
                    this.mFreeChapterIdList = null;
                }
                expired = true;
            }
        } else {
            expired = true;
        }
        if (expired) {
            return false;
        }
        if (this.mRewardEffective) {
            String rewardType;
            try {
                rewardType = this.mPreferences.getString("SP_REWARD_TYPE", "");
            } catch (ClassCastException e) {
                NovelLog.logErrorThrowable("NoveAdRewardManager", e);
                rewardType = "";
            }
            // With a stored type of "chapter" and value 3, a list [a,b] and a request for c, c is
            // added and "a,b,c" is saved; a later d is refused because the list already holds 3
            // entries.
            if (TextUtils.isEmpty(rewardType)) {
                return false;
            }
            long rewardValue = this.mPreferences.getLong("SP_REWARD_FREE_VALUE", 0L);
            if (!"time".equals(rewardType)) {
                if (!"chapter".equals(rewardType)) {
                    return false;
                }
                if (TextUtils.isEmpty(chapterId)) {
                    return false;
                }
                String freeChapterIds = this.mPreferences.getString("SP_REWARD_CURRENT_FREE_CHAPTER", "");
                if (this.mFreeChapterIdList == null) {
                    String[] ids = freeChapterIds.split(",");
                    if (ids == null || ids.length <= 0) {
                        return false;
                    }
                    List<String> idList = Arrays.asList(ids);
                    if (idList != null && idList.size() > 0) {
                        this.mFreeChapterIdList = new ArrayList<>(idList);
                    }
                }
                if (TextUtils.isEmpty(chapterId)) {
                    return true;
                }
                if (this.mFreeChapterIdList != null && this.mFreeChapterIdList.contains(chapterId)) {
                    // These early returns leave mRewardEffective set, unlike the paths that fall
                    // through to the end.
                    return true;
                }
                if (this.mFreeChapterIdList != null && this.mFreeChapterIdList.size() >= rewardValue) {
                    return false;
                }
                if (this.mFreeChapterIdList != null) {
                    this.mFreeChapterIdList.add(chapterId);
                    saveReward(-1L, -1L, null, TextUtils.join(",", this.mFreeChapterIdList));
                }
            } else {
                if (rewardValue <= 0L) {
                    return false;
                }
                // For a value of 600000 ms and a start 100000 ms ago, 500000 is stored as the new
                // value and access is granted. At zero or below, the reward is cleared and
                // RewardExpiredTask is posted to the UI thread.
                long remaining = rewardValue - (System.currentTimeMillis() - this.mRewardFreeTimeStart);
                if (remaining <= 0L) {
                    saveReward(0L, 0L, "", null);
                    UiThreadUtils.runOnUiThread(new RewardExpiredTask(this));
                    this.mRewardFreeTimeStart = 0L;
                    return false;
                }
                saveReward(-1L, remaining, null, null);
            }
        }
        this.mRewardEffective = false;
        return true;
    }

    /**
     * A value stored under the type key that is not a string throws ClassCastException, which is
     * caught and treated as no reward. For time rewards the clock restarts at this call.
     */
    public void loadRewardType() {
        String rewardType = "";
        try {
            rewardType = this.mPreferences.getString("SP_REWARD_TYPE", "");
        } catch (ClassCastException e) {
            NovelLog.logErrorThrowable("NoveAdRewardManager", e);
        }
        if (TextUtils.isEmpty(rewardType)) {
            return;
        }
        if ("time".equals(rewardType)) {
            this.mRewardFreeTimeStart = System.currentTimeMillis();
        }
        this.mRewardEffective = true;
    }
}
