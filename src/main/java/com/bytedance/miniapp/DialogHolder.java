package com.bytedance.miniapp;

import android.app.Dialog;

/**
 * Keeps a dialog that app.bridge.DialogShowTask shows later on the main thread.
 */
public class DialogHolder {

    private final Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }

    public static Dialog getDialog(DialogHolder holder) {
        return holder.dialog;
    }
}
