/*
 * Shows the TTS dialogs: free trial, multi-role trial, mobile-network warning and global TTS
 * guide. Each is assembled in a DialogBuilder with texts, button colours, a listener for the
 * user's choice and a TtsFlagSwitch config. The static suppressed flag is shared state: every show
 * method returns early while it is set, and TtsFlagSwitch toggles it through setSuppressed.
 * Results reach callers through ResultCallback, either directly or via the listener objects.
 */
package app.novel.tts.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.audio.entity.TtsAudioEntity;
import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.example.novelaarmerge.R;

import app.novel.base.runtime.ActivityHolder;
import app.novel.tts.menu.MultiRoleTtsListener;
import app.novel.tts.menu.TtsFreeListener;
import app.reader.stat.TtsReportLogger;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogBuilder;
import app.novel.net.callback.NetworkUtils;
import novel.ad.util.NovelAdUtils;

public abstract class TtsDialogs {

  /**
   * Checked after the null checks in each show method. While it is true, calls return without
   * showing a dialog or invoking any callback.
   */
  public static boolean suppressed;

  /**
   * Nothing is shown when the activity or the entity is null. The title comes from adTitle when
   * useAdTitle is set, otherwise from title.
   */
  public static void showFreeTrialDialog(Activity activity, TtsAudioEntity entity, boolean freeTrial) {
    if (activity == null || entity == null) {
      return;
    }
    if (suppressed) {
      return;
    }
    String title = entity.useAdTitle ? entity.adTitle : entity.title;
    String desc = entity.desc;
    String btn1Text = entity.btn1Text;
    int btn1TextColor;
    // The free-trial show event is reported only when the first button has text. The button colour
    // is set either way.
    if (!TextUtils.isEmpty(btn1Text)) {
      TtsReportLogger.getInstance().reportEvent("novel", "show", "afd", "1429", "tts_free", null, null, null);
    }
    btn1TextColor = NovelAdUtils.getColorById(R.color.GC1);
    String btn2Text = entity.btn2Text;
    int btn2TextColor = NovelAdUtils.getColorById(R.color.NC1);
    TtsFreeListener listener = new TtsFreeListener(entity);
    DialogBuilder builder = new DialogBuilder<>();
    builder.title = title;
    builder.desc = desc;
    builder.btn1Text = btn1Text;
    builder.btn1Color = btn1TextColor;
    builder.btn2Text = btn2Text;
    builder.btn2Color = btn2TextColor;
    // Only this overload passes the offer's free-trial flag as builder data. The Intent overload leaves data unset.
    builder.data = freeTrial;
    builder.listener = listener;
    builder.config = new TtsFlagSwitch();
    builder.build().show(activity);
  }

  /**
   * Builds the same dialog as the entity overload, but reads the entity from the Bundle extra
   * "bundle" under the key "entity". A missing bundle or entity shows nothing.
   */
  public static void showFreeTrialDialog(Activity activity, Intent intent) {
    if (activity == null || intent == null) {
      return;
    }
    if (suppressed) {
      return;
    }

    TtsAudioEntity entity = null;
    Bundle bundle = NovelTtsUtils.getIntentExtra(intent, "bundle", null);
    if (bundle != null) {
      entity = (TtsAudioEntity) bundle.getSerializable("entity");
    }
    if (entity == null) {
      return;
    }
    String title = entity.useAdTitle ? entity.adTitle : entity.title;
    String desc = entity.desc;
    String btn1Text = entity.btn1Text;
    int btn1TextColor;
    if (!TextUtils.isEmpty(btn1Text)) {
      TtsReportLogger.getInstance().reportEvent("novel", "show", "afd", "1429", "tts_free", null, null, null);
    }
    btn1TextColor = NovelAdUtils.getColorById(R.color.GC1);
    String btn2Text = entity.btn2Text;
    int btn2TextColor = NovelAdUtils.getColorById(R.color.NC1);
    TtsFreeListener listener = new TtsFreeListener(entity);
    DialogBuilder builder = new DialogBuilder<>();
    builder.title = title;
    builder.desc = desc;
    builder.btn1Text = btn1Text;
    builder.btn1Color = btn1TextColor;
    builder.btn2Text = btn2Text;
    builder.btn2Color = btn2TextColor;
    builder.listener = listener;
    builder.config = new TtsFlagSwitch();
    builder.build().show(activity);
  }

