/*
 * Manages text-to-speech settings and a playback countdown for the reader, as a lazily built
 * singleton bound to the presenter's application context. It reads and writes the NOVEL_SP_READER
 * preferences: the speaker type last chosen by hand, the remaining free and reward time for
 * multi-role voices, and the date the free time was last renewed. resolveStartMode combines these
 * with the toolbar state and TTS availability into a numeric mode. playAfterDelay stops any
 * running timer and posts a DelayedPlayTask to the main thread; its TickCountdownTimer reports
 * through FontManager to every registered listener, and remainingTime follows the ticks.
 * reportTtsEvent posts the current speaker, speed and legality as JSON.
 */
package app.reader.page2;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.common.util.Logger;
import app.reader.clipboard.TickCountdownTimer;
import app.reader.clipboard.TickCountdownTimer.CountdownListener;
import app.reader.clipboard.TtsSettings;
import app.reader.core.api.ReaderController;
import app.reader.menu2.ReaderHelper;
import app.reader.model.ToolbarState;
import app.reader.cache.TextPageController;
import app.reader.util.ReaderUtils;
import ixletia.task.ReaderThreads;
import reader.manager.AdCache;
import reader.manager.ReaderManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsManager{

  /**
   * volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  public static volatile TtsManager instance;
  /**
   * Stays null when no presenter exists at construction, and every preference method dereferences
   * it.
   */
  public Context context;
  public AdCache bookApi;
  public TickCountdownTimer player;
  /**
   * Set by stopPlayer when it cancels an unfinished timer; DelayedPlayTask clears it when a new
   * timer starts.
   */
  public boolean cancelled = false;
  public boolean ttsAvailable = false;

  /**
   * The one listener installed on every timer this manager starts; it passes events on to the
   * listeners list.
   */
  public CountdownListener playerCallback = new FontManager(this);

  public int roleCount = 0;
  public boolean aiRoleEnabled;
  /** Seconds left on the manager's running countdown, as its last tick reported; 0 when none runs. */
  public int remainingTime;
  /**
   * Holds each listener once, because addListener skips any listener equal to one already present.
   */
  public List<CountdownListener> listeners;

  public BroadcastReceiver receiver = new NetworkChangeReceiver(this);

  public TtsManager() {
    aiRoleEnabled = false;
    ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
    if (presenter != null) {
      context = presenter.appContext;
    }
    bookApi = ReaderManager.getInstance(context).launcher;
    listeners = new ArrayList<>();
  }

  public static TtsManager getInstance() {
    if (instance == null) {
      synchronized (TtsManager.class) {
        if (instance == null) {
          instance = new TtsManager();
        }
      }
    }
    return instance;
  }

  /**
   * Never returns null: with no bookApi, or no state from it, a new default ToolbarState is
   * returned.
   */
  public ToolbarState getCurrentPlayer() {
    ToolbarState state = bookApi != null ? bookApi.getToolbarState() : null;
    return state == null ? new ToolbarState() : state;
  }

  public boolean isAiCheckboxChecked() {
    return context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE)
        .getBoolean("key_tts_ai_checkbox_checked", false);
  }


  /**
   * Example: when not starting, with the toolbar visible and selected and TTS available, the
   * result is 101. A hidden toolbar or unavailable TTS gives 0. On start with online type set, 0
   * comes back before the toolbar is read.
   */
  public int resolveStartMode(boolean isStart) {
    if(isStart && TtsSettings.isOnlineType()){
      return 0;
    }
    ToolbarState toolbar = getCurrentPlayer();
    boolean ttsReady = TextPageController.getInstance().isAvailable();
    // This writes into the state from bookApi when one exists, otherwise into a throwaway object.
    toolbar.checked = ttsReady;
    if (toolbar.visible&&ttsReady) {
      int lastSelectType = context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE)
          .getInt("key_tts_last_hand_select_type", -1);
      if (toolbar.selected) {

        if(isStart){
          // On start the last manual choice decides: 1 gives 101, 0 gives 0, and no choice (-1)
          // gives 0 only if a speaker is set.
          if (lastSelectType == 1) {
            return 101;
          } else if (lastSelectType == 0) {
            return 0;
          } else {
            if(TtsSettings.getSpeaker()!=-1) {
              return 0;
            }
            return 101;
          }

        }else{
          return 101;
        }

      } else {
        // Worked cases: on the same day with 120 left in the free period the result is 102. With
        // free time at 0, a reward of -1 gives 1, a reward of 0 gives 2 and a reward of 45 gives
        // 103. On a new day the free time is renewed and the result is 102.
        long now = System.currentTimeMillis();
        long lastSavedTime = context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE)
            .getLong("key_tts_multi_roles_free_last_date", 0);

        // Both calendars use the default time zone, so the day changes at local midnight; a
        // missing date, stored as 0, always falls on a different day from the present one.
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastSavedTime);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);

        // 判断是否同一天
        boolean isSameDay = (last.get(Calendar.YEAR) == today.get(Calendar.YEAR))
            && (last.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR));

        int ret;

        if (isSameDay) {
          // Despite the name, true when the free period's remaining time has run down to 0 or
          // below.
          boolean tipsHasShow = getLeftTime(true) <= 0;
          if (tipsHasShow) {
            int leftTime = getLeftTime(false);
            if (leftTime == -1) {
              ret = 1;
            } else if (leftTime == 0) {
              ret = 2;
            } else {
              ret = 103;
            }
          } else {
            ret = 102;
          }
        } else {
          // --- 新一天，重置 ---
          Logger.saveLong(context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE),
              "key_tts_multi_roles_free_last_date", now);
          // 把默认剩余时间保存为免费周期
          saveInt("key_tts_multi_roles_free_total_left_time",
              (int) context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE)
                  .getLong("key_tts_multi_free_total_left_time", 300));
          // 奖励周期的剩余时间清除掉
          saveInt("key_tts_multi_roles_reward_total_left_time", -1);
          ret = 102;
        }

        // lastSelectType was read before any reset above, so a manual choice still applies on a
        // new day: manual online returns the quota code and manual offline returns 0.
        if (isStart) {
          if (lastSelectType == 1) {
            return ret;
          } else if (lastSelectType == 0) {
            return 0;
          } else {
            if (TtsSettings.getSpeaker() != -1) {
              return 0;
            } else {
              return ret;
            }
          }
        } else {
          return ret;
        }
      }
    }
    return 0;
  }


  /**
   * Any running timer is stopped first. The new one starts only when the main thread runs the
   * posted task, so player still refers to the old timer until then.
   */
  public void playAfterDelay(long delayMs,  int type) {
    stopPlayer();
    ReaderThreads.runOnMainThread(new DelayedPlayTask(this,delayMs,type));


  }
  /**
   * A finished timer is left alone; an unfinished one is flagged cancelled and its listener is
   * cleared before cancel. The player field itself is kept.
   */
  public void stopPlayer() {
    if (player != null) {
      if (!player.finished) {
        cancelled = true;
        player.listener = null;
        player.cancel();
      }
    }
  }
  /**
   * Matches by class name, so only exact classes match and subclasses do not. Every matching
   * listener is removed, and removing through the iterator avoids ConcurrentModificationException.
   */
  public void removeListenerByClass(Class<? extends CountdownListener> clazz) {
    if (clazz == null) return;
    Iterator<?> iterator = listeners.iterator();
    while (iterator.hasNext()) {
      Object listener = iterator.next();
      if (clazz.getName().equals(listener.getClass().getName())) {
        iterator.remove();
      }
    }
  }
  public void addListener(CountdownListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }


  /**
   * Turning the AI role on also switches online type off; turning it off leaves that setting as it
   * is.
   */
  public void setAiRole(boolean aiRoleEnabled) {
    this.aiRoleEnabled = aiRoleEnabled;
    if(this.aiRoleEnabled){
      TtsSettings.setOnlineType(false);
    }

  }

  /**
   * Without the service nothing is sent. A JSONException is only printed, and the object is still
   * posted with whatever fields were set.
   */
  public void reportTtsEvent(boolean isLegalSpeaker) {
    AdCache adService = ReaderHelper.getNovelService();
    if(adService == null){
      return;
    }
    JSONObject object = new JSONObject();
    try{
      if(aiRoleEnabled){
        object.put("ttsSpeaker", "AIrole");
      }else{
        object.put("ttsSpeaker", ReaderUtils.getVoiceSource(isLegalSpeaker,TtsSettings.isOnlineType()));
      }
      object.put("ttsSpeed",TtsSettings.getSpeed());
      object.put("isLegal",isLegalSpeaker);
    }catch(JSONException jo){
      jo.printStackTrace();
    }
    adService.post(object);
  }

  /**
   * Stored as 1 for online and 0 for offline; resetSpeakerType writes -1, which resolveStartMode
   * treats as no manual choice.
   */
  public void saveSpeakerType(boolean isOnline) {
    saveInt("key_tts_last_hand_select_type", isOnline ? 1 : 0);
  }

  public void resetSpeakerType() {
    saveInt("key_tts_last_hand_select_type", -1);
  }

  /**
   * True reads the free period's remaining time, falling back to the configured default, which is
   * 300 when unset and is kept as a long and cast to int. False reads the reward period's
   * remaining time, -1 when unset.
   */
  public int getLeftTime(boolean isOneHourReward) {
    if (isOneHourReward) {
      // free period
      int defaultFreeTime = (int) context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE)
          .getLong("key_tts_multi_free_total_left_time", 300);
      return context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE)
          .getInt("key_tts_multi_roles_free_total_left_time", defaultFreeTime);
    } else {
      // reward
      return context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE)
          .getInt("key_tts_multi_roles_reward_total_left_time", -1);
    }
  }

  public void saveLeftTime(boolean isFreePeriod, int timeLeft) {
    saveInt(isFreePeriod ? "key_tts_multi_roles_free_total_left_time" : "key_tts_multi_roles_reward_total_left_time", timeLeft);
  }

  /**
   * apply() updates the in-memory preferences at once and writes to disk in the background.
   */
  public void saveInt(String key, int value) {
    context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE).edit()
        .putInt(key, value).apply();
  }
  public void saveBoolean(String key, boolean value) {
    context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE).edit()
        .putBoolean(key, value).apply();
  }

  /**
   * The TTS manager's countdown listener: hands each tick and the end of its countdown on to the
   * listeners registered with the manager (a copy of the list, so one may remove itself).
   */
  public static class FontManager implements CountdownListener {
    public final TtsManager owner;

    public FontManager(TtsManager owner) {
      this.owner = owner;
    }

    @Override
    public void onTick2(int requestId, int second) {
      // remainingTime is updated before the listeners run, so they can read the new value.
      owner.remainingTime = second;
      for (CountdownListener listener : snapshot()) {
        listener.onTick2(requestId, second);
      }
    }

    @Override
    public void onFinished(int requestId) {
      owner.remainingTime = 0;
      for (CountdownListener listener : snapshot()) {
        listener.onFinished(requestId);
      }
    }

    /**
     * Returns an empty list when there are no listeners, so dispatch needs no null check.
     */
    private List<CountdownListener> snapshot() {
      List<CountdownListener> listeners = owner.listeners;
      return listeners == null ? new ArrayList<CountdownListener>() : new ArrayList<>(listeners);
    }
  }

  /**
   * Starts the TTS manager's countdown of delayMs (posted to the main thread, where the timer must
   * start); the countdown's request id is the play type, and it reports through the manager's
   * playerCallback.
   */
  public static class DelayedPlayTask implements Runnable {
    public final TtsManager owner;
    public final long delayMs;
    public final int type;

    public DelayedPlayTask(TtsManager owner, long delayMs, int type) {
      this.owner = owner;
      this.delayMs = delayMs;
      this.type = type;
    }

    @Override
    public void run() {
      // cancelled is cleared and player replaced before start, so a later stopPlayer targets this
      // timer.
      owner.cancelled = false;
      TickCountdownTimer timer = new TickCountdownTimer(delayMs, type);
      timer.listener = owner.playerCallback;
      owner.player = timer;
      timer.start();
    }
  }
}
