/*
 * Shows a prompt that cannot be cancelled and offers ad-free reading. It uses a portrait or
 * landscape layout, takes its texts either from JSON passed to the constructor or from the shared
 * DefaultState info, and picks its colors by night mode. onCreateView inflates the layout and
 * calls bindViews, which finds every view, wires the buy button and close icon to this fragment,
 * fills the texts and then calls updateTheme. onClick dismisses the dialog and, when listener3 is
 * set, treats it as an ActivityTagCallback. An empty tag routes to the reader ad-free flow and
 * event, a non-empty one to the bookshelf check flow and event, and closing finishes the
 * callback's activity.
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

import lib.stats.tracker.click.ViewClickTracker;
import app.support.fragment.BaseDialogFragment;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.DefaultState;
import app.novel.reader.NovelUtility;
import app.novel.reader.NovelReaderAdHelper;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import app.novel.image.ImageLoader;
import app.novel.ad.NovelUtils;
import ad.novel.cache.NovelAdFreeWorkFlow;
import novel.guide.popup.ActivityTagCallback;
import novel.guide.popup.BookshelfRemoveCallback;
import novel.guide.popup.GuideResultCallback;

public class FreeAdAuthDialog2 extends BaseDialogFragment implements View.OnClickListener {
    /**
     * These are the JSON keys read by the String constructor. A missing key yields false for the
     * flag through optBoolean and an empty string for the rule text through optString.
     */
    private static final String AUTH_JSON_USE_OUT_DATA = "AUTH_JSON_USE_OUT_DATA";
    private static final String AUTH_JSON_RULE_DESC = "AUTH_JSON_RULE_DESC";
    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView titleText;
    public TextView descText;
    public TextView ruleTitleText;
    public TextView ruleDescView;
    public View shadowView2;
    public Button buyButton2;
    public TextView buyDescText2;
    public ImageView closeIcon2;
    public View ruleTitlePrefix;
    public View ruleTitlePostfix2;
    /**
     * Declares no methods. onClick casts listener3 to ActivityTagCallback, so any other
     * implementation assigned there throws ClassCastException on a click.
     */
    public interface AuthDialogListener {
    }
    /**
     * This stays null unless the caller sets it. When it is null, clicks only dismiss the dialog
     * and no flow, event or activity finish happens.
     */
    public AuthDialogListener listener3;
    /**
     * When true, bindViews shows ruleDescription with the default button texts and ignores
     * DefaultState. Only the String constructor sets it, so the no-arg constructor leaves it
     * false.
     */
    public boolean useOutData;
    /**
     * Holds the rule text from the constructor JSON. It stays null when no JSON was given or
     * parsing failed.
     */
    public String ruleDescription;

    public FreeAdAuthDialog2() {
    }

    @SuppressLint("ValidFragment")
    public FreeAdAuthDialog2(String extra) {
        // A null or empty extra skips parsing. Malformed JSON throws in the JSONObject
        // constructor, is only logged, and leaves both fields at their defaults.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                useOutData = json.optBoolean(AUTH_JSON_USE_OUT_DATA);
                ruleDescription = json.optString(AUTH_JSON_RULE_DESC);
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Orientation is read once here, so the layout matches the orientation at creation time.
        // Both layouts need every id that bindViews looks up, or the later setter calls throw
        // NullPointerException.
        int contentLayout = NovelUtility.isPortrait() ? R.layout.novel_buy_free_ad_auth_dialog : R.layout.novel_buy_free_ad_auth_dialog_hor;
        View view = inflater.inflate(contentLayout, null);
        bindViews(view);
        // Back presses and outside touches are ignored, so only the buy button or the close icon
        // can dismiss the dialog, through onClick.
        setCancelable(false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // FEATURE_NO_TITLE has to be requested before content is set, which is why
        // it is done here rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the layout's own root background visible.
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * This must run after the constructor has set useOutData, because the text choice below reads
     * it. It ends with updateTheme, which needs every field assigned here.
     */
    public final void bindViews(View contentView) {
        rootContainer = (RelativeLayout) contentView.findViewById(R.id.rl_root_container);
        logoImage = (NovelContainerImageView) contentView.findViewById(R.id.iv_logo);
        titleText = (TextView) contentView.findViewById(R.id.tv_buy_free_ad_auth_title);
        descText = (TextView) contentView.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleTitleText = (TextView) contentView.findViewById(R.id.tv_rule_title);
        ruleDescView = (TextView) contentView.findViewById(R.id.tv_rule_desc);
        shadowView2  = contentView.findViewById(R.id.v_shadow);
        buyButton2 = (Button) contentView.findViewById(R.id.btn_buy);
        buyDescText2 = (TextView) contentView.findViewById(R.id.tv_buy_desc);
        closeIcon2 = (ImageView) contentView.findViewById(R.id.iv_close);
        ruleTitlePrefix  = contentView.findViewById(R.id.v_rule_title_prefix);
        ruleTitlePostfix2 = contentView.findViewById(R.id.v_rule_title_postfix);
        buyButton2.setOnClickListener(this);
        closeIcon2.setOnClickListener(this);

        // The external-data path takes the rule text from the constructor JSON and uses the same
        // default button texts as when ad-free is not enabled.
        if (useOutData) {
            ruleDescView.setText(ruleDescription);
            buyDescText2.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton2.setText(getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        } else {
            // When ad-free is already enabled, the button offers to rebuy and the description
            // embeds the formatted remind time. Otherwise the default purchase texts are used.
            if (NovelUtils.isFreeAdEnabled()) {
                String remindTimePrefix = getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1);
                String remindTime = "";
                // A missing info object or a zero remindTime leaves remindTime empty, so
                // String.format substitutes an empty string into the prefix instead of a formatted
                // duration.
                if (DefaultState.DEFAULT.info != null
                        && DefaultState.DEFAULT.info.remindTime != 0) {
                    remindTime = NovelUtils.formatDuration(DefaultState.DEFAULT.info.remindTime);
                }
                String remindTimeDesc = String.format(remindTimePrefix, remindTime);
                buyDescText2.setText(remindTimeDesc);
                buyButton2.setText(getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
            } else {
                buyDescText2.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
                buyButton2.setText(getString(R.string.novel_buy_free_ad_auth_dialog_btn));
            }

            // The rule text falls back to an empty string when DefaultState has no info.
            ruleDescView.setText(DefaultState.DEFAULT.info != null ? DefaultState.DEFAULT.info.ruleDoc : "");
        }

        // Theming runs last so that every view it touches has already been looked up.
        updateTheme();
    }

    /**
     * 更新模块主题
     */
    public final void updateTheme() {
        // Night mode uses a bundled logo drawable, while day mode loads the logo through
        // ImageLoader from a remote image. Every other view gets a paired day or night color or
        // drawable, so a change in one branch usually needs the matching change in the other.
        if (ServiceRegistry.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            titleText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_833e1b));
            descText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666));
            ruleTitleText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666));
            ruleDescView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666));
            shadowView2.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton2.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_99ffffff));
            buyButton2.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyDescText2.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_333333));
            closeIcon2.setImageResource(R.drawable.novel_cash_back_close_night);
            ruleTitlePrefix.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_833e1b));
            ruleTitlePostfix2.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.getInstance().getPreFetchBitmap("https://static.example/eff3af377963.png", logoImage, null);
            titleText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_ee6420_day));
            descText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_333333));
            ruleTitleText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_999999));
            ruleDescView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_999999));
            shadowView2.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton2.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_ffffff));
            buyButton2.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
            buyDescText2.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_999999));
            closeIcon2.setImageResource(R.drawable.novel_cash_back_close);
            ruleTitlePrefix.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_d9a54a));
            ruleTitlePostfix2.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_d9a54a));
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is recorded first. Clicks on views other than the buy button and close icon
        // are tracked but otherwise ignored.
        ViewClickTracker.ClickTracker.trackClick(view);
        if (view.getId() == R.id.btn_buy) {
            // The dialog closes before any flow starts, and it closes even when listener3 is null.
            dismiss();
            if (listener3 != null) {
                ActivityTagCallback callback = (ActivityTagCallback) listener3;
                // an empty tag means the dialog was opened from the reader, otherwise from the bookshelf
                if (TextUtils.isEmpty(callback.tag)) {
                    NovelAdFreeWorkFlow.INSTANCE.startNovelAdFree(new GuideResultCallback(callback));
                } else {
                    NovelAdFreeWorkFlow.INSTANCE.checkNovelAdFree(new BookshelfRemoveCallback(callback));
                }
                // The tag is tested a second time to pick the matching event. The reader event
                // records popupyes, while the bookshelf event uses the same fixed arguments as in
                // the close branch below.
                if (TextUtils.isEmpty(callback.tag)) {
                    NovelReaderAdHelper.reportNoAdEvent("click", "readpage", "popupyes");
                } else {
                    NovelShelfUtil.logEvent1022("novel", "click", "bookshelf", "noad", "by", null, null, null);
                }
            }
        } else if (view.getId() == R.id.iv_close) {
            // Closing reports the reader cancel event or the bookshelf event, then finishes the
            // callback's activity.
            dismiss();
            if (listener3 != null) {
                ActivityTagCallback callback = (ActivityTagCallback) listener3;
                if (TextUtils.isEmpty(callback.tag)) {
                    NovelReaderAdHelper.reportNoAdEvent("click", "readpage", "popupcancel");
                } else {
                    NovelShelfUtil.logEvent1022("novel", "click", "bookshelf", "noad", "by", null, null, null);
                }
                // The host activity is finished only on close and only when listener3 is set; the
                // buy branch leaves it open.
                callback.activity.finish();
            }
        }
    }
}
