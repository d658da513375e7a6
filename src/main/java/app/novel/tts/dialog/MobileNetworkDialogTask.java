/*
 * Builds and shows the mobile-network warning dialog from string and colour resources when run.
 * TtsDialogs.checkMobileNetworkAndRun posts it with runOnUiThread only after finding a network
 * available, so the build and show run on the UI thread. The caller's result callback is not
 * invoked here. It is wrapped in a MobileNetworkTtsPrefs listener given to the dialog.
 */
package app.novel.tts.dialog;

import android.app.Activity;

import com.example.novelaarmerge.R;

import app.novel.tts.menu.MobileNetworkTtsPrefs;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogBuilder;
import novel.ad.util.NovelAdUtils;

public final class MobileNetworkDialogTask implements Runnable {
  public final Activity activity;
  public final TtsDialogs.ResultCallback callback;

  public MobileNetworkDialogTask(Activity activity, TtsDialogs.ResultCallback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void run() {
    String title = activity.getString(R.string.novel_global_tts_mobile_network_dialog_title);
    String desc = activity.getString(R.string.novel_global_tts_mobile_network_dialog_message);
    String checkBoxText = activity.getString(R.string.novel_global_tts_mobile_network_dialog_checkbox_tips);
    String btn1Text = activity.getString(R.string.novel_global_tts_mobile_network_dialog_button1);
    int btn1TextColor = NovelAdUtils.getColorById(R.color.NC1);
    String btn2Text = activity.getString(R.string.novel_global_tts_mobile_network_dialog_button2);
    int btn2TextColor = NovelAdUtils.getColorById(R.color.GC1);
    DialogBuilder builder = new DialogBuilder<>();
    builder.title = title;
    builder.desc = desc;
    builder.checkboxText = checkBoxText;
    // The checkbox starts ticked and the builder data is set to true. What either one triggers is
    // decided by the built dialog and its listener.
    builder.checkboxChecked = true;
    builder.data = true;
    builder.btn1Text = btn1Text;
    builder.btn1Color = btn1TextColor;
    builder.btn2Text = btn2Text;
    builder.btn2Color = btn2TextColor;
    builder.listener = new MobileNetworkTtsPrefs(callback);
    // Gives the dialog a switch whose methods set or clear TtsDialogs.suppressed, the flag that
    // every show method in TtsDialogs checks before doing anything.
    builder.config = new TtsFlagSwitch();
    builder.build().show(activity);
  }
}
