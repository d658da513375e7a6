/*
 * Builds a full-window alert dialog with an optional title, a message or custom view, and up to
 * two buttons, colored from fixed color and drawable resources. The dialog sets its layout in its
 * constructor. Builder then creates the dialog and looks up its views through AlertController.
 * Each Builder setter either changes those views right away or records a setting in the
 * controller. build() copies the recorded cancel flag and listeners onto the dialog, applies the
 * theme, then runs the optional DialogCustomizer. The dialog and its Builder point at each other,
 * so a dialog made through the Builder can reach its builder later.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ClickTracker;

public class BoxAlertDialog extends BaseDialog {

    /**
     * Set by the Builder constructor and again in build(); stays null when the dialog is created
     * straight from its constructor.
     */
    public Builder builder;

    /**
     * Inflates the layout at once, so the Builder can find every view through the window's decor
     * view as soon as the dialog exists.
     */
    public BoxAlertDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    public void initViews() {
        setContentView(R.layout.novel_customs_custom_dialog_layout);
        // The window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void onButtonPressed() {
        // Called before the dialog is dismissed by a button click; does nothing by default.
    }

    /**
     * Each Builder owns one dialog, created in its constructor, so calling build() again
     * configures and returns that same instance.
     */
    public static class Builder {
        public final AlertController views;
        public final BoxAlertDialog dialog;
        /**
         * When true, buildAndShow() gives the window the system alert type before showing it.
         */
        public boolean systemWindow;
        public Context context;
        /**
         * Pixel height from dialog_btns_height, used each time the button panel is re-anchored.
         */
        public int buttonHeight;

        /**
         * Order matters: createDialog runs first so a subclass can supply its own dialog type, and
         * the controller is made only after that dialog's content view exists. Because
         * createDialog is called from this constructor, an override runs before any subclass field
         * initializers.
         */
        public Builder(Context context) {
            systemWindow = false;
            dialog = createDialog(context);
            dialog.builder = this;
            views = new AlertController((ViewGroup) dialog.getWindow().getDecorView());
            this.context = context;
            buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
        }

        public BoxAlertDialog build() {
            // views.cancelable is a Boolean that is unboxed here; it stays true unless
            // setCancelable(false) was called.
            dialog.setCancelable(views.cancelable);
            // Outside touches never cancel the dialog. When it is cancelable, this call turns them
            // off; when it is not, setCancelable(false) already blocks them.
            if (views.cancelable) {
                dialog.setCanceledOnTouchOutside(false);
            }
            // Listeners are copied only here, so a listener set after build() has no effect until
            // build() runs again; a null one clears the dialog's listener.
            dialog.setOnCancelListener(views.cancelListener);
            dialog.setOnDismissListener(views.dismissListener);
            dialog.setOnShowListener(views.showListener);

            // The key listener is applied only when one was recorded; otherwise the dialog's
            // current one is kept.
            if (null != views.keyListener) {
                dialog.setOnKeyListener(views.keyListener);
            }
            // The theme is applied before the customizer, so a customizer can override any color
            // or background the theme sets.
            applyTheme();
            if (null != views.customizer) {
                views.customizer.customize(dialog, views);
            }
            dialog.builder = this;
            return dialog;
        }

        /**
         * Shows the message panel and anchors the buttons under it. A later setCustomView
         * re-anchors them under the custom panel, so whichever of the two runs last decides the
         * layout.
         */
        public Builder setMessage(int textResId) {
            if (views.messagePanel.getVisibility() != View.VISIBLE) {
                views.messagePanel.setVisibility(View.VISIBLE);
            }
            views.messageView.setText(context.getText(textResId));
            layoutButtonPanelBelowMessage();
            return this;
        }

        public Builder setMessage(String message) {
            if (views.messagePanel.getVisibility() != View.VISIBLE) {
                views.messagePanel.setVisibility(View.VISIBLE);
            }
            // A null message still makes the panel visible but leaves its text and the button
            // layout unchanged.
            if (message != null) {
                views.messageView.setText(message);
                layoutButtonPanelBelowMessage();
            }
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener l) {
            views.dismissListener = l;
            return this;
        }

        public Builder setTitleHidden(boolean isHidden) {
            views.titlePanel.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * Replaces any earlier custom view, so only one is ever shown; the button panel gets new
         * layout params using the stored buttonHeight.
         */
        public Builder setCustomView(View view) {
            views.customContent.removeAllViews();
            views.customContent.addView(view);
            RelativeLayout.LayoutParams buttonPanelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            // The buttons go under the custom panel.
            buttonPanelLayoutParams.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
            views.buttonPanel.setLayoutParams(buttonPanelLayoutParams);
            return this;
        }

        /**
         * Hook that subclass builders override to return their own dialog type; it is called from
         * the constructor.
         */
        public BoxAlertDialog createDialog(Context context) {
            return new BoxAlertDialog(context,
                    R.style.NoTitleDialog);
        }

        public Builder setTitle(CharSequence title) {
            // An empty or null title hides the whole title panel; a non-empty one sets the text
            // but does not show a panel that was hidden earlier.
            if (!TextUtils.isEmpty(title)) {
                views.titleView.setText(title);
            } else {
                setTitleHidden(true);
            }
            return this;
        }

        /**
         * Unlike the CharSequence overload, this never changes the title panel's visibility.
         */
        public Builder setTitle(int titleId) {
            views.titleView.setText(context.getText(titleId));
            return this;
        }

        public Builder setNegativeButton(CharSequence text,
                                         final android.content.DialogInterface.OnClickListener clickListener) {
            // Each button setter changes divider3 only when the other button is already visible.
            // For example, setting both texts shows the divider, and then passing empty text to
            // either setter hides it again.
            if (TextUtils.isEmpty(text)) {
                views.negativeButton.setVisibility(View.GONE);
                if (views.positiveButton.getVisibility() == View.VISIBLE) {
                    views.divider3.setVisibility(View.GONE);
                }
            } else {
                views.negativeButton.setVisibility(View.VISIBLE);
                if (views.positiveButton.getVisibility() == View.VISIBLE) {
                    views.divider3.setVisibility(View.VISIBLE);
                }
                views.negativeButton.setText(text);
                // On click, the view is passed to ClickTracker, onButtonPressed runs, and the
                // dialog is dismissed. Only then is the caller's listener told, with
                // BUTTON_NEGATIVE as its which value.
                views.negativeButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        dialog.onButtonPressed();
                        dialog.dismiss();
                        if (null != clickListener) {
                            clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            return this;
        }

        public Builder setPositiveButton(CharSequence text,
                                         final android.content.DialogInterface.OnClickListener clickListener) {
            if (TextUtils.isEmpty(text)) {
                views.positiveButton.setVisibility(View.GONE);
                if (views.negativeButton.getVisibility() == View.VISIBLE) {
                    views.divider3.setVisibility(View.GONE);
                }
            } else {
                views.positiveButton.setVisibility(View.VISIBLE);
                if (views.negativeButton.getVisibility() == View.VISIBLE) {
                    views.divider3.setVisibility(View.VISIBLE);
                }
                views.positiveButton.setText(text);
                // Same order as the negative button, but it reports BUTTON_POSITIVE.
                views.positiveButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        dialog.onButtonPressed();
                        dialog.dismiss();
                        if (null != clickListener) {
                            clickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }

                    }
                });
            }
            return this;
        }

        /**
         * Only recorded here; it reaches the dialog in build().
         */
        public Builder setCancelable(boolean cancelable) {
            views.cancelable = cancelable;
            return this;
        }

        /**
         * Changes only the text; visibility, the listener and divider3 stay as they are.
         */
        public void setPositiveButtonText(String text) {
            views.positiveButton.setText(text);
        }

        /**
         * -1 leaves the current color. applyTheme in build() sets the title color again, so a
         * color set here before build() is replaced. Also, -1 is the int value of opaque white.
         */
        public Builder setTitleTextColor(int color) {
            if (color != -1) {
                views.titleView.setTextColor(color);
            }
            return this;
        }

        /**
         * The color is also stored, so applyTheme in build() keeps it instead of the default; -1
         * counts as unset there.
         */
        public Builder setPositiveTextColor(int colorId) {
            views.positiveTextColor = colorId;
            views.positiveButton.setTextColor(colorId);
            return this;
        }

        /**
         * Resolves a color resource to its value, then stores and applies it like
         * setPositiveTextColor.
         */
        public Builder setPositiveTextColorRes(int colorId) {
            Resources resources = getResources2();
            return setPositiveTextColor(resources.getColor(colorId));
        }

        public void setPositiveEnabled(boolean enabled) {
            views.positiveButton.setEnabled(enabled);
        }

        /**
         * True only when the button view was found and is VISIBLE at the moment of the call.
         */
        public boolean isPositiveButtonShown() {
            return views.positiveButton != null
                    && views.positiveButton.getVisibility() == View.VISIBLE;
        }

        public Builder setNegativeTextColor(int colorId) {
            views.negativeTextColor = colorId;
            views.negativeButton.setTextColor(colorId);
            return this;
        }

        /**
         * Returns the one visible button among positive, negative and neutral, or null when none
         * or several are visible. For example, positive and negative both visible gives a count of
         * 2 and so null.
         */
        public TextView getSingleVisibleButton() {
            int count = 0;
            TextView button = null;
            if (views.positiveButton != null
                    && views.positiveButton.getVisibility() == View.VISIBLE) {
                count++;
                button = views.positiveButton;
            }
            if (views.negativeButton != null
                    && views.negativeButton.getVisibility() == View.VISIBLE) {
                count++;
                button = views.negativeButton;
            }
            if (views.neutralButton != null
                    && views.neutralButton.getVisibility() == View.VISIBLE) {
                count++;
                button = views.neutralButton;
            }
            return count == 1 ? button : null;
        }

        @Deprecated
        public BoxAlertDialog buildAndShowLegacy(boolean theme) {
            return buildAndShow();
        }

        /**
         * Anchors the button panel under the message content, at full width and buttonHeight,
         * replacing any anchor set by setCustomView.
         */
        public final void layoutButtonPanelBelowMessage() {
            RelativeLayout.LayoutParams buttonPanelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            buttonPanelLayoutParams.addRule(RelativeLayout.BELOW, R.id.dialog_message_content);
            views.buttonPanel.setLayoutParams(buttonPanelLayoutParams);
        }

        public BoxAlertDialog buildAndShow() {
            final BoxAlertDialog dialog = build();
            // The window type is set before show() so the window is added with that type.
            if (this.systemWindow) {
                final int systemAlert = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                dialog.getWindow().setType(systemAlert);
            }
            // If show() throws BadTokenException, the dialog is still returned, but it is not
            // showing.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                // Ignored when the window token is no longer valid.
            }
            return dialog;
        }

        /**
         * Runs on every build() and overwrites colors and backgrounds set directly on the views
         * earlier. Only the stored positive and negative text colors survive, through the -1
         * checks below.
         */
        public final void applyTheme() {
            int mTitleColor = getResources2().getColor(R.color.dialog_title_text_color);
            int mButtonColor = getResources2().getColor(R.color.dialog_btn_text_color);
            int mPositiveTextColor = getResources2().getColor(R.color.dialog_btn_text_color);
            int mDialogMessageColor = getResources2().getColor(R.color.box_dialog_message_text_color);
            int mDividerColor = getResources2().getColor(R.color.dialog_gray);

            views.dialogRoot.setBackground(getResources2().getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
            views.titleView.setTextColor(mTitleColor);
            views.messageView.setTextColor(mDialogMessageColor);
            // -1 means no color was chosen. For example, after setPositiveTextColor(0xFF0000FF)
            // the stored blue is kept, while an unset button gets dialog_btn_text_color.
            views.positiveButton.setTextColor(views.positiveTextColor == -1 ? mPositiveTextColor
                    : views.positiveTextColor);
            views.negativeButton.setTextColor(views.negativeTextColor == -1 ? mButtonColor
                    : views.negativeTextColor);
            views.neutralButton.setTextColor(mButtonColor);

            views.divider2.setBackgroundColor(mDividerColor);
            views.divider3.setBackgroundColor(mDividerColor);
            views.divider4.setBackgroundColor(mDividerColor);

            views.positiveButton
                    .setBackground(getResources2().getDrawable(R.drawable.novel_styles_custom_dialog_btn_right_corner_bg_selector));
            views.negativeButton
                    .setBackground(getResources2().getDrawable(R.drawable.novel_styles_custom_dialog_btn_left_corner_bg_selector));
            views.neutralButton
                    .setBackgroundColor(getResources2().getColor(R.color.novel_styles_custom_dialog_btn_bg_selector));
            // Runs last, so a lone visible button gets the all-rounded background in place of the
            // left or right one set just above.
            TextView singleVisibleButton = getSingleVisibleButton();
            if (singleVisibleButton != null) {
                singleVisibleButton.setBackground(getResources2().getDrawable(R.drawable.novel_styles_custom_dialog_btn_corner_bg_selector));
            }
        }

        public Resources getResources2() {
            return context.getResources();
        }

    }

    /**
     * Called by build() after the theme is applied, with the dialog and its views, for changes the
     * Builder setters do not cover.
     */
    public interface DialogCustomizer {
        void customize(BoxAlertDialog dialog, AlertController view);
    }

    /**
     * Holds the looked-up views plus settings the Builder records until build(); any id missing
     * from the layout leaves its field null.
     */
    public static class AlertController {

        public LinearLayout titlePanel;
        public TextView titleView;
        public AlignTextView messageView;
        public LinearLayout messagePanel;
        public TextView positiveButton;
        public TextView negativeButton;
        public TextView neutralButton;
        public View divider2;
        public View divider3;
        public View divider4;
        public FrameLayout customContent;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnKeyListener keyListener;
        public LinearLayout buttonPanel;
        public RelativeLayout dialogRoot;
        /**
         * Boxed with a default of true, so a dialog is cancelable unless setCancelable(false) is
         * called.
         */
        public Boolean cancelable = true;
        /**
         * -1 marks no custom color; applyTheme then uses the resource default for both button text
         * colors.
         */
        public int positiveTextColor = -1;
        public int negativeTextColor = -1;
        public DialogCustomizer customizer;

        /**
         * Looks the views up in the decor view, which already holds the layout set in the dialog
         * constructor.
         */
        public AlertController(ViewGroup dialogView) {
            titlePanel = (LinearLayout) dialogView.findViewById(R.id.title_panel);
            titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
            messageView = (AlignTextView) dialogView.findViewById(R.id.dialog_message);
            messagePanel = (LinearLayout) dialogView.findViewById(R.id.dialog_message_content);
            positiveButton = (TextView) dialogView.findViewById(R.id.positive_button);
            negativeButton = (TextView) dialogView.findViewById(R.id.negative_button);
            neutralButton = (TextView) dialogView.findViewById(R.id.neutral_button);
            divider3 = dialogView.findViewById(R.id.divider3);
            divider4 = dialogView.findViewById(R.id.divider4);
            dialogView.findViewById(R.id.dialog_customPanel);
            customContent = (FrameLayout) dialogView.findViewById(R.id.dialog_custom_content);
            ImageView dialogIcon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
            dialogRoot = (RelativeLayout) dialogView.findViewById(R.id.searchbox_alert_dialog);
            divider2 = dialogView.findViewById(R.id.divider2);
            BoxScrollView messageScroll = (BoxScrollView) dialogView.findViewById(R.id.message_scrollview);
            buttonPanel = (LinearLayout) dialogView.findViewById(R.id.btn_panel);
            dialogView.findViewById(R.id.dialog_customPanel);
        }
    }
}
