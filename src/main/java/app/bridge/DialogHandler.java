/*
 * Declares host-side dialogs: a modal on a given activity with an optional cancel button, and a
 * confirmation reporting through AuthResultCallback.
 */
package app.bridge;

import android.app.Activity;

import app.host.core.event.annotation.HostMethod;

public interface DialogHandler {

    // 显示模态对话框
    @HostMethod
    void showModal(Activity activity, String title, String content, boolean showCancel, ModalCallback callback);

    // 显示确认对话框
    void showConfirm(String title, String message, AuthResultCallback callback);
}
