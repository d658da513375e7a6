/*
 * Shows a red-packet card dialog whose open button claims an award from the server, optionally
 * gated behind a rewarded video ad. onCreate decides whether ads are used, starts loading the ad
 * and fills the views. Tapping open either calls openCard directly or shows the ad, and several ad
 * callbacks call openCard as well, with the requesting flag turning repeat calls into no-ops.
 * Boolean fields shared by the click handlers, the network callback and the ad callbacks record
 * how far each flow has got. clearCallback releases the global reward callback only after both the
 * award and the ad flow have ended.
 */
package com.to.withdraw2.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.common.MachineUtils;
import com.to.base.ui.BaseDialog;
import com.to.tosdk.R;

import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import ad.reward.RewardAdAdapter;
import ad.reward.RewardVideoAd;
import app.base2.ActivityStack;
import app.data.model.ApiClient;
import app.data.model.ApiResponse;
import app.data.model.Callback2;
import app.data.model.RewardResultCallback;
import tosdk.userinfo.UserInfoManager;
import app.device.AdConstants;
import app.device.DeviceInfo;
import app.device.ImageLoader;
import app.device.Logger;
import app.device.SpHelper;
import app.screen.ToastUtils;
import app.device.ViewUtils;
import app.withdraw2.WithdrawListener;
import app.withdraw2.WithdrawManager;
import lib.stats.tracker.click.ClickTracker;

public class CardRewardDialog extends BaseDialog implements View.OnClickListener {
    private ImageView openButton;
    private TextView continueButton;
    private ImageView cardImage;
    private TextView availableText;
    private TextView resultText;
    private RewardVideoAd rewardAd;

    public static void show4(Activity activity) {
        new CardRewardDialog(activity).show();
    }

