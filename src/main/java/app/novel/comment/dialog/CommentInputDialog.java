/*
 * Bottom-anchored, full-screen comment input dialog fragment. onCreate records the host activity,
 * and onCreateView inflates the layout and wires the edit text, send area and emotion button.
 * onViewCreated hides the root until onResume posts ShowDialogViewsTask to reveal it. The
 * listeners and tasks in this package each hold this dialog and read its public view fields
 * directly, so those fields must be bound before those helpers run. Draft text and login flags are
 * shared through static LoginState fields: onDismiss saves the draft, and the next onCreateView
 * restores it.
 */
package app.novel.comment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.emotion.EmotionType;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;
import com.baidu.searchbox.noveladapter.spswitch.NovelSPSwitchPanelLinearLayout;
import com.example.novelaarmerge.R;

import app.host.runtime.ServiceRegistry;
import app.media.model.ScreenState;
import app.novel.comment.filter.BlankTextFilter;
import app.novel.comment.submit.CommentSubmitter;
import app.novel.comment.submit.LoginState;
import novel.ad.util.NovelAdUtils;
import app.support.fragment.BaseDialogFragment;
import app.common.util.CursorCloser;
import app.novel.widget.emotion.EmotionTouchListener;
import app.media.state.provider.BookIdCodec;
import app.reader.core.bridge.ui.SpannableBuilder;
import app.reader.core.bridge.ui.ViewController;

public class CommentInputDialog extends BaseDialogFragment {

    /**
     * Inflated root; it receives back-key events and is the view ShowDialogViewsTask makes
     * visible.
     */
    public LinearLayout rootLayout;
    public ImageView emotionButton;
    public NovelCommentEditText editText;
    public TextWatcher textWatcher;

    public TextView wordCountView;
    public TextView maxCountView;
    public View sendLayout;
    public TextView sendButton;

    public NovelSPSwitchPanelLinearLayout panelRoot;
    public CommentSubmitter settings;
    public View placeHolder;

    public Context context;
    public Activity activity;

    /**
     * Both flags start false and are read only in onViewCreated and onResume; with panelOpen false
     * the root starts invisible, and no keyboard switch is posted.
     */
    public boolean panelOpen = false;
    public boolean keyboardOpen = false;

    /**
     * A single instance, so onPause can cancel, by identity, the delayed hide posted in onDismiss.
     */
    public Runnable hideKeyboardTask = new HideKeyboardTask(this);

    @Override
    public void dismissDialog() {
        // editText is non-null only after onCreateView, and context is set in onCreate from the
        // host activity; dismissing while the activity is finishing is skipped.
        if (editText != null && context != null && !((Activity) context).isFinishing()) {
            // Errors from the framework dismiss are printed and swallowed so the state resets
            // below still run.
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when dismiss was skipped, clearing the shared pending-login flag and detaching
        // the back-key listener so it no longer references this dialog.
        LoginState.isLoginPending = false;
        if (rootLayout != null) {
            rootLayout.setOnKeyListener(null);
        }
    }

    public CommentInputDialog() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The window fills the screen and gravity
        // keeps content at the bottom.
        getDialog().setCanceledOnTouchOutside(true);
        // attachToRoot is false because the dialog window, not container, receives the returned
        // view.
        this.rootLayout = (LinearLayout) inflater.inflate(R.layout.novel_dialog_danmu_input, container, false);
        // The root must be focusable in touch mode to receive the key events BackKeyListener
        // handles.
        this.rootLayout.setFocusableInTouchMode(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        this.rootLayout.setFocusableInTouchMode(true);
        this.rootLayout.setOnKeyListener(new BackKeyListener(this));
        this.rootLayout.findViewById(R.id.bg_layout).setBackgroundColor(NovelAdUtils.getColorById(R.color.NC226));
        this.rootLayout.findViewById(R.id.rl_input_layout).setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_danmu_input_dialog_inputbox_bg));
        this.editText = (NovelCommentEditText) rootLayout.findViewById(R.id.novel_comment_edit_text);
        this.editText.setOnEditorActionListener(new EnterKeyListener(this));
        this.editText.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
        this.editText.setHintTextColor(NovelAdUtils.getColorById(R.color.GC5));
        this.editText.setBackListener(new DialogBackListener(this));
        this.textWatcher = new CommentTextWatcher(this);
        // Replaces the edit text's filters with one that drops blank insertions; see
        // BlankTextFilter.
        this.editText.setFilters(new InputFilter[]{new BlankTextFilter()});
        this.editText.addTextChangedListener(this.textWatcher);
        // Must run before onViewCreated, which uses emotionButton, panelRoot and placeHolder.
        bindViews(this.rootLayout);
        this.sendLayout = this.rootLayout.findViewById(R.id.rl_send_layout);
        this.sendButton = (TextView) this.rootLayout.findViewById(R.id.tv_send);
        this.sendLayout.setOnClickListener(new SendClickListener(this));

