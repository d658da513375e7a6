/*
 * Runs a lottery wheel screen driven by the LotteryActivityConfig carried in the intent. onCreate
 * fires four independent requests: carousel messages, the prize list, the remaining quota and the
 * progress. Each success callback drops its result once the activity is finishing.
 * updateLotteryCount reads the quota to decide whether a tap draws at once, first needs a reward
 * ad, or is disabled, and preloads the matching ad. At the end of playback the ad either draws
 * with a ticket or adds a chance and reloads the quota. A draw response names a prize id that is
 * mapped to a wheel slot, and rotateEnd then refreshes the counts and shows the prize dialog.
 */
package com.to.withdraw.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.to.base.activity.ToWebViewActivity;
import com.to.base.common.MachineUtils;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.widget.CarouselView;
import com.to.withdraw.widget.TurnTableView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import ad.reward.RewardAdAdapter;
import ad.reward.RewardVideoAd;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.data.model.EventReport;
import app.data.model.LotteryPrizeList;
import app.sdk.base.network.NovelConfig;
import app.data.model.QuotaInfo;
import app.data.model.StringList;
import app.device.DeviceInfo;
import app.device.ImageLoader;
import app.sdk.base.util.StatusBarUtils;
import app.screen.ToastUtils;
import app.coin.carousel.TextCarouselAdapter;
import app.withdraw.dialog.LotteryPrizeDialog;
import app.animation.RotateCallback;
import lib.stats.tracker.click.ViewClickTracker;

