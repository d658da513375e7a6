package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import app.novel.discovery.ui.UserNameConfirmListener;
import app.novel.discovery.ui.UserNameClearListener;
import app.novel.discovery.ui.UserNameInitRunnable;
import app.novel.discovery.ui.UserNameResultCallback;
import app.novel.discovery.ui.UserNameResultHandler;
import app.novel.discovery.ui.UserNameTextWatcher;
import novel.task.NovelUserNameTask;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * Asks the reader for the name their comments go out under: a dialog with the name field, a tip
 * line and OK / clear / cancel. OK sends the name to the novel server; the answer comes back
 * through UserNameResultHandler, which closes the screen once the name is saved.
 */
public class NovelInputUserNameActivity extends FragmentActivity {
    public static final boolean DEBUG = NovelRuntime.debugEnabled;
    public static final int MAX_NAME_LENGTH = 8;

    public Host host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = new Host(this);
        host.show();
    }

    /** The dialog and the state of one name request. */
    public static class Host {
        public final Activity activity;
        public final Context context;
        public final UserNameResultHandler handler;
        public final boolean resultOk;
        public EditText nameInput;
        public TextView tipView;
        public View loadingView;
        public AlertDialog dialog;
        public String pendingName;
        public int status = 1;

        public Host(Activity activity) {
            this.activity = activity;
            this.context = activity;
            this.handler = new UserNameResultHandler(this);
            this.resultOk = activity.getCallingActivity() != null;
        }

        public Activity getActivity() {
            return activity;
        }

        public boolean isActive() {
            return !activity.isFinishing();
        }

        public final void show() {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            nameInput = new EditText(context);
            nameInput.setSingleLine(true);
            tipView = new TextView(context);
            tipView.setText(R.string.novel_comment_tip);
            LoadingView loading = new LoadingView(context);
            loading.setVisibility(View.GONE);
            loadingView = loading;
            content.addView(nameInput);
            content.addView(tipView);
            content.addView(loadingView);
            nameInput.addTextChangedListener(new UserNameTextWatcher(this));
            dialog = new AlertDialog.Builder(context)
                    .setView(content)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNeutralButton(R.string.novel_input_user_name_clear, null)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    activity.finish();
                }
            });
            dialog.show();
            // The buttons are wired after show so a click does not close the dialog by itself:
            // the listeners decide through setLoading whether it stays.
            final UserNameConfirmListener confirm = new UserNameConfirmListener(this);
            final UserNameClearListener clear = new UserNameClearListener(this);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clear.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            applyStatus(this, 1);
            nameInput.post(new UserNameInitRunnable(this));
        }

        /** A name is 1 to 8 letters, digits or underscores (any script). */
        public boolean isValidName(String name) {
            if (name == null || name.isEmpty() || name.length() > MAX_NAME_LENGTH) {
                return false;
            }
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (!Character.isLetterOrDigit(c) && c != '_') {
                    return false;
                }
            }
            return true;
        }

        /** Sends the name; offline, the handler hears a network error (6) at once. */
        public void updateName(String name) {
            NovelUserNameTask task = new NovelUserNameTask();
            task.userName = name;
            task.callback = new UserNameResultCallback(this);
            if (!task.requestAd()) {
                handler.sendEmptyMessage(6);
            }
        }

        public void setStatus(int status) {
            applyStatus(this, status);
        }

        public void resetInput() {
            nameInput.setText("");
            nameInput.setEnabled(true);
            setStatus(1);
        }

        public void onNameSaved(String name) {
            pendingName = null;
            nameInput.setText(name);
        }

        /**
         * 0 ready to send, 1 nothing typed (OK disabled), 2 waiting for the server (OK disabled,
         * the loading view shown).
         */
        public static void applyStatus(Host host, int status) {
            host.status = status;
            if (host.dialog != null && host.dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                host.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(status == 0);
            }
            if (host.loadingView != null) {
                host.loadingView.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            }
        }

        /** Keeps the dialog up after a button's click, or closes it. */
        public static void setLoading(Host host, boolean keepShowing) {
            if (!keepShowing && host.dialog != null) {
                host.dialog.dismiss();
            }
        }

        public static void refreshLayout(Host host) {
            if (host.tipView != null) {
                host.tipView.requestLayout();
            }
        }
    }
}
