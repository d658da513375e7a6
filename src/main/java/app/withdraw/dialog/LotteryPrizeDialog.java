/*
 * Shows a prize result popup built from a parcelable LotteryPrizeConfigBean: showPrizeDialog packs
 * the bean into the fragment arguments and shows the dialog, and onViewCreated reads it back to
 * pick the background, image and text. The bean's prize type and lottery result decide the look,
 * with the value 2 tested for each. Every handled click records the tap and closes the dialog.
 */
package app.withdraw.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.R;

import app.dialog.BaseDialog2;
import app.device.AdConstants;
import app.device.ImageLoader;
import lib.stats.tracker.click.ViewClickTracker;

public class LotteryPrizeDialog extends BaseDialog2 implements View.OnClickListener {

    /**
     * Bundle key used by showPrizeDialog when writing and by onViewCreated when reading, so both
     * sides must use it for the bean to arrive.
     */
    public static final String ARG_PRIZE_CONFIG_BEAN = "args_prize_config_bean";

    public ViewGroup rootLayout;
    public ImageView prizeImage;
    public TextView prizeText;
    /**
     * Set only in onViewCreated from the arguments, and stays null if the dialog closes early.
     */
    public LotteryPrizeConfigBean prizeConfig;

    public static void showPrizeDialog(FragmentManager fragmentManage, LotteryPrizeConfigBean prizeConfig) {
        LotteryPrizeDialog dialog = new LotteryPrizeDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRIZE_CONFIG_BEAN, prizeConfig);
        dialog.setArguments(args);
        dialog.show(fragmentManage);
    }

    @Override
    public void onClick(View v) {
        // The tap is tracked before dismiss, and one handler serves both the root layout and the
        // receive button, so either one closes the dialog.
        ViewClickTracker.trackViewOnClick(v);
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a bean there is nothing to render, so the dialog closes and no
        // listeners are attached.
        if (null == getArguments()) {
            dismiss();
            return;
        }
        prizeConfig = getArguments().getParcelable(ARG_PRIZE_CONFIG_BEAN);
        if (null == prizeConfig) {
            dismiss();
            return;
        }
        rootLayout = view.findViewById(R.id.rl_root);
        prizeImage = view.findViewById(R.id.iv_prize_pic);
        prizeText = view.findViewById(R.id.tv_prize_content);
        int rootBg;
        // Prize type 2 is checked first, so it wins over a lottery result of 2: with type 2 and
        // result 2 the background is to_lt_img_pupup_2, while the image and text below still show
        // the miss state.
        if (prizeConfig.getPrizeType() == 2) {
            rootBg = R.drawable.to_lt_img_pupup_2;
        } else if (prizeConfig.getLotteryResult() == 2) {
            rootBg = R.drawable.to_lt_img_popup_3;
        } else {
            rootBg = R.drawable.to_lt_img_popup_1;
        }

        rootLayout.setBackgroundResource(rootBg);
        rootLayout.setOnClickListener(this);
        if (prizeConfig.getLotteryResult() == 2) {
            prizeImage.setImageResource(R.drawable.to_lt_img_popup_miss);
            prizeText.setText(R.string.to_wd_lottery_miss);
        } else {
            // Any result other than 2 loads the picture from the bean's URL and fills the format
            // string with the prize name and the amount as text from String.valueOf, so an amount
            // of 5 becomes "5".
            new ImageLoader().displayImage(prizeImage, prizeConfig.getPrizePicUrl());
            prizeText.setText(getString(R.string.to_wd_lottery_prize_content, prizeConfig.getPrizeName(), String.valueOf(prizeConfig.getPrizeAmount())));
        }
        view.findViewById(R.id.btn_receive).setOnClickListener(this);
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_lottery_prize;
    }

    @Override
    public int getHeight() {
        return AdConstants.DIALOG_HEIGHT;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