        this.wordCountView = (TextView) rootLayout.findViewById(R.id.tv_word_current_count);
        this.maxCountView = (TextView) rootLayout.findViewById(R.id.tv_word_max_count);
        this.maxCountView.setTextColor(NovelAdUtils.getColorById(R.color.GC5));
        // Fixed limit label; the current count goes in wordCountView.
        this.maxCountView.setText("/20");
        // Starts the counter and send button in their reset state before any text is set.
        this.updateWordCount(null);
        // Restores the draft saved by onDismiss, rendering emotion codes as spans of the classic
        // type; because the watcher is already attached, setText also posts a count update.
        String val = LoginState.pendingAction;
        if (!TextUtils.isEmpty(val)) {
            this.editText.setText(SpannableBuilder.getInstance().buildSpannable(EmotionType.EMOTION_CLASSIC_TYPE, this.getAppContext(), val, this.editText));
        }
        EditText input = this.editText;
        // The hint is a random tag from the current book config's tag group; a null anywhere in
        // that chain, or an empty pick, falls back to the fixed hint.
        ScreenState BookInfo = BookIdCodec.getInstance();
        String s = null;
        if (BookInfo != null && BookInfo.config != null && BookInfo.config.tagGroup != null) {
            s = NovelAdUtils.randomItem(BookInfo.config.tagGroup.tags);
        }
        String hint;
        if (!TextUtils.isEmpty(s)) {
            hint = s;
        } else {
            hint = "发布弹幕，立刻上墙，biubiubiu~";
        }
        input.setHint(hint);
        // In multi-window mode on API 24 and up the emotion button is hidden; activity is null if
        // onCreate found no Activity, which skips this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null && activity.isInMultiWindowMode() && emotionButton != null) {
            this.emotionButton.setVisibility(View.GONE);
        }
        return this.rootLayout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Saving the current text here lets the next onCreateView restore it as a draft.
        if (this.editText != null && this.editText.getText() != null) {
            LoginState.pendingAction = this.editText.getText().toString();
        }
        LoginState.isLoginPending = false;
        if (this.editText != null) {
            // Hides the keyboard 400 ms later; onPause removes this callback if the fragment
            // pauses first.
            this.editText.postDelayed(this.hideKeyboardTask, 400L);
        }

        // Detaching the back listener and the watcher stops back events and posted count updates
        // from reaching a dismissed dialog.
        if (this.editText != null) {
            this.editText.clearPending();
            this.editText.setBackListener(null);
            this.editText.removeTextChangedListener(this.textWatcher);
        }
        ViewController.getInstance().clear();
        LoginState.isLoggedIn = false;
        if (this.rootLayout != null) {
            this.rootLayout.removeAllViews();
        }
        // With panelRoot null, SwitchToKeyboardTask does nothing if it runs after dismissal.
        this.panelRoot = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // No dimming behind the dialog; onStart also clears the host window's dim.
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
        // panelRoot is non-null only if bindViews found panel_root, and emotionButton and
        // placeHolder are expected to be bound alongside it.
        if (this.panelRoot != null) {
            final ViewGroup contentRoot = getDialog().getWindow().getDecorView().findViewById(android.R.id.content);
            this.emotionButton.setOnTouchListener(new EmotionTouchListener());
            getActivity();
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getDialog().getWindow();
            ViewController viewController = ViewController.getInstance();
            ServiceRegistry.isNightMode();
            viewController.release();
            ViewController.getInstance().reset();
            // Any touch on the place holder dismisses the dialog.
            this.placeHolder.setOnTouchListener(new OutsideTouchListener(this));
            // With panelOpen false the root stays hidden until ShowDialogViewsTask runs from
            // onResume.
            if (!this.panelOpen) {
                this.rootLayout.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.editText != null) {
            // Cancels the pending hide from onDismiss so it does not run while paused.
            this.editText.removeCallbacks(this.hideKeyboardTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With both flags at their default false, this branch runs and the panel branch below does
        // not.
        if (!this.panelOpen || this.keyboardOpen) {
            // Puts the cursor after any restored draft.
            this.editText.setSelection(this.editText.getText().length());
            final ViewGroup contentRoot = getDialog().getWindow().getDecorView().findViewById(android.R.id.content);
            // Reveals the root 280 ms later.
            contentRoot.postDelayed(new ShowDialogViewsTask(this), 280L);
        }
        if (this.panelOpen) {
            // Swaps the emotion icon for the keyboard icon 200 ms later through CursorCloser.
            CursorCloser.post(new SwitchToKeyboardTask(this), 200L);
        }
    }

    /**
     * Entry point that UpdateCountTask uses, so posted tasks can refresh the counter.
     */
    public static void refreshWordCount(CommentInputDialog dialog, CharSequence charSequence) {
        dialog.updateWordCount(charSequence);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the host activity window's dim; getActivity must be non-null while started.
        getActivity().getWindow().setDimAmount(0.0f);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity fragmentActivity = getActivity();
        // dismissDialog casts context to Activity, so it relies on this being set before any
        // dismissal.
        this.context = fragmentActivity;
        if (fragmentActivity instanceof Activity) {
            this.activity = fragmentActivity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here, before content is set, as Window.requestFeature requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Binds the emotion button, panel root and place holder; the emotion button starts visible
     * with the face icon, which SwitchToKeyboardTask may later replace.
     */
    public final void bindViews(View root) {
        this.emotionButton = (ImageView) root.findViewById(R.id.emotion_button);
        Drawable face = NovelAdUtils.getDrawableById(R.drawable.novel_comment_input_dialog_emotion);
        this.emotionButton.setImageDrawable(face);
        this.emotionButton.setVisibility(View.VISIBLE);
        this.panelRoot = (NovelSPSwitchPanelLinearLayout) root.findViewById(R.id.panel_root);
        this.placeHolder = root.findViewById(R.id.place_holder);
    }

    public final void updateWordCount(CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence.toString().trim())) {
            EmotionType emotionType = EmotionType.EMOTION_CLASSIC_TYPE;
            charSequence.toString();
        }
        // Each call shows a count of 0 in GC5 and disables the send button with its text in NC228.
        this.wordCountView.setText("0");
        this.wordCountView.setTextColor(NovelAdUtils.getColorById(R.color.GC5));
        this.sendButton.setTextColor(NovelAdUtils.getColorById(R.color.NC228));
        this.sendButton.setEnabled(false);
    }
}
