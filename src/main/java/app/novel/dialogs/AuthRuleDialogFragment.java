package app.novel.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.support.fragment.BaseDialogFragment;

import app.novel.reader.DefaultState;
import app.novel.reader.NovelUtility;
import app.promo.model.PromoConfig;
import app.novel.image.ImageLoader;
import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import novel.guide.popup.FloatGuideListener;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * Non-cancelable dialog showing the promo rule text; only the close button dismisses it.
 */
public class AuthRuleDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout rootLayout;
    public NovelContainerImageView logoView;
    public TextView titleView;
    public TextView ruleDescView;
    public View shadowView;
    public ImageView closeButton;
    public CloseListener closeListener;


    /**
     * Needs bindViews() to have set every view field first. In day mode the logo is loaded through
     * ImageLoader instead of a local drawable.
     */
    public final void updateTheme() {
        if (ServiceRegistry.isNightMode()) {
            //夜间模式
            rootLayout.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoView.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            titleView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_833e1b));
            ruleDescView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);
        } else {
            //日间模式
            rootLayout.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.getInstance().getPreFetchBitmap("https://assets.example/images/logo.png", logoView, null);

            titleView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_ee6420_day));
            ruleDescView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_4d2c12));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            closeButton.setImageResource(R.drawable.novel_cash_back_close);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // Must run before content is attached to the dialog, or the window feature request fails.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = mDialog.getWindow();
        // A transparent window leaves only the layout's own background visible.
        win.setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return mDialog;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.track(v);
        int id = v.getId();
        // Closing also finishes the listener's activity. The cast requires closeListener to be an
        // FloatGuideListener (the guide page's); any other implementation throws ClassCastException.
        if (id == R.id.iv_close){
            this.dismiss();
            if (closeListener != null) {
                // Closes the activity held by the listener.
                ((FloatGuideListener) closeListener).activity.finish();
            }
        }
    }

    /**
     * Has no methods; onClick uses it only by casting to FloatGuideListener.
     */
    public interface CloseListener {
    }

    public final void bindViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root_container);
        logoView = (NovelContainerImageView) view.findViewById(R.id.iv_logo);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        ruleDescView = (TextView) view.findViewById(R.id.tv_rule_desc);
        shadowView = view.findViewById(R.id.v_shadow);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        PromoConfig promoConfig = DefaultState.DEFAULT.info;
        // A missing promo config shows empty rule text.
        ruleDescView.setText(promoConfig != null ? promoConfig.ruleDoc : "");

        updateTheme();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout is chosen by orientation at creation. Both layouts must contain every ID used in
        // bindViews().
        View rootView = inflater.inflate(
                NovelUtility.isPortrait() ? R.layout.novel_buy_free_ad_auth_rule_dialog : R.layout
                        .novel_buy_free_ad_auth_rule_dialog_hor, null);
        bindViews(rootView);

        // Back presses and outside taps do nothing; the close button is the only exit.
        setCancelable(false);
        return rootView;
    }
}
