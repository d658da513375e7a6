/*
 * Builds a themed alert dialog with a title, a message and up to three text buttons. The
 * constructors only store texts, colors and callbacks and set the content layout. show does all
 * view binding: it fills the texts, hides buttons with empty labels together with their dividers,
 * attaches click listeners, sizes the window and calls applyTheme before the dialog becomes
 * visible. A color of -1 means no override, so applyTheme falls back to a resource color.
 */
package app.novel.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog.click.DefaultNegativeClick;
import app.dialog.click.DefaultNeutralClick;
import app.dialog.click.DefaultPositiveClick;
import app.novel.discovery.ui.NovelLog;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.media.ui.ScreenUtils;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BaseDialog;
import com.example.novelaarmerge.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NovelAlertDialog extends BaseDialog {

    public String title;
    public String msg;
    public String positiveText;
    /**
     * -1 means no override; applyTheme then uses novel_color_EE6420_download, as it does for the
     * neutral color.
     */
    public int positiveColor;
    public String neutralText;
    public int neutralColor;
    public String negativeText;
    /**
     * -1 falls back to dialog_btn_text_color, not the color the other two buttons fall back to.
     */
    public int negativeColor;

    /**
     * Click callbacks kept on the dialog; show gives each button a listener object built with the
     * dialog itself.
     */
    public Function2<? super Dialog, ? super View, Unit> onPositiveClick;
    public Function2<? super Dialog, ? super View, Unit> onNeutralClick;
    public Function2<? super Dialog, ? super View, Unit> onNegativeClick;

    public NovelAlertDialog(Context context, String title,
                            String msg, String positiveText,
                            int positiveColor, String neutralText, int neutralColor,
                            String negativeText, int negativeColor,
                            Function2<? super Dialog, ? super View, Unit> onPositiveClick,
                            Function2<? super Dialog, ? super View, Unit> onNeutralClick,
                            Function2<? super Dialog, ? super View, Unit> onNegativeClick) {
        super(context, android.R.style.Theme_Material_Dialog_NoActionBar);

        this.title = title;
        this.msg = msg;
        this.positiveText = positiveText;
        this.positiveColor = positiveColor;
        this.neutralText = neutralText;
        this.neutralColor = neutralColor;
        this.negativeText = negativeText;
        this.negativeColor = negativeColor;

        this.onPositiveClick = onPositiveClick;
        this.onNeutralClick = onNeutralClick;
        this.onNegativeClick = onNegativeClick;

        // The layout is set here so that findViewById in show and applyTheme can find the buttons
        // and dividers.
        setContentView(R.layout.novel_alert_dialog);

        setCanceledOnTouchOutside(true);
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public NovelAlertDialog(Context context, String title, String msg, String positiveText, int positiveColor,
                            String neutralText, int neutralColor, String negativeText, int negativeColor,
                            Function2 onPositiveClick, Function2 onNeutralClick,
                            Function2 onNegativeClick, int i)
    {
        // Bit 1 is never tested, so the context always passes through. Bits 2 to 256 reset texts
        // to empty and colors to -1, and bits 512 to 2048 swap in the default click objects. For
        // example, i = 6 sets bits 2 and 4, so the title and message become empty while every
        // other argument is kept.
        this(context, (i &  2) != 0 ? ""  : title, (i &  4) != 0 ? ""  : msg, (i &  8) != 0 ? ""        : positiveText,
                (i & 16) != 0 ? -1  : positiveColor,
                (i & 32) != 0 ? ""  : neutralText, (i & 64) != 0 ? -1  : neutralColor,
                (i & 128) != 0 ? "" : negativeText, (i & 256) != 0 ? -1  : negativeColor, (i & 512) != 0 ? (Function2<? super Dialog, ? super View, Unit>) DefaultPositiveClick.INSTANCE : (Function2<? super Dialog, ? super View, Unit>) onPositiveClick, (i & 1024) != 0 ? (Function2<? super Dialog, ? super View, Unit>) DefaultNeutralClick.INSTANCE : (Function2<? super Dialog, ? super View, Unit>) onNeutralClick, (i & 2048) != 0 ? (Function2<? super Dialog, ? super View, Unit>) DefaultNegativeClick.INSTANCE : (Function2<? super Dialog, ? super View, Unit>) onNegativeClick);
    }


    /**
     * Loads only day drawables and colors from the application context's resources and looks views
     * up by id, so it must run after the content view is set. Each button's text color is its
     * field value unless that value is -1.
     */
    public final void applyTheme() {
        Context context = NovelRuntime.getAppContext();
        Resources resource = context.getResources();
        @SuppressLint("PrivateResource") Drawable dialog_drawable_day = resource.getDrawable(R.drawable.novel_styles_dialog_bg_white);

        @SuppressLint("PrivateResource") int dialog_title_text_color = resource.getColor(R.color.dialog_title_text_color);
        @SuppressLint("PrivateResource") int dialog_btn_text_color = resource.getColor(R.color.dialog_btn_text_color);
        @SuppressLint("PrivateResource") int novel_color_EE6420_download = resource.getColor(R.color.novel_color_EE6420_download);
        @SuppressLint("PrivateResource") int box_dialog_message_text_color = resource.getColor(R.color.box_dialog_message_text_color);
        @SuppressLint("PrivateResource") int dialog_gray_color = resource.getColor(R.color.dialog_gray);

        @SuppressLint("PrivateResource") Drawable right_btn_drawable = resource.getDrawable(R.drawable
                .novel_styles_alertdialog_button_day_bg_right_selector);
        @SuppressLint("PrivateResource") Drawable left_btn_drawable = resource.getDrawable(R.drawable
                .novel_styles_alertdialog_button_day_bg_left_selector);

        View dialog_root = findViewById(R.id.dialog_root);
        View divider2 = findViewById(R.id.divider2);
        View divider3 = findViewById(R.id.divider3);
        View divider4 = findViewById(R.id.divider4);
            dialog_root.setBackground(dialog_drawable_day);

            ((TextView) findViewById(R.id.dialog_title)).setTextColor(dialog_title_text_color);

            ((TextView) findViewById(R.id.dialog_message)).setTextColor(box_dialog_message_text_color);

            ((TextView) findViewById(R.id.positive_button))
                .setTextColor(positiveColor != -1 ? positiveColor :
                    novel_color_EE6420_download);

            ((TextView) findViewById(R.id.neutral_button))
                .setTextColor(neutralColor != -1 ? neutralColor : novel_color_EE6420_download);

            ((TextView) findViewById(R.id.negative_button))
                .setTextColor(negativeColor != -1 ? negativeColor : dialog_btn_text_color);

            // The positive button gets the right-hand selector and the negative button the
            // left-hand one; the neutral button keeps whatever background the layout gives it.
            TextView tvPositive = (TextView) findViewById(R.id.positive_button);
            tvPositive.setBackground(right_btn_drawable);


            TextView tvNegative = (TextView) findViewById(R.id.negative_button);
            tvNegative.setBackground(left_btn_drawable);
            divider2.setBackgroundColor(dialog_gray_color);
            divider3.setBackgroundColor(dialog_gray_color);
            divider4.setBackgroundColor(dialog_gray_color);
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is logged and swallowed, so callers never see a
        // failed dismiss.
        try {
            super.dismiss();
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }

    @Override
    public void show() {
        // Views are rebound on every show, so fields changed between calls take effect the next
        // time the dialog is shown.
        TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
        TextView tvMsg = (TextView) findViewById(R.id.dialog_message);
        TextView tvPositive = (TextView) findViewById(R.id.positive_button);
        TextView tvNeutral = (TextView) findViewById(R.id.neutral_button);
        TextView tvNegative = (TextView) findViewById(R.id.negative_button);

        tvTitle.setText(title);
        tvMsg.setText(msg);

        bindText(tvPositive, positiveText);
        View divider3 = findViewById(R.id.divider3);
        // The divider after a button copies that button's visibility, so a hidden button leaves no
        // stray line; the negative button has no divider set here.
        divider3.setVisibility(tvPositive.getVisibility());

        bindText(tvNeutral, neutralText);
        View divider4 = findViewById(R.id.divider4);
        divider4.setVisibility(tvNeutral.getVisibility());

        bindText(tvNegative, negativeText);

        tvPositive.setOnClickListener(new ActionClickListener(this));
        tvNeutral.setOnClickListener(new CloseClickListener(this));
        tvNegative.setOnClickListener(new BuyClickListener(this));

        Context context = getContext();
        Resources resources = context.getResources();
        WindowManager.LayoutParams window_layout_params = getWindow().getAttributes();
        getContext();
        // The width is the screen width minus the 36dp dimension on each side. For example, a 1080
        // px screen with the dimension resolving to 108 px gives 1080 - 216 = 864 px.
        window_layout_params.width = ScreenUtils.getScreenWidth() - resources
                .getDimensionPixelSize(R.dimen.novel_dimens_36dp) * 2;
        Window window = getWindow();
        window.setAttributes(window_layout_params);
        // Theme and size are applied before super.show, so the dialog appears already styled and
        // sized.
        applyTheme();
        super.show();
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space; otherwise the view is
     * made visible and filled. A null view is ignored.
     */
    public final void bindText(TextView textView, String text) {
        if (textView != null) {
            if (text == null || text.length() == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }
    }
}
