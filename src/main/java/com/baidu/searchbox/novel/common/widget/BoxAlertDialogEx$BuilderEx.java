/*
 * Builds a BoxAlertDialog and shows it. When a dismiss listener has been registered, it first adds
 * a small day- or night-themed close image in the dialog's top-right corner. setOnDismissListener2
 * must be called before buildAndShowLegacy, because the listener is checked at build time to
 * decide whether the close image is added. It is read again when the image is clicked.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.media.ui.ScreenUtils;
import lib.stats.tracker.click.ViewClickTracker;

public class BoxAlertDialogEx$BuilderEx extends BoxAlertDialog.Builder {
    /**
     * Set only through setOnDismissListener2. The close image passes its click to this listener as
     * onDismiss with the builder's dialog, and does not dismiss the dialog itself.
     */
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Kept so addCloseButton can create the close ImageView.
     */
    public Context context4;

    public BoxAlertDialogEx$BuilderEx(android.content.Context context) {
        super(context);
        context4 = context;
    }

    public BoxAlertDialog.Builder setOnDismissListener2(DialogInterface.OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
        return this;
    }

    @Override
    public BoxAlertDialog buildAndShowLegacy(boolean isDay) {
        BoxAlertDialog buildNew = build();
        if (dismissListener != null) {
            addCloseButton(isDay);
        }
        try {
            // A BadTokenException means the window could not be attached. It is swallowed so the
            // caller still gets the built dialog, and it is printed only when
            // NovelRuntime.debugEnabled is set.
            buildNew.show();
        } catch (WindowManager.BadTokenException e) {
            if (NovelRuntime.debugEnabled) {
                e.printStackTrace();
            }
        }
        return buildNew;
    }

    public final void addCloseButton(boolean isDay) {
        try {
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(ScreenUtils.dpToPx(15.0f), ScreenUtils.dpToPx(15.0f));
            layoutParams.setMargins(0, ScreenUtils.dpToPx(18.0f), ScreenUtils.dpToPx(15.0f), 0);
            // Rules 11 and 10 are RelativeLayout ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP. With the
            // margins above, the 15dp square sits 18dp below the top edge and 15dp in from the
            // right edge.
            layoutParams.addRule(11);
            layoutParams.addRule(10);
            ImageView img = new ImageView(context4);
            img.setImageResource(isDay ? R.drawable.novel_shelf_ad_close_day : R.drawable.novel_shelf_ad_close_night);
            views.dialogRoot.addView(img, layoutParams);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewClickTracker.trackClick(view);
                    DialogInterface.OnDismissListener listener = dismissListener;
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while creating or attaching the image is printed and ignored, and the
            // dialog is then shown without a close button.
            e.printStackTrace();
        }
    }

}