  /**
   * Reads the entity and bundle_type the same way as the free-trial overload, with bundle_type 0
   * when absent. Any type other than 1 or 2 returns without a dialog. The builder data carries the
   * type, for example 2 for the VIP case.
   */
  public static void showMultiRoleTrialDialog(Activity activity, Intent intent) {
    if (activity == null || intent == null) {
      return;
    }
    if (suppressed) {
      return;
    }
    int bundleType = 0;
    TtsAudioEntity entity = null;
    Bundle bundle = NovelTtsUtils.getIntentExtra(intent, "bundle", null);
    if (bundle != null) {
      entity = (TtsAudioEntity) bundle.getSerializable("entity");
      bundleType = bundle.getInt("bundle_type");
    }
    if (entity == null) {
      return;
    }
    MultiRoleTtsListener listener = new MultiRoleTtsListener(entity);
    String title;
    int btn1ColorGC1;
    String btn1Text;
    String desc;
    String btn2Text;
    int btn2ColorNC1;
    // bundle_type 1: trial with ad, 2: trial for vip
    if (bundleType == 1) {
      // Only the ad variant reports a show event.
      TtsReportLogger.getInstance().reportEvent("novel", "show", "afd", "1429", "tts_multi", null, null, null);
      title = activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_title);
      desc = activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_message_ad);
      btn1Text = activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_button1);
      btn1ColorGC1 = NovelAdUtils.getColorById(R.color.GC1);
      btn2Text = activity.getString(R.string.novel_global_tts_open_vip_dialog_button);
      btn2ColorNC1 = NovelAdUtils.getColorById(R.color.NC1);
    } else if (bundleType == 2) {
      title = activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_title);
      desc = activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_message);
      // The VIP variant passes an empty first-button text.
      btn1Text = "";
      btn1ColorGC1 = NovelAdUtils.getColorById(R.color.GC1);
      btn2Text = activity.getString(R.string.novel_global_tts_open_vip_dialog_button);
      btn2ColorNC1 = NovelAdUtils.getColorById(R.color.NC1);
    } else {
      return;
    }
    DialogBuilder builder = new DialogBuilder<>();
    builder.title = title;
    builder.desc = desc;
    builder.btn1Text = btn1Text;
    builder.btn1Color = btn1ColorGC1;
    builder.btn2Text = btn2Text;
    builder.btn2Color = btn2ColorNC1;
    builder.data = bundleType;
    builder.listener = listener;
    builder.config = new TtsFlagSwitch();
    builder.build().show(activity);

  }

  /**
   * With no network it shows a disconnected toast and reports null to the callback right away.
   * Otherwise it posts MobileNetworkDialogTask to the UI thread, which hands the callback to the
   * dialog's listener. A null activity or the suppressed flag skips both paths, so the callback is
   * never called.
   */
  public static void checkMobileNetworkAndRun(final Activity activity, ResultCallback<Object> callback) {
    if (activity == null) {
      return;
    }
    if (suppressed) {
      return;
    }
    if (!NetworkUtils.isNetworkAvailable()) {
      NoticeMaker.create(activity, "网络已断开，请检查网络设置").show(false);
      if (callback != null) {
        callback.onResult(null);
      }
    } else {
      activity.runOnUiThread(new MobileNetworkDialogTask(activity, callback));
    }
  }

  /**
   * Uses the current activity rather than a passed one. supportGlobalTts selects the upgrade
   * texts, icon and NC1 button, or the downgrade texts with no icon and a GC1 button. The
   * downgrade message also depends on fromBookshelf. The dialog has one button and no close
   * control, and confirming delivers supportGlobalTts to the callback.
   */
  public static void showGlobalTtsGuideDialog(boolean supportGlobalTts, ResultCallback<Boolean> callback, boolean fromBookshelf) {
    Activity activity = ActivityHolder.getCurrentActivity();
    if (activity == null) {
      return;
    }
    if (suppressed) {
      return;
    }
    String title = activity.getString(supportGlobalTts ? R.string.novel_global_tts_guide_dialog_title_upgrade : R.string.novel_global_tts_guide_dialog_title_downgrade);
    String desc = activity.getString(supportGlobalTts ?
            R.string.novel_global_tts_guide_dialog_message_upgrade : (fromBookshelf ? R.string.novel_global_tts_guide_dialog_message_downgrade_bookshelf : R.string.novel_global_tts_guide_dialog_message_downgrade));
    String iconName = supportGlobalTts ? "novel_global_tts_upgrade_dialog_icon" : null;
    String btn0Text = activity.getString(supportGlobalTts ? R.string.novel_global_tts_trail_now_button : R.string.novel_global_tts_not_support_button);
    int btn0TextColor = NovelAdUtils.getColorById(supportGlobalTts ? R.color.NC1 : R.color.GC1);
    DialogBuilder builder = new DialogBuilder<>();
    builder.title = title;
    builder.desc = desc;
    builder.align = AlignTextView.Align.ALIGN_CENTER;
    builder.btn1Text = btn0Text;
    builder.btn1Color = btn0TextColor;
    builder.iconName = iconName;
    builder.closeVisible = false;
    builder.listener = new DismissResultListener(callback, supportGlobalTts);
    builder.config = new TtsFlagSwitch();
    builder.build().show(activity);
  }

  /**
   * The parameter shadows the field, so the assignment names the class. The argument is returned
   * unchanged.
   */
  public static boolean setSuppressed(boolean suppressed) {
    TtsDialogs.suppressed = suppressed;
    return suppressed;
  }

  /**
   * One-method result hook. T is Boolean in the guide flow and Object in the network check, where
   * the result may be null.
   */
  public static abstract class ResultCallback<T> {
    public abstract void onResult(T result);
  }
}