    public CardRewardDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Set just before the award request starts and not cleared afterwards, so each dialog sends at
     * most one awardCost request however many paths reach openCard.
     */
    private boolean requesting = false;
    /**
     * True once the award request has either succeeded or failed; it is one of the two conditions
     * clearCallback needs.
     */
    private boolean rewardDone = false;
    /**
     * True when openCard found no network. onPlayEnd then shows a network error instead of any
     * stored message, and tryShowAd retries the request while the ad is showing.
     */
    private boolean pendingOpen = false;
    private boolean adLoaded = false;
    /**
     * Set only in onPlayEnd, so it marks that the ad has finished playing; it decides whether
     * award errors are toasted at once or kept for onPlayEnd.
     */
    private boolean adLoadFailed = false;
    /**
     * Stays true after the first show, so tryShowAd shows the ad at most once per dialog.
     */
    private boolean adShowing = false;
    /**
     * Fixed in onCreate from app.withdraw.WithdrawManager.canWithdraw(); when false no ad is
     * loaded and open claims the award directly.
     */
    private boolean adEnabled = false;
    /**
     * Award failure text held back while the ad is still running, then toasted by onPlayEnd.
     */
    private String errorMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back resets and detaches the static listener just like the close paths in onClick;
        // returning false leaves the default back handling in place.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    WithdrawListener listener = WithdrawManager.cardRewardListener;
                    if (listener != null) {
                        listener.onReset();
                        WithdrawManager.cardRewardListener = null;
                    }
                }
                return false;
            }
        });
        adEnabled = app.withdraw.WithdrawManager.canWithdraw();
        if (adEnabled) {
            loadRewardAd();
        }
        cardImage = findViewById(R.id.iv_card);
        resultText = findViewById(R.id.tv_card_result);
        availableText = findViewById(R.id.tv_wd_available);
        openButton = findViewById(R.id.iv_open);
        openButton.setOnClickListener(this);
        ViewUtils.startPulseAnimation(openButton);
        continueButton = findViewById(R.id.btn_continue_earn);
        continueButton.setOnClickListener(this);
        ImageView appIcon = findViewById(R.id.iv_app_icon);
        // Only bitmap icons can be rounded by ImageLoader.roundCorners, here with a 12dp radius;
        // any other drawable is shown unchanged.
        Drawable icon = DeviceInfo.getAppIcon(getContext());
        if (icon instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
            appIcon.setImageBitmap(ImageLoader.roundCorners(bitmap, AdConstants.dp(12.0F)));
        } else {
            appIcon.setImageDrawable(icon);
        }
        TextView tvWithdrawTips = findViewById(R.id.tv_app_name);
        tvWithdrawTips.setText(getContext().getString(R.string.to_wd2_card_reward_tips, DeviceInfo.getAppName(getContext())));
        TextView tvCardBalance = findViewById(R.id.tv_card_balance);
        // Card balance shows the available money and the red-packet balance the total money, both
        // read once from UserInfoManager when the dialog is created.
        tvCardBalance.setText(getContext().getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getAvailableMoney())));
        TextView tvRedPacketBalance = findViewById(R.id.tv_red_packet_balance);
        tvRedPacketBalance.setText(getContext().getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getTotalMoney())));
        findViewById(R.id.iv_close).setOnClickListener(this);
        // iv_bg gets the listener but matches no branch in onClick, so taps on the card picture
        // are consumed and do not reach rl_root, which would close the dialog.
        findViewById(R.id.iv_bg).setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        int i = v.getId();
        // Clearing the static field after onReset makes the reset fire once per listener.
        if (i == R.id.rl_root || i == R.id.btn_continue_earn || i == R.id.iv_close) {
            dismiss();
            WithdrawListener listener = WithdrawManager.cardRewardListener;
            if (listener != null) {
                listener.onReset();
                WithdrawManager.cardRewardListener = null;
            }
        } else if (i == R.id.iv_open) {
            onOpenClicked();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_withdraw2_card;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return AdConstants.gravity;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    /**
     * The red-packet interval check may stop the tap here. Without ads the award is claimed at
     * once; with ads it waits for the ad, and a tap before onAdChanged only toasts that the ad is
     * not ready.
     */
    private void onOpenClicked() {
        if (!app.withdraw.WithdrawManager.checkRedPacketInterval(getActivity())) {
            return;
        }
        if (!adEnabled) {
            openCard();
            return;
        }
        if (adLoaded) {
            tryShowAd();
        } else {
            ToastUtils.show(R.string.to_wd_ad_not_ready);
        }
    }

    private void openCard() {
        if (requesting) {
            return;
        }
        // Without network nothing is sent and requesting stays false, so a later call can still
        // try.
        if (!MachineUtils.isNetworkAvailable(ActivityStack.getApplication())) {
            // retried once the ad flow finishes
            pendingOpen = true;
            return;
        }
        requesting = true;
        pendingOpen = false;
        ApiClient.awardCost(UserInfoManager.getInstance().getAppId(), new Callback2<String>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // Example: with ads enabled and the ad still playing, the message is stored and
                // onPlayEnd toasts it after the ad; with ads off or the ad already ended, it is
                // toasted now.
                if (adEnabled && !adLoadFailed) {
                    errorMessage = errMsg;
                } else {
                    ToastUtils.show(errMsg);
                }
                WithdrawListener listener = WithdrawManager.cardRewardListener;
                if (listener != null) {
                    listener.onMessage(errMsg);
                }
                // rewardDone is set on failure too, so the global callback can still be released;
                // the dialog then closes without showing the opened card.
                rewardDone = true;
                clearCallback();
                dismiss();
            }

            @Override
            public void onSuccess(int code, String data) {
                // A null parse result skips every balance and view update but still marks the
                // reward done and sends the refresh broadcast.
                ApiResponse response = ApiResponse.parse(data);
                if (response != null) {
                    UserInfoManager.getInstance().updateUserInfo(response);
                    // The response amount is parsed here and later passed as the second argument
                    // of onBalanceUpdated, next to the updated available money.
                    float beforeMoney = DeviceInfo.parseFloatSafe(response.getAmount());
                    RewardResultCallback listener = app.withdraw.WithdrawManager.config;
                    if (listener != null) {
                        listener.onResult(response.getResultData());
                    }
                    SpHelper.of("sp_name_withdraw").putLong("sp_key_last_red_packet_time", System.currentTimeMillis());

                    // The response can arrive after the dialog's activity is gone; the views
                    // switch to the opened state only when getActivity() is non-null.
                    if (getActivity() != null) {
                        openButton.clearAnimation();
                        openButton.setVisibility(View.INVISIBLE);
                        availableText.setVisibility(View.INVISIBLE);
                        cardImage.setImageResource(R.drawable.to_img_wd2_hongbao_popup_card_opened);
                        resultText.setText(getActivity().getString(R.string.to_wd2_x_rmb_card, response.getAmount()));
                        resultText.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                    }
                    WithdrawListener listener1 = WithdrawManager.cardRewardListener;
                    if (listener1 != null) {
                        listener1.onBalanceUpdated((float) UserInfoManager.getInstance().getAvailableMoney(), beforeMoney);
                    }
                }
                rewardDone = true;
                clearCallback();
                // Sent through LocalBroadcastManager, so only receivers registered in this app
                // process get it.
                LocalBroadcastManager.getInstance(ActivityStack.getApplication()).sendBroadcast(new Intent("action_refresh_user_ino"));
            }
        });
    }

    /**
     * Only reached when adLoaded is true. A second tap while the ad is showing, after openCard was
     * left pending for lack of network, retries the award or toasts a network error if still
     * offline.
     */
    private void tryShowAd() {
        if (adShowing && pendingOpen) {
            if (!MachineUtils.isNetworkAvailable(ActivityStack.getApplication())) {
                ToastUtils.show(R.string.to_wd_network_error);
                return;
            }
            openCard();
        }
        if (adLoaded && rewardAd != null && !adShowing) {
            adShowing = true;
            rewardAd.show(getActivity());
        }
    }

    /**
     * Every callback forwards to WithdrawManager.cardRewardListener when it is set, under listener
     * method names that differ from the ad events, for example onLoadError goes to onChildSelected
     * and onReward to onRetry.
     */
    private void loadRewardAd() {
        AdConfig adConfig = new AdConfig.Builder()
                .url("YOUR_AD_PLACEMENT_ID")
                .title("红包激励")
                .build();
        AdManager.getInstance().loadAdWithListener(getActivity(), adConfig, new RewardAdAdapter() {
            @Override
            public void onAdChanged(RewardVideoAd rewardVideoAd, AdTraceInfo adTraceInfo, boolean b) {
                // rewardAd is assigned only here, so tryShowAd cannot show anything before this
                // callback runs.
                adLoaded = true;
                rewardAd = rewardVideoAd;
                if (WithdrawManager.cardRewardListener != null) {
                    WithdrawManager.cardRewardListener.onItemChanged(rewardVideoAd, adTraceInfo, b);
                }
            }

            @Override
            public void onAdShow(AdTraceInfo adTraceInfo) {
                if (WithdrawManager.cardRewardListener != null) {
                    WithdrawManager.cardRewardListener.onProgress(adTraceInfo);
                }
            }

            @Override
            public void onPlayStart(AdTraceInfo adTraceInfo) {
                if (WithdrawManager.cardRewardListener != null) {
                    WithdrawManager.cardRewardListener.onStart(adTraceInfo);
                }
            }

            @Override
            public void onLoadError(AdError2 adError2, AdTraceInfo adTraceInfo) {
                if (WithdrawManager.cardRewardListener != null) {
                    WithdrawManager.cardRewardListener.onChildSelected(adError2, adTraceInfo);
                }
            }

            @Override
            public void onPlayClicked(AdTraceInfo adTraceInfo) {
                if (WithdrawManager.cardRewardListener != null) {
                    WithdrawManager.cardRewardListener.onPause(adTraceInfo);
                }
                // Clicking the ad starts the award request; the requesting flag makes the later
                // call from onClosed return early.
                openCard();
            }

            @Override
            public void onPlayFailed(AdTraceInfo adTraceInfo, AdError2 adError2) {
                if (WithdrawManager.cardRewardListener != null) {
                    WithdrawManager.cardRewardListener.onPageChanged(adTraceInfo, adError2);
                }
            }

            @Override
            public void onPlayEnd(AdTraceInfo adTraceInfo) {
                // Marks the ad flow as ended; from here award errors are toasted directly and
                // clearCallback may release the callback.
                adLoadFailed = true;
                if (WithdrawManager.cardRewardListener != null) {
                    WithdrawManager.cardRewardListener.onFinish(adTraceInfo);
                }
                // A pending open means the award was never sent for lack of network, so that is
                // reported rather than any stored error.
                if (pendingOpen) {
                    ToastUtils.show(R.string.to_wd_network_error);
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.show(errorMessage);
                }
                clearCallback();
                // showAd only preloads the next ad of this placement into the cache; nothing shows.
                AdManager.getInstance().showAd(getActivity(), adConfig);
            }

            @Override
            public void onClosed(AdTraceInfo adTraceInfo) {
                // The award is claimed when the ad closes even if onReward never fired; if
                // onPlayClicked already sent the request, this call returns early.
                openCard();
                if (WithdrawManager.cardRewardListener != null) {
                    WithdrawManager.cardRewardListener.onResume(adTraceInfo);
                }
            }

            @Override
            public void onReward(AdTraceInfo adTraceInfo) {
                if (WithdrawManager.cardRewardListener != null) {
                    WithdrawManager.cardRewardListener.onRetry(adTraceInfo);
                }
            }
        });
    }

    /**
     * Nulls app.coin.WithdrawManager.rewardCallback only when both flows are over. Example: with
     * ads enabled, an award success before the ad ends leaves the callback set, and the following
     * onPlayEnd clears it; with ads disabled, the award callback alone clears it.
     */
    private void clearCallback() {
        if (rewardDone && (adLoadFailed || !adEnabled)) {
            Logger.d("CashReward", new Object[]{"set ToCashRewardCallback null"});
            app.coin.WithdrawManager.rewardCallback = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (openButton != null) {
            openButton.clearAnimation();
        }
    }
}
