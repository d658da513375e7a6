/*
 * Static helpers behind the TTS dialogs: telling whether the foreground screen is a novel screen,
 * deciding whether to warn about mobile data, detecting whether global TTS support changed since
 * the last check, and reading a typed Intent extra. The mobile-data and support checks share the
 * NOVEL_SP_GLOBAL_TTS preference store. The support check writes its stored flag before asking
 * TtsDialogs for the guide dialog. TtsDialogs uses getIntentExtra to pull the bundle that carries
 * a TtsAudioEntity.
 */
package app.novel.tts.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSearchResultActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSpecialActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;
import com.baidu.searchbox.story.ReaderSettingsActivity;
import com.baidu.searchbox.story.ReaderStartActivity;

import app.novel.base.runtime.ActivityHolder;
import app.media.tts.storage.PrefStore;
import app.reader.voice.VoiceController;
import app.reader.tts.messaging.SynthesizerMessenger;
import app.novel.net.callback.NetworkUtils;
import novel.ad.util.NovelAdUtils;

public abstract class NovelTtsUtils {

  /**
   * True when the reader is flagged active, when the current activity's class name matches a fixed
   * player class, or when the top activity is one of the listed screens. A null top activity fails
   * every instanceof test.
   */
  public static boolean isNovelScreen() {
    Activity activity = ActivityHolder.getTopActivity();
    boolean isFbReaderActive = NovelAdUtils.isFBReaderActive();
    boolean isVoicePlayerActivity = false;
    if (!isFbReaderActive) {
      // The class-name check runs only when the reader is not active. Any exception, such as a
      // null current activity, is printed and leaves the flag false.
      try {
        String localName = ActivityHolder.getCurrentActivity().getClass().getName();
        isVoicePlayerActivity = "com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity".equals(localName);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return isFbReaderActive || isVoicePlayerActivity
            || (activity instanceof ReaderPluginInvokeShareMenuActivity)
            || (activity instanceof NovelShelfEditActivity) || (activity instanceof NovelHomeActivity)
            || (activity instanceof NovelPayActivity)
            || (activity instanceof DiscoveryThirdNovelDetailActivity)
            || (activity instanceof DiscoveryNovelCommentActivity)
            || (activity instanceof DiscoveryNovelWebCommentActivity)
            || (activity instanceof DiscoveryNovelWriteCommentActivity)
            || (activity instanceof NovelInputUserNameActivity) || (activity instanceof ReaderStartActivity)
            || (activity instanceof ReaderSettingsActivity) || (activity instanceof DiscoveryNovelSecondActivity)
            || (activity instanceof DiscoveryNovelPersonalActivity) || (activity instanceof DiscoveryNovelSearchResultActivity)
            || (activity instanceof DiscoveryNovelSpecialActivity) || (activity instanceof DiscoveryNovelDetailActivity)
            || (activity instanceof NovelFloatGuideActivity)
            || (activity instanceof NovelShelfGroupActivity) || (activity instanceof NovelVoicePlayerActivity);
  }

  /**
   * Wi-Fi never triggers a reminder. Otherwise the stored no-more-remind time, 0 if never saved,
   * is compared with now, and a time already past means remind: 0 < now yields true. Only while
   * that time still lies ahead is the saved default tone-quality flag pushed to the synthesizer
   * messenger, and then false is returned.
   */
  public static boolean shouldRemindMobileNetwork() {
    if (NetworkUtils.isWifiConnected()) {
      return false;
    }
    long noMoreRemindTime = PrefStore.getInstance("NOVEL_SP_GLOBAL_TTS").prefs.getLong("key_mobile_network_no_more_remind_time", 0L);
    boolean noMoreRemind = noMoreRemindTime < System.currentTimeMillis();
    if (!noMoreRemind) {
      boolean switchDefault = PrefStore.getInstance("NOVEL_SP_GLOBAL_TTS").prefs.getBoolean("key_mobile_network_default_tone_quality", false);
      SynthesizerMessenger.getInstance().sendSynthesizerDataChanged(switchDefault);
    }
    return noMoreRemind;
  }

  /**
   * Compares current voice enablement with the flag saved last time, which defaults to false, so a
   * first run with voice enabled counts as a change. The new value is stored before the guide is
   * requested. A repeat call in the same state therefore skips the dialog, even if this one was
   * suppressed or found no activity, and then the callback is never called. With no change, the
   * callback gets the current value immediately.
   */
  public static void checkGlobalTtsSupportChange(TtsDialogs.ResultCallback<Boolean> callback, boolean fromBookshelf) {
    boolean resultSupportGlobalTts = VoiceController.getInstance().isVoiceEnabled();
    boolean lastTimeSupportGlobalTts = PrefStore.getInstance("NOVEL_SP_GLOBAL_TTS").prefs.getBoolean("key_last_time_support_global_tts", false);
    if (resultSupportGlobalTts != lastTimeSupportGlobalTts) {
      PrefStore.getInstance("NOVEL_SP_GLOBAL_TTS").prefs.edit().putBoolean("key_last_time_support_global_tts", resultSupportGlobalTts).apply();
      TtsDialogs.showGlobalTtsGuideDialog(resultSupportGlobalTts, callback, fromBookshelf);
    } else {
      if (callback != null) {
        callback.onResult(resultSupportGlobalTts);
      }
    }
  }

  /**使用泛型获取未知类型的extra
   * @param intent 待获取的intent对象
   * @param key intent的key
   * @param defaultValue 获取失败或异常后的默认值
   * @param <T> 期望返回的数据类型
   * @return T对象
   */
  public static  <T> T getIntentExtra(Intent intent, String key, T defaultValue) {
    T value = defaultValue;
    if (intent == null) {
      return value;
    }
    Bundle bundle;
    Object ext;
    try {
      bundle = intent.getExtras();
      if (bundle == null) {
        return value;
      }
      ext = bundle.get(key);
      // The generic cast is unchecked here, so a value of another type fails only where the caller
      // uses it as T. A missing key yields defaultValue, and an exception before this assignment
      // also leaves defaultValue.
      value = ext == null ? defaultValue : (T) ext;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

}