public class ToLotteryActivity extends AppCompatActivity
		implements View.OnClickListener, RotateCallback {

	/**
	 * Key under which startSelf puts the Parcelable config and onCreate reads it back.
	 */
	public static final String EXTRA_ACTIVITY_CONFIG = "extra_activity_config";
	/**
	 * When true, a tap on start shows the preloaded reward ad instead of drawing; only
	 * updateLotteryCount changes it.
	 */
	public boolean mNeedAd = false;
	/**
	 * Selects both which ad config is loaded and what happens when playback ends: true draws with
	 * a ticket, false adds an extra chance.
	 */
	public boolean mWatchAdToDoLottery = true;
	public LotteryActivityConfig mActivityConfig;
	public ImageView mIvHeadPic;
	public TurnTableView mTurnTableView;
	public TextView mTvStart;
	public TextView mTvLeftTimes;
	public ImageView mIvPrizePic;
	public TextView mTvPrizeProgress;
	/**
	 * Prizes in wheel order; a draw response id is matched against these to find the slot index.
	 * Null until getLotteryPrizeConfig succeeds, which blocks taps.
	 */
	public List<LotteryPrizeConfigBean> mPrizeConfigBeans;
	/**
	 * Place id reported on each start tap; branches of updateLotteryCount that do not assign it
	 * keep the value an earlier response set.
	 */
	public String mClickLotteryEventId;
	/**
	 * Latest parsed quota; null until the first successful response, and checkToDoLottery ignores
	 * taps while it is null.
	 */
	public QuotaInfo mLotteryCountBean;
	public View mBtnStart;
	/**
	 * Set by onAdChanged; a non-null value is what checkToDoLottery treats as an ad ready to show.
	 */
	public RewardVideoAd mToRewardVideoAd2;

	public static void startSelf(Activity activity, LotteryActivityConfig lotteryActivityConfig) {
		// Returns without starting anything when either argument is null, because onCreate
		// finishes at once without a config.
		if (activity == null || lotteryActivityConfig == null) {
			return;
		}
		Intent intent = new Intent(activity, ToLotteryActivity.class);

		intent.putExtra(EXTRA_ACTIVITY_CONFIG, lotteryActivityConfig);

		activity.startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivityConfig = getIntent().getParcelableExtra(EXTRA_ACTIVITY_CONFIG);
		// Every request below uses the activity id from the config, so the screen closes instead
		// of running without it.
		if (mActivityConfig == null) {
			finish();
			return;
		}
		setContentView(R.layout.to_activity_lottery);

		//---顶部--
		StatusBarUtils.adjustStatusBar(this, 0,
				findViewById(R.id.iv_back));
		mIvHeadPic = findViewById(R.id.iv_head_pic);
		StatusBarUtils.adjustStatusBar(this, mIvHeadPic);
		ImageLoader imageLoader = new ImageLoader();
		// A cached bitmap is set synchronously; only on a cache miss is the head image loaded
		// through displayImage.
		Bitmap bitmapFromCache = ImageLoader.getBitmapFromCache(mActivityConfig.getHeadPicUrl());
		if (bitmapFromCache != null) {
			mIvHeadPic.setImageBitmap(bitmapFromCache);
		} else {
			imageLoader.displayImage(mIvHeadPic, mActivityConfig.getHeadPicUrl());
		}
		//--转盘---
		mTurnTableView = findViewById(R.id.turntable_view);
		mTurnTableView.setRotateListener(this);

		mTvStart = findViewById(R.id.tv_start);
		mBtnStart = findViewById(R.id.btn_start);
		mTvLeftTimes = findViewById(R.id.tv_left_times);
		mIvPrizePic = findViewById(R.id.iv_prize_pic);
		imageLoader = new ImageLoader();
		imageLoader.displayImage(mIvPrizePic, mActivityConfig.getPrizePicUrl());
		mTvPrizeProgress = findViewById(R.id.tv_prize_progress);
		TextView tvRightsReserved = findViewById(R.id.tv_rights_reserved);
		// An empty or null rights text falls back to the bundled string.
		if (TextUtils.isEmpty(mActivityConfig.getRightsText())) {
			tvRightsReserved.setText(R.string.to_wd_lottery_all_rights_reserved);
		} else {
			tvRightsReserved.setText(mActivityConfig.getRightsText());
		}
		//---end view----
		findViewById(R.id.iv_rule).setOnClickListener(this);
		findViewById(R.id.btn_start).setOnClickListener(this);
		findViewById(R.id.tv_fill_in_address).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(this);
		// The four requests run concurrently and their replies can arrive in any order, which is
		// why checkToDoLottery waits for both the quota and the prize list.
		getFakePrizeList();
		getLotteryPrizeConfig();
		updateLotteryCount();
		updateLotteryProgress();
		// Reports a fixed place id once per creation of the screen.
		ApiClient.reportDotAction("", new EventReport.EventReportBuilder().
				setAdPlaceId("9000000068").build(), null);
	}

	public LotteryActivityConfig getActivityConfig() {
		return mActivityConfig;
	}

	@Override
	public void onClick(View v) {
		// Tracking runs before the rapid-click filter, so filtered taps are still tracked but
		// trigger nothing else.
		ViewClickTracker.ClickTracker.track(v);

		if (DeviceInfo.isRapidClick()) {
			return;
		}
		int vId = v.getId();
		if (R.id.iv_rule == vId) {
			showRule();
		} else if (R.id.btn_start == vId) {
			checkToDoLottery();
		} else if (R.id.tv_fill_in_address == vId) {
			// The address button only shows a toast saying the fragments are not all collected.
			ToastUtils.showToast("碎片未集齐!");
		} else if (R.id.iv_back == vId || R.id.iv_close == vId) {
			finish();
		}
	}

	/**
	 * On success the parsed list replaces mPrizeConfigBeans and is handed to the wheel; a null
	 * parse or a failure keeps the previous list.
	 */
	private void getLotteryPrizeConfig() {
		ApiClient.fetchPrizeConfig(mActivityConfig.getActivityId(),
				new Callback2<String>() {
					@Override
					public void onSuccess(int unique, String data) {
						// Skips touching views after the user has left the screen.
						if (isFinishing()) {
							return;
						}
						LotteryPrizeList lotteryPrizeList = LotteryPrizeList.parse(data);
						if (lotteryPrizeList != null) {
							mPrizeConfigBeans = lotteryPrizeList.prizes;
							mTurnTableView.setPrizeConfig(mPrizeConfigBeans);
						}
					}

					@Override
					public void onFailure(int responseCode, String failureReason) {

					}
				});
	}

	private void getFakePrizeList() {
		ApiClient.fetchPrizeMsgList(mActivityConfig.getActivityId(),
				new Callback2<String>() {
					@Override
					public void onSuccess(int unique, String data) {
						if (isFinishing()) {
							return;
						}
						StringList prizeMsgList = StringList.fromJson(data);
						// A missing or empty message list leaves the carousel unset and not
						// flipping.
						if (prizeMsgList != null && !prizeMsgList.items.isEmpty()) {
							CarouselView mCarouselView = findViewById(R.id.carousel_view);
							TextCarouselAdapter textCarouselAdapter = new TextCarouselAdapter(prizeMsgList.items, R.layout.to_item_carousel_view2);
							mCarouselView.setAdapter(textCarouselAdapter);
							mCarouselView.startFlipping();
						}
					}

					@Override
					public void onFailure(int responseCode, String failureReason) {

					}
				});
	}

	/**
	 * Reloads the quota and resets the start button's mode; called on create, after an extra
	 * chance is added and whenever the wheel stops.
	 */
	private void updateLotteryCount() {
		ApiClient.fetchDrawChangeCount(mActivityConfig.getActivityId(),
				new Callback2<String>() {
					@Override
					public void onSuccess(int unique, String data) {
						if (isFinishing()) {
							return;
						}
						QuotaInfo quotaInfo = QuotaInfo.parse(data);
						if (quotaInfo == null) {
							return;
						}
						mLotteryCountBean = quotaInfo;
						mTvLeftTimes.setText(Html.fromHtml(getString(R.string.to_wd_lottery_left_times,
								quotaInfo.getCurTotalCount())));

						// Example: current 0 and limit 0 greys out the button and hides both
						// labels; returning here skips the ad preload.
						if (quotaInfo.getCurTotalCount() <= 0 && quotaInfo.getLimitCount() <= 0) {
							mBtnStart.setBackgroundResource(R.drawable.to_lt_btn_lottery_all_used);
							mTvStart.setVisibility(View.INVISIBLE);
							mTvLeftTimes.setVisibility(View.INVISIBLE);
							return;
						} else if (quotaInfo.getRestLimitCount() == quotaInfo.getLimitCount()) {
							//未抽过
							if (quotaInfo.getCurTotalCount() > 0) {
								// Reached when none of the limited chances has been used yet.
								// Example: 2 current chances draw without an ad, while 3 first
								// play the ad whose end draws with a ticket.
								if (quotaInfo.getCurTotalCount() % 2 == 0) {
									mTvStart.setText(R.string.to_wd_lottery_start_1);
									mNeedAd = false;
									mWatchAdToDoLottery = false;
									mClickLotteryEventId = "9000000070";
								} else {
									mTvStart.setText(R.string.to_wd_lottery_start_2);
									mNeedAd = true;
									mWatchAdToDoLottery = true;
									mClickLotteryEventId = "9000000071";
								}
							} else {
								// No current chances but the full limit remains, for example
								// current 0 with limit and rest both 3: the ad adds a chance
								// rather than drawing.
								mTvStart.setText(R.string.to_wd_lottery_start_3);
								mNeedAd = true;
								mWatchAdToDoLottery = false;
								mClickLotteryEventId = "9000000072";
							}
						} else if (quotaInfo.getRestLimitCount() == 0) {
							//剩余抽奖次数为0
							if (quotaInfo.getCurTotalCount() > 0) {
								// Limited chances are used up but current ones remain, so the tap
								// draws directly.
								mTvStart.setText(R.string.to_wd_lottery_start_1);
								mNeedAd = false;
								mWatchAdToDoLottery = false;
							} else {
								// Nothing left at all, so the button is disabled as in the first
								// branch.
								mBtnStart.setBackgroundResource(R.drawable.to_lt_btn_lottery_all_used);
								mTvStart.setVisibility(View.INVISIBLE);
								mTvLeftTimes.setVisibility(View.INVISIBLE);
							}
						} else {
							// Some but not all limited chances used, for example limit 3 with rest
							// 1: current chances draw directly, otherwise the ad adds one.
							if (quotaInfo.getCurTotalCount() > 0) {
								mTvStart.setText(R.string.to_wd_lottery_start_1);
								mNeedAd = false;
							} else {
								mTvStart.setText(R.string.to_wd_lottery_start_3);
								mNeedAd = true;
								mClickLotteryEventId = "9000000072";
							}
							// In this branch the ad never leads to a ticket draw.
							mWatchAdToDoLottery = false;
						}
						// The ad is loaded ahead of the tap so checkToDoLottery finds
						// mToRewardVideoAd2 ready.
						if (mNeedAd) {
							loadRewardAd();
						}
					}

					@Override
					public void onFailure(int responseCode, String failureReason) {

					}
				});
	}

	private void loadRewardAd() {
		AdConfig toRewardVideoConfig;
		// The flag is read again in onPlayEnd, so a quota refresh between load and playback end
		// changes what the ad does.
		if (mWatchAdToDoLottery) {
			toRewardVideoConfig = new AdConfig.Builder()
					.url("318f600c142d")
					.title("普通抽奖")
					.build();
		} else {
			//观看增加活动抽奖次数视频
			toRewardVideoConfig = new AdConfig.Builder()
					.url("8051e5598a43")
					.title("额外抽奖")
					.build();
		}
		AdManager.getInstance().loadAdWithListener(this, toRewardVideoConfig, new RewardAdAdapter() {
			@Override
			public void onAdChanged(RewardVideoAd newRewardVideoAd, AdTraceInfo adTraceInfo, boolean newConfig) {
				// Replaces the ad that checkToDoLottery and showRewardAd use.
				mToRewardVideoAd2 = newRewardVideoAd;
			}

			@Override
			public void onPlayEnd(AdTraceInfo adTraceInfo) {
				// True draws at once with a ticket; false asks the server for an extra chance.
				if (mWatchAdToDoLottery) {
					doLottery(true);
				} else {
					//通知增加增加活动抽奖次数
					addLotteryCount();
				}
			}

			@Override
			public void onAdShow(AdTraceInfo adTraceInfo) {
			}

			public void onAdClick(AdTraceInfo adTraceInfo) {
			}

			public void onAdClose(AdTraceInfo adTraceInfo) {
			}

			public void onAdLoadFailed(AdError2 adError, AdTraceInfo adTraceInfo) {
			}

			public void onAdLoaded(AdTraceInfo adTraceInfo) {
			}

			public void onAdShowFailed(AdTraceInfo adTraceInfo, AdError2 adError) {
			}

			public void onSkippedVideo(AdTraceInfo adTraceInfo) {
			}
		});
	}

	private void addLotteryCount() {

		// On success the quota is reloaded, which resets the button mode and may preload another
		// ad.
		ApiClient.addDrawChange(mActivityConfig.getActivityId(),
				new Callback2<String>() {
					@Override
					public void onSuccess(int unique, String data) {
						if (isFinishing()) {
							return;
						}
						updateLotteryCount();
					}

					@Override
					public void onFailure(int responseCode, String failureReason) {

					}
				});
	}

	private void showRule() {
		// With no rule URL the rule button does nothing.
		if (!TextUtils.isEmpty(mActivityConfig.getRuleUrl())) {
			ToWebViewActivity.start(this, mActivityConfig.getRuleUrl(), null);
		}
	}

	private void checkToDoLottery() {
		// Offline taps only show a network error toast and report nothing.
		if (!MachineUtils.isNetworkConnected(this)) {
			ToastUtils.showToast(R.string.to_wd_network_error);
			return;
		}
		// A tap is ignored while the wheel spins or before the first quota and prize list responses.
		if (mTurnTableView.isRotating() || mLotteryCountBean == null || mPrizeConfigBeans == null) {
			return;
		}
		// If the ad is not loaded yet a toast asks the user to retry later, but the tap is still
		// reported below.
		if (mNeedAd) {
			if (mToRewardVideoAd2 != null) {
				showRewardAd();
			} else {
				ToastUtils.showToast("奖励未准备好，请稍后重试！");
			}
		} else {
			doLottery(false);
		}
		// Reporting runs after either branch, so it also happens when the ad was not ready.
		if (!TextUtils.isEmpty(mClickLotteryEventId)) {
			ApiClient.reportDotAction("", new EventReport.EventReportBuilder().
					setAdPlaceId(mClickLotteryEventId).build(), null);
		}
	}

	private void showRewardAd() {
		if (mToRewardVideoAd2 != null) {
			mToRewardVideoAd2.show(this);
		}
	}

	/**
	 * useTicket is true only when the call comes from the end of reward ad playback.
	 */
	private void doLottery(boolean useTicket) {

		ApiClient.doDraw(mActivityConfig.getActivityId(), useTicket,
				new Callback2<String>() {
					@Override
					public void onFailure(int responseCode, String failureReason) {
						// A failed draw shows the failure reason as a toast and does not spin the
						// wheel.
						ToastUtils.showToast(failureReason);
					}

					@Override
					public void onSuccess(int unique, String data) {
						if (isFinishing()) {
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(data);
							// optInt gives 0 when the field is missing. An id with no match in
							// mPrizeConfigBeans starts no rotation; checkToDoLottery lets no draw
							// start before the list is loaded from getLotteryPrizeConfig.
							int prizeConfigId = jsonObject.optInt("prizeConfigId");
							for (int i = 0; i < mPrizeConfigBeans.size(); i++) {
								if (mPrizeConfigBeans.get(i).getId() == prizeConfigId) {
									// Example: prizeConfigId 42 at position 3 of the list spins
									// the wheel to slot 3.
									mTurnTableView.startRotation(i);
									break;
								}
							}
						} catch (JSONException e) {
							// A malformed response is only logged, so the wheel stays still.
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void rotateBefore() {
	}

	@Override
	public void rotating(ValueAnimator valueAnimator) {
	}

	@Override
	public void rotateEnd(int index, String des) {
		// The spin used a chance, so the quota and progress are reloaded before the dialog shows
		// the prize found by the wheel's index in mPrizeConfigBeans.
		updateLotteryCount();
		updateLotteryProgress();
		LotteryPrizeConfigBean lotteryPrizeBean = mPrizeConfigBeans.get(index);
		LotteryPrizeDialog.showPrizeDialog(getSupportFragmentManager(), lotteryPrizeBean);
	}

	/**
	 * Fills the progress line with the activity name, the current value and the total truncated to
	 * int; for example a current of 3 and a total of 10 give "3" and "10".
	 */
	public void updateLotteryProgress() {
		ApiClient.fetchDrawProgress(mActivityConfig.getActivityId(),
				new Callback2<String>() {
					@Override
					public void onSuccess(int unique, String data) {
						if (isFinishing()) {
							return;
						}
						NovelConfig novelConfig = NovelConfig.parse(data);
						if (novelConfig == null) {
							return;
						}
						int i = (int) novelConfig.getTotal();
						Spanned spanned = Html.fromHtml(getString(R.string.to_wd_lottery_reward_progress, mActivityConfig.getActivityName(),
								String.valueOf(novelConfig.getCurrent()),
								String.valueOf(i)));
						mTvPrizeProgress.setText(spanned);
					}

					@Override
					public void onFailure(int responseCode, String failureReason) {

					}
				});
	}
}
