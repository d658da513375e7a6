/*
 * Shows a bonus offer that cannot be cancelled, with day or night colors. Its title, description,
 * rule and buy texts come from a BonusInfo parsed from the "extra" argument string. onCreateView
 * inflates the layout and calls bindViews, which looks up the views, wires the buy button and
 * close icon to this fragment and applies the theme. The argument texts are applied afterwards and
 * replace the layout's text only when non-empty. onClick dismisses the dialog, then calls either
 * onConfirm with the parsed BonusInfo or onCancel on the optional listener.
 */
package app.novel.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.novel.pay.model.BonusInfo;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ViewClickTracker;
import app.support.fragment.BaseDialogFragment;
import app.host.runtime.ServiceRegistry;
import app.novel.image.ImageLoader;
import novel.ad.util.NovelAdUtils;

public class PayPreviewDialog extends BaseDialogFragment implements View.OnClickListener {
    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView titleText;
    public TextView descText;
    public TextView ruleDescText;
    public View shadowView;
    public Button buyButton;
    public TextView buyDescText;
    public ImageView closeIcon;
    public View ruleTitlePostfix;
    /**
     * This is set only in onCreateView when the "extra" argument is non-empty. Otherwise it stays
     * null, and onConfirm then receives null.
     */
    public BonusInfo bonusInfo;


    /**
     * These are the callbacks for the two buttons. onConfirm gets the same BonusInfo that supplied
     * the shown texts.
     */
    public interface BonusDialogListener {
        void onCancel();

        void onConfirm(BonusInfo bonusInfo);
    }

    /**
     * Optional: when it is null, both buttons only dismiss the dialog.
     */
    public BonusDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating against the container without attaching gives the root its layout params from
        // the parent, while attaching stays with the fragment machinery.
        View contentView = inflater.inflate(R.layout.novel_pay_preview_book_bouns_dialog, container, false);
        bindViews(contentView);

        // Arguments are read after bindViews, so the views exist before their text is set. A
        // missing bundle or an empty extra leaves the layout's own texts in place.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String bonusJson = bundle.getString("extra");
            if (!TextUtils.isEmpty(bonusJson)) {
                bonusInfo = new BonusInfo(bonusJson);
                if (bonusInfo != null) {
                    // Each text is replaced only when its BonusInfo field is non-empty, so an
                    // empty field keeps the layout's default text.
                    if (titleText != null && !TextUtils.isEmpty(bonusInfo.title))
                        titleText.setText(bonusInfo.title);
                    if (descText != null && !TextUtils.isEmpty(bonusInfo.desc))
                        descText.setText(bonusInfo.desc);
                    if (ruleDescText != null && !TextUtils.isEmpty(bonusInfo.ruleDesc))
                        ruleDescText.setText(bonusInfo.ruleDesc);
                    if (buyDescText != null && !TextUtils.isEmpty(bonusInfo.buyDesc))
                        buyDescText.setText(bonusInfo.buyDesc);
                }
            }
        }

        // Back presses and outside touches are ignored, so the dialog closes only through onClick.
        setCancelable(false);
        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // FEATURE_NO_TITLE must be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the layout's root background visible.
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * This assigns every view field before updateTheme, which calls setters on all of them. A
     * layout that lacks any of these ids makes those calls throw NullPointerException.
     */
    public final void bindViews(View contentView) {
        rootContainer = (RelativeLayout) contentView.findViewById(R.id.rl_root_container);
        logoImage = (NovelContainerImageView) contentView.findViewById(R.id.iv_logo);
        titleText = (TextView) contentView.findViewById(R.id.tv_buy_free_ad_auth_title);
        descText = (TextView) contentView.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleDescText = (TextView) contentView.findViewById(R.id.tv_rule_desc);
        shadowView = contentView.findViewById(R.id.v_shadow);
        buyButton = (Button) contentView.findViewById(R.id.btn_buy);
        buyDescText = (TextView) contentView.findViewById(R.id.tv_buy_desc);
        closeIcon = (ImageView) contentView.findViewById(R.id.iv_close);
        ruleTitlePostfix = contentView.findViewById(R.id.v_rule_title_postfix);
        buyButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // The theme is applied before onCreateView sets the argument texts. updateTheme changes
        // only colors and images, so this order does not affect the texts.
        updateTheme();
    }

    /**
     * 更新模块主题
     */
    public final void updateTheme() {
        // Night mode uses a bundled logo, while day mode loads it through ImageLoader from a
        // remote image. The other views receive paired day and night colors or drawables, so both
        // branches need to change together.
        if (ServiceRegistry.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_pay_preview_buy_whole_book_dialog_icon_night);
            titleText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_A74616_download_text));
            descText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666));
            ruleDescText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            buyDescText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_555555));
            closeIcon.setImageResource(R.drawable.novel_cash_back_close_night);
            ruleTitlePostfix.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.getInstance().getPreFetchBitmap("https://static.example/22d7e5842fe1.png", logoImage, null);
            titleText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_ff5519));
            descText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666));
            ruleDescText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            buyDescText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_999999));
            closeIcon.setImageResource(R.drawable.novel_cash_back_close);
            ruleTitlePostfix.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_d9a54a));
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is tracked. Ids other than the buy button and the close icon do nothing
        // more.
        ViewClickTracker.ClickTracker.trackClick(view);
        // The dialog is dismissed before the listener runs.
        if (view.getId() == R.id.btn_buy) {
            dismiss();
            if (listener != null) {
                // bonusInfo is null here when no "extra" argument was supplied, so the listener
                // should handle a null value.
                listener.onConfirm(bonusInfo);
            }
        } else if (view.getId() == R.id.iv_close) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }


}
