/*
 * Shows a non-cancelable dialog about downloading the speech library, hosted by this activity.
 * onCreate dismisses and removes any dialog fragment already attached under the shared tag. It
 * then reads the "download_action" and "models" extras and adds a pause dialog or a confirm dialog
 * under that tag. The models list sits in a static field that startDownload reads: it returns
 * early when the list is null or empty, and otherwise signals the playback controller and posts a
 * start toast. The buttons of both dialogs are wired to listener objects that receive the dialog
 * fragment.
 */
package com.baidu.searchbox.story;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ui.toast.NoticeMaker;

import com.baidu.android.ext.widget.dialog.BdAlertDialog;
import com.baidu.searchbox.discovery.novel.wrapper.NovelBaseWrapperActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.support.fragment.BaseDialogFragment;

import app.novel.tts.pay.NovelShelfUtil;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.control.PlaybackController;
import app.novel.ui.dialog.AlertClickAdapter;
import app.novel.ui.dialog.AlertButtonAdapter;
import app.novel.reader.DialogDismissListener;
import app.novel.reader.SpeechDialogClickListener;
import app.novel.reader.SpeechLibDownloadClickListener;
import app.novel.reader.ReaderExitClickListener;

public class DownloadSpeechLibDialogActivity extends NovelBaseWrapperActivity {

    public static ArrayList<String> speechLibModels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One transaction holds both the removal of an old dialog and the add of the new one, so
        // they commit together.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //remove all download fragment
        Fragment dialog = getSupportFragmentManager()
                .findFragmentByTag("com.baidu.searchbox.story.DownloadSpeechLibDialogActivity.DownloadSpeechLibDialog");
        // A dialog left from an earlier launch under the same tag is dismissed and removed, so the
        // new dialog does not stack on top of it.
        if (dialog != null) {
            ((BaseDialogFragment) dialog).dismissDialog();
            transaction.remove(dialog);
        }

        Intent intent = getIntent();
        String action = intent.getStringExtra("download_action");
        BaseDialogFragment fragment;

        // The static list is replaced on every launch; if the intent has no "models" extra it
        // becomes null, which startDownload treats as nothing to download.
        speechLibModels = getIntent().getStringArrayListExtra("models");
        // TextUtils.equals accepts null, so a missing action, or any value other than "pause",
        // selects the confirm dialog.
        if (TextUtils.equals(action, "pause")) {
            fragment = new PauseDownloadDialog();
        } else {
            fragment = new ConfirmDownloadDialog();
        }
        // Container id 0 adds the fragment without a view container; the dialog fragment shows in
        // its own window.
        transaction.add(0, fragment,
                "com.baidu.searchbox.story.DownloadSpeechLibDialogActivity.DownloadSpeechLibDialog");
        // commit, allowing state loss
        transaction.commitAllowingStateLoss();
    }

    /**
     * Static entry point that runs startDownload on the given activity instance.
     */
    public static void triggerStartDownload(DownloadSpeechLibDialogActivity activity) {
        activity.startDownload();
    }

    public final void startDownload() {
        // Null or empty models means there is nothing to fetch, so no playback call is made and no
        // toast is shown.
        if (speechLibModels == null || speechLibModels.size() == 0) {
            return;
        }
        PlaybackController.getInstance().onSeekEnd();
        // The toast is built from the application context inside the runnable, so it does not keep
        // a reference to this activity.
        NovelShelfUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                Context context = NovelRuntime.getAppContext();
                NoticeMaker.createNotice(context, context.
                        getResources().getString(R.string.novel_download_speech_lib_start_download))
                        .show(false);
            }
        });
    }

    public static class PauseDownloadDialog extends BaseDialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Style 0 with a custom theme; because the dialog is non-cancelable, back and outside
            // taps do not close it, only its buttons do.
            setStyle(0, R.style.phone_numbers_selector_dialog);
            setCancelable(false);

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BoxAlertDialog.Builder builder = new BoxAlertDialog.Builder(getHostActivity());
            // The positive "stop" button only dismisses the dialog, while the negative "continue"
            // button goes to the speech-lib download listener.
            builder.setTitle(R.string.novel_download_speech_lib_dialog_title)
                    .setMessage(R.string.novel_download_speech_lib_pause_download_msg)
                    .setPositiveButton(R.string.novel_download_speech_lib_pause_download_stop,
                            new DialogDismissListener(this))
                    .setNegativeButton(R.string.novel_download_speech_lib_pause_download_continue,
                            new SpeechLibDownloadClickListener(this));
            return builder.build();
        }
    }

    public static class ConfirmDownloadDialog extends BaseDialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(0, R.style.phone_numbers_selector_dialog);
            setCancelable(false);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            FragmentActivity context = getHostActivity();
            final String title = getString(R.string.novel_download_speech_lib_dialog_title);
            final String msg = getString(R.string.novel_download_speech_lib_dialog_message);

            // The "稍后" (later) button goes through AlertClickAdapter to the exit listener, and the
            // "下载" (download) button goes through AlertButtonAdapter to the speech dialog
            // listener.
            ReaderExitClickListener listener = new ReaderExitClickListener(this);
            SpeechDialogClickListener clickListener = new SpeechDialogClickListener(this);

            BdAlertDialog.Builder builder = new BdAlertDialog.Builder(context);
            builder.setTitle(title).setMessage(msg)
                    .addButton(new BdAlertDialog.ButtonItem("稍后",
                            new AlertClickAdapter(listener)))
                    .addButton(new BdAlertDialog.ButtonItem("下载",
                            new AlertButtonAdapter(clickListener)));
            return builder.build();
        }
    }

}
