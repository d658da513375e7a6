/*
 * Reacts to the user name flow's status messages, sent by UserNameResultCallback and
 * UserNameConfirmListener, by updating the screen held by NovelInputUserNameActivity.Host. Codes 0
 * to 5 are the request's result statuses: 0 carries the saved name and 5 is a format error. Code 6
 * means the request returned no result. When the host is inactive or its dialog is not showing,
 * codes 1 to 6 only produce a toast. Otherwise each code updates the dialog, tip text, input or
 * activity.
 */
package app.novel.discovery.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelUtility;
import novel.ad.util.NovelAdUtils;
import app.base.util.log.Logger;
import app.ui.toast.NoticeMaker;

public class UserNameResultHandler extends Handler {

    /**
     * Held weakly so that a pending message does not keep the host alive; messages that arrive
     * after the host is collected are dropped.
     */
    public WeakReference<NovelInputUserNameActivity.Host> hostRef;

    public UserNameResultHandler(NovelInputUserNameActivity.Host host) {
        hostRef = new WeakReference<>(host);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (hostRef == null) {
            return;
        }
        NovelInputUserNameActivity.Host host = hostRef.get();
        if (host == null) {
            return;
        }
        int what = msg.what;
        Object obj = msg.obj;
        // Only String payloads are used as the name, and only code 0 and the confirm listener's
        // code 5 carry one.
        String name = obj instanceof String ? (String) obj : null;
        boolean dialogShowing;
        // An inactive host, or a missing or hidden dialog, sends the message to the toast-only
        // branch.
        if (!host.isActive() || host.dialog == null || !host.dialog.isShowing()) {
            dialogShowing = false;
        } else {
            dialogShowing = true;
        }
        String message = null;
        if (!dialogShowing) {
            // The toast texts match the tip texts used below; code 0 shows nothing in this branch.
            int currentStatus = what;
            switch (currentStatus) {
                case 4:
                case 3:
                    message = NovelRuntime.getAppContext().getResources().getString(R.string.novel_comment_tip_error);
                    break;
                case 1:
                    message = NovelRuntime.getAppContext().getResources().getString(R.string.novel_comment_tip_repeat);
                    break;
                case 2:
                    message = NovelRuntime.getAppContext().getResources().getString(R.string.novel_comment_tip_yellow);
                    break;
                case 5:
                    // Names longer than 8 characters get the too-long text (a 9-letter name, for
                    // example). A null or shorter name gets the general format error.
                    if (name != null && name.length() > 8) {
                        message = NovelRuntime.getAppContext().getResources().getString(R.string.novel_comment_tip_too_long);
                    } else {
                        message = NovelRuntime.getAppContext().getResources().getString(R.string.novel_comment_tip_name_error);

                    }
                    break;
                case 6:
                    message = NovelRuntime.getAppContext().getResources().getString(R.string.novel_net_error);
                    break;
            }
            if (message != null) {
                NoticeMaker.makeNotice(NovelRuntime.getAppContext(), message).setDuration(3).setCancelable(false).show(false);
            }
            return;
        }
        int currentStatus = what;
        switch (currentStatus) {
            case 0: {
                if (NovelInputUserNameActivity.DEBUG) {
                    Logger.logMessage("status = success and name = ", name,
                            "InputUserNameActivity");
                }
                // An empty name, including the null obj of a result with an unknown status, saves
                // nothing. Loading stops, the dialog is shown again and the input is reset for
                // another try.
                boolean emptyName = TextUtils.isEmpty(name);
                if (emptyName) {
                    // Failures while showing the dialog again are printed and otherwise ignored.
                    try {
                        if (host.loadingView != null) {
                            if (host.loadingView instanceof LoadingView) {
                                ((LoadingView) host.loadingView).stopLoading();
                            }
                        }
                        host.dialog.show();
                        host.resetInput();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    // A non-empty name is stored, passed to the host and followed by status 0. The
                    // dialog is then dismissed and the activity finished, with RESULT_OK set only
                    // when the host's resultOk flag is true.
                    NovelUtility.saveUserName(host.context, name);
                    host.onNameSaved(name);
                    host.setStatus(0);
                    host.dialog.dismiss();
                    if (host.resultOk) {
                        host.getActivity().setResult(Activity.RESULT_OK);
                    }
                    host.getActivity().finish();
                }
            }
            break;
            case 1:
                if (NovelInputUserNameActivity.DEBUG) {
                    Log.d("InputUserNameActivity", "status = repeat ");
                }
                // Repeat, yellow and error results put the host back to status 0 and unlock the
                // input that UserNameConfirmListener locked. Each then shows its matching tip in
                // the error color.
                NovelInputUserNameActivity.Host.applyStatus(host, 0);
                NovelInputUserNameActivity.Host.refreshLayout(host);
                if (host.nameInput != null) {
                    host.nameInput.setEnabled(true);
                }
                if (host.tipView != null) {
                    host.tipView.setText(host.context.getResources().getString(R.string.novel_comment_tip_repeat));
                    host.tipView.setTextColor(NovelAdUtils.getColorById(R.color.novel_input_tip_error_color));
                }
                break;
            case 2:
                if (NovelInputUserNameActivity.DEBUG) {
                    Log.d("InputUserNameActivity", "status = yellow ");
                }
                NovelInputUserNameActivity.Host.applyStatus(host, 0);
                if (host.nameInput != null) {
                    host.nameInput.setEnabled(true);
                }
                NovelInputUserNameActivity.Host.refreshLayout(host);
                if (host.tipView != null) {
                    host.tipView.setText(host.context.getResources().getString(R.string.novel_comment_tip_yellow));
                    host.tipView.setTextColor(NovelAdUtils.getColorById(R.color.novel_input_tip_error_color));
                }
                break;
            case 3: {
                if (NovelInputUserNameActivity.DEBUG) {
                    Log.d("InputUserNameActivity", "status = error ");
                }
                NovelInputUserNameActivity.Host.applyStatus(host, 0);
                if (host.nameInput != null) {
                    host.nameInput.setEnabled(true);
                }
                NovelInputUserNameActivity.Host.refreshLayout(host);
                if (host.tipView != null) {
                    host.tipView.setText(host.context.getResources().getString(R.string.novel_comment_tip_error));
                    host.tipView.setTextColor(NovelAdUtils.getColorById(R.color.novel_input_tip_error_color));
                }
            }
            break;
            case 4:
                if (NovelInputUserNameActivity.DEBUG) {
                    Log.d("InputUserNameActivity", "status = uid null ");
                }
                // Code 4 only refreshes the layout; the input keeps its state and no tip is set.
                NovelInputUserNameActivity.Host.refreshLayout(host);
                break;
            case 5:
                if (NovelInputUserNameActivity.DEBUG) {
                    Log.d("InputUserNameActivity", "status = format error ");
                }
                // The tip uses the same 8-character split as the toast branch.
                if (host.tipView != null) {
                    if (name != null && name.length() > 8) {
                        host.tipView.setText(host.context.getResources().getString(R.string.novel_comment_tip_too_long));
                    } else {
                        host.tipView.setText(host.context.getResources().getString(R.string.novel_comment_tip_name_error));
                    }
                    host.tipView.setTextColor(NovelAdUtils.getColorById(R.color.novel_input_tip_error_color));
                }
                NovelInputUserNameActivity.Host.refreshLayout(host);
                break;
            case 6:
                // A request with no result stops loading, shows the network error toast, dismisses
                // the dialog and finishes the activity.
                if (host.loadingView != null) {
                    if (host.loadingView instanceof LoadingView) {
                        ((LoadingView) host.loadingView).stopLoading();
                    }
                }
                NoticeMaker.makeNotice(host.context, R.string.novel_net_error).setCancelable(false).show(false);
                host.dialog.dismiss();
                host.getActivity().finish();
                break;
        }
    }
}
