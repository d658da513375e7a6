/*
 * Comment input field that takes over paste and the back key. On paste it inserts the clipboard
 * text itself, converted by SpannableBuilder with the classic emotion type, lets the framework
 * paste a single space, then a posted runnable removes that space and puts the saved text back on
 * the clipboard. A set BackListener makes a back press get consumed before the input method and
 * close its dialog.
 */
package com.baidu.searchbox.novel.hudong.common.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import app.novel.comment.dialog.DialogBackListener;
import app.reader.core.bridge.ui.SpannableBuilder;
import app.reader.clipboard.ClipboardHelper;
import app.core.emotion.EmotionType;

@SuppressLint("AppCompatCustomView")
public class NovelCommentEditText extends EditText {
    public BackListener backListener;
    public ClipboardHelper clipboardHelper;
    /**
     * Clipboard text saved at paste time; restoreClipboard writes it back after the placeholder
     * paste.
     */
    public String pastedText;
    /**
     * Latest runnable posted by a paste, kept so clearPending can unpost it before it runs.
     */
    public Runnable pendingDeleteRunnable;

    /**
     * Declares no methods; onKeyPreIme casts any set listener to DialogBackListener, so another
     * implementation throws ClassCastException on back.
     */
    public interface BackListener {
    }

    public NovelCommentEditText(Context context) {
        super(context);
        this.clipboardHelper = ClipboardHelper.create(getContext());
    }

    public NovelCommentEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.clipboardHelper = ClipboardHelper.create(getContext());
    }

    public NovelCommentEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.clipboardHelper = ClipboardHelper.create(getContext());
    }

    /**
     * If the delete has not yet run, cancelling it leaves the placeholder space in the text and
     * the clipboard holding the space.
     */
    public void clearPending() {
        this.backListener = null;
        removeCallbacks(this.pendingDeleteRunnable);
        this.pendingDeleteRunnable = null;
    }

    public void restoreClipboard() {
        this.clipboardHelper.setText(this.pastedText);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override // android.widget.TextView
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            CharSequence text2 = this.clipboardHelper.getText();
            if (text2 != null) {
                // The clipboard temporarily holds a single space so the framework paste inserts
                // a placeholder; the posted runnable removes it and restores the clipboard.
                this.pastedText = text2.toString();
                this.clipboardHelper.setText(" ");
                CharSequence spannable = SpannableBuilder.getInstance().buildSpannable(EmotionType.EMOTION_CLASSIC_TYPE, getContext(), this.pastedText, this);
                int selectionStart = getSelectionStart();
                final Editable editableText = getEditableText();
                // With the cursor at 5 and a spannable of length 2, the text fills 5..7, the
                // framework paste adds the space at 7, and the runnable deletes 7..8.
                editableText.insert(selectionStart, spannable);
                Runnable runnable = new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        int selectionStart2 = NovelCommentEditText.this.getSelectionStart();
                        // At position 0 there is no character before the cursor to delete.
                        if (selectionStart2 > 0) {
                            Editable editable = editableText;
                            editable.delete(selectionStart2 - 1, selectionStart2);
                        }
                        NovelCommentEditText.this.restoreClipboard();
                    }
                };
                post(runnable);
                this.pendingDeleteRunnable = runnable;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    @Override // android.widget.TextView, android.view.View
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        BackListener backListener;
        // Only the key-down is intercepted, and it is consumed even when no dialog is showing.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && (backListener = this.backListener) != null) {
            DialogBackListener dialogBackListener = (DialogBackListener) backListener;
            Dialog innerDialog = dialogBackListener.dialog.getDialog();
            if (innerDialog != null && innerDialog.isShowing()) {
                dialogBackListener.dialog.dismissDialog();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, keyEvent);
    }
}
