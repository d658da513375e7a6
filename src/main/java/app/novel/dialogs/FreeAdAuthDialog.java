/*
 * Shows a non-cancelable dialog offering ad-free reading, built from a JSON string passed to the
 * constructor that supplies a rule text and a remaining time. The constructor only stores those
 * two values. onCreateView inflates a portrait or landscape layout and calls bindViews, which
 * fills the texts from them and then calls applyTheme for day or night styling. A tap on the buy
 * or close button dismisses the dialog first and then hands control to the listener, which must be
 * set before the tap for anything more to happen.
 */
package app.novel.dialogs;

import android.annotation.SuppressLint;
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

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.support.fragment.BaseDialogFragment;

import app.novel.discovery.ui.NovelLog;
import app.novel.image.ImageLoader;
import app.novel.reader.NovelUtility;
import app.novel.ad.NovelUtils;
import app.host.runtime.ServiceRegistry;
import novel.ad.util.NovelAdUtils;
import novel.guide.popup.FloatGuideCallback;
import lib.stats.tracker.click.ClickTracker;

public class FreeAdAuthDialog extends BaseDialogFragment implements View.OnClickListener {
    public RelativeLayout rootContainer;
    public NovelContainerImageView logoView;
    public TextView titleView;
    public TextView descView;
    public TextView ruleTitleView;
    public TextView ruleDescView;
    public View shadowView;
    public Button buyButton;
    public TextView buyDescView;
    public ImageView closeButton;
    /**
     * Assigned by the caller after construction; when it stays null, a tap only dismisses the
     * dialog.
     */
    public FreeAdAuthListener listener;
    public String ruleDesc;
    /**
     * Chooses the button wording in bindViews, and is zero when the key is absent or parsing
     * fails.
     */
    public int remainTime;

    public View rulePrefixView;
    public View rulePostfixView;

    /**
     * A missing key yields an empty string or zero from optString and optInt, and malformed JSON
     * is logged and leaves ruleDesc null and remainTime zero.
     */
    @SuppressLint("ValidFragment")
    public FreeAdAuthDialog(String args) {
        if (!TextUtils.isEmpty(args)) {
            try {
                JSONObject jsonObject = new JSONObject(args);
                this.ruleDesc = jsonObject.optString("AUTH_JSON_RULE_DESC");
                this.remainTime = jsonObject.optInt("AUTH_JSON_REMAIN_TIME");
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the horizontal layout whenever the screen is not portrait.
        View root = inflater.inflate(!NovelUtility.isPortrait() ? R.layout.novel_buy_free_ad_auth_dialog_hor : R.layout.novel_buy_free_ad_auth_dialog, null);
        bindViews(root);
        // Back presses and outside taps cannot close the dialog, so the two buttons are the only
        // way out.
        setCancelable(false);
        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removing the title and making the window background transparent leaves only the layout's
        // own background visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                requireContext().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // In both branches dismiss runs before the listener call. Buy asks the listener to show
        // the float guide, and close finishes the listener's activity, which leaves the screen
        // entirely.
        if (v.getId() == R.id.btn_buy) {
            dismiss();
            if (listener != null) {
                ((FloatGuideCallback) listener).showFloatGuide();
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            if (listener != null) {
                ((FloatGuideCallback) listener).activity.finish();
            }
        }
    }

    /**
     * Every id here must exist in both layouts, because applyTheme, called at the end, styles
     * these same fields.
     */
    public final void bindViews(View rootView) {
        rootContainer = rootView.findViewById(R.id.rl_root_container);
        logoView = rootView.findViewById(R.id.iv_logo);
        titleView = rootView.findViewById(R.id.tv_buy_free_ad_auth_title);
        descView = rootView.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleTitleView = rootView.findViewById(R.id.tv_rule_title);
        ruleDescView = rootView.findViewById(R.id.tv_rule_desc);
        shadowView = rootView.findViewById(R.id.v_shadow);
        buyButton = rootView.findViewById(R.id.btn_buy);
        buyDescView = rootView.findViewById(R.id.tv_buy_desc);
        closeButton = rootView.findViewById(R.id.iv_close);
        rulePrefixView = rootView.findViewById(R.id.v_rule_title_prefix);
        rulePostfixView = rootView.findViewById(R.id.v_rule_title_postfix);

        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // A value of 3600 is formatted by NovelUtils into the remind-time prefix string, and the
        // button gets the rebuy text. A value of 0 or below shows the default description and buy
        // text.
        if (remainTime > 0) {
            String formatDuration = NovelUtils.formatDuration(remainTime);
            String remainTimeStr = String.format(
                    getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1), formatDuration);
            buyDescView.setText(remainTimeStr);
            buyButton.setText(getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
        } else {
            buyDescView.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        }

        ruleDescView.setText(ruleDesc);

        applyTheme();
    }

    public final void applyTheme() {
        // The night flag is read only when bindViews calls this, so the styling matches the mode
        // at view creation.
        if (ServiceRegistry.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            // At night the logo is a local drawable, while the day branch loads it remotely
            // through ImageLoader into the same view.
            logoView.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            titleView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_833e1b));
            descView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666));
            ruleTitleView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666));
            ruleDescView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyDescView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_333333));
            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);
            // The bars on either side of the rule title take the title colour at night and a
            // separate accent colour by day.
            rulePrefixView.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_833e1b));
            rulePostfixView.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.getInstance().getPreFetchBitmap("https://images.example/novel_logo.png", logoView, null);
            titleView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_ee6420_day));
            descView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_333333));
            ruleTitleView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_999999));
            ruleDescView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
            buyDescView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_999999));
            closeButton.setImageResource(R.drawable.novel_cash_back_close);
            rulePrefixView.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_d9a54a));
            rulePostfixView.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_d9a54a));
        }
    }

    /**
     * Has no methods; onClick casts the stored instance to FloatGuideCallback, so whatever is
     * assigned must also be of that type.
     */
    public interface FreeAdAuthListener {

    }
}
