/*
 * Offers WeChat login on the withdrawal path. On create it turns two phrases of the agreement text
 * into links and registers a local receiver that finishes the screen on "action_wx_login". It then
 * prepares the WeChat API, first fetching the app config when the id or key is missing, and
 * reports an event. The login button sends an auth request through the WeChat SDK only once the
 * API exists and the WeChat app is installed. Any local broadcast with that action closes the
 * screen, and the receiver is unregistered in onDestroy.
 */
package com.to.withdraw.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.activity.ToWebViewActivity;
import com.to.tosdk.R;

import app.statement.AppStatementHelper;
import app.base2.ActivityStack;
import app.lifecycle.AppInfo;
import app.data.model.ApiClient;
import app.data.model.AppConfig;
import app.data.model.Callback2;
import app.data.model.EventReport;
import tosdk.userinfo.UserInfoManager;
import app.device.Logger;
import app.screen.ToastUtils;
import app.core.device.util.VoiceItem;
import lib.stats.tracker.click.ClickTracker;

public class ToWithdrawLoginActivity extends BaseWithdrawActivity implements View.OnClickListener {

	/**
	 * Null until regToWx has both an id and a key; may be set later, from the config fetch
	 * callback.
	 */
	public IWXAPI mWxApi;
	public TextView mTvUserAgreement;
	/**
	 * Finishes the screen on any broadcast with the action, whatever the intent carries.
	 */
	public BroadcastReceiver mReceiver;

	public static void startSelf(@NonNull Activity activity) {
		Intent intent = new Intent(activity, ToWithdrawLoginActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_activity_withdraw_login);
		VoiceItem.setup(this, 0, findViewById(R.id.fl_title));

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_wx_login).setOnClickListener(this);

		mTvUserAgreement = findViewById(R.id.tv_user_agreement);
		setAppStatementText();

		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_wx_login");
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

		// mWxApi stays null until both AppInfo.wxAppId and AppInfo.wxAppKey are non-empty, so a
		// login tap before then shows the network error toast.
		regToWx();

		// 上报
		EventReport eventReport = new EventReport.EventReportBuilder()
				.setAdPlaceId("1000000008")
				.build();
		// The null callback means the report's outcome is ignored.
		ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(), eventReport, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}

	private void setAppStatementText() {
		Context application = ActivityStack.getApplication();

		// getContent is used as the privacy link target and getAppName as the user-agreement link
		// target.
		String privacyPageUrl = AppStatementHelper.getContent();
		String userAgreementPageUrl = AppStatementHelper.getAppName();

		String user_agreement = application.getString(R.string.to_wd_login_user_agreement);
		String userStatementStr = application.getString(R.string.to_wd_user_agreement);
		String privacyStatementStr = application.getString(R.string.to_wd_privacy_policy);

		// Spans are applied only when the text holds both phrases, each at its first occurrence;
		// otherwise the plain layout text stays.
		if (user_agreement.contains(privacyStatementStr) && user_agreement.contains(userStatementStr)) {
			SpannableString spannableString = new SpannableString(user_agreement);
			int privacyIndex = user_agreement.indexOf(privacyStatementStr);
			// The colour is ARGB: alpha 0x99 over grey 0x333333, drawn underlined.
			spannableString.setSpan(new AgreementSpan(privacyPageUrl, 0x99333333, true), privacyIndex, privacyIndex + privacyStatementStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int userIndex = user_agreement.indexOf(userStatementStr);
			spannableString.setSpan(new AgreementSpan(userAgreementPageUrl, 0x99333333, true), userIndex, userIndex + userStatementStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// A transparent highlight hides the tap flash, and LinkMovementMethod is needed for
			// ClickableSpan to receive taps at all.
			mTvUserAgreement.setHighlightColor(Color.TRANSPARENT);
			mTvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
			mTvUserAgreement.setText(spannableString);
		}
	}

	/**
	 * A link span that opens its url in the web view activity and draws its own colour and
	 * underline instead of the default link style.
	 */
	public class AgreementSpan extends ClickableSpan {
		public String url;
		public int color;
		public boolean underlined;

		public AgreementSpan(final String url, int color, boolean underlined) {
			this.url = url;
			this.color = color;
			this.underlined = underlined;
		}

		@Override
		public void onClick(@NonNull View widget) {
			ToWebViewActivity.start(ToWithdrawLoginActivity.this, url, null);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(color);
			ds.setUnderlineText(underlined);
		}
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(v);
		final int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.btn_wx_login) {
			startWxLogin();

			// 上报
			EventReport eventReport = new EventReport.EventReportBuilder()
					.setAdPlaceId("1000000014")
					.build();
			ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(), eventReport, null);
		}
	}

	private void regToWx() {
		// The log prints AppInfo.wxAppId but masks AppInfo.wxAppKey.
		Logger.debug("ToSdk", "ToWithdrawManager", "WX_APP_ID = " + AppInfo.wxAppId,
				"WX_APP_KEY = " + (TextUtils.isEmpty(AppInfo.wxAppKey) ? "" : "***"));
		// When either value is missing, the config is fetched first and the API is created in the
		// callback, if the fetch succeeds.
		if (TextUtils.isEmpty(AppInfo.wxAppId) || TextUtils.isEmpty(AppInfo.wxAppKey)) {
			ApiClient.fetchAppConfigInfo(new Callback2<String>() {
				@Override
				public void onSuccess(int code, String data) {
					AppConfig appConfig = AppConfig.fromJson(data);
					if (appConfig != null) {
						AppInfo.wxAppId = appConfig.getWxAppId();
						AppInfo.wxAppKey = appConfig.getWxAppKey();
					}
					// Checked after parsing, so a null config leaves the old values in place, and
					// the API is still created if those are complete.
					if (!TextUtils.isEmpty(AppInfo.wxAppId) && !TextUtils.isEmpty(AppInfo.wxAppKey)) {
						mWxApi = WXAPIFactory.createWXAPI(ToWithdrawLoginActivity.this, AppInfo.wxAppId, false);
						mWxApi.registerApp(AppInfo.wxAppId);
					}
				}

				@Override
				public void onFailure(int code, String msg) {
				}
			});
		} else {
			mWxApi = WXAPIFactory.createWXAPI(this, AppInfo.wxAppId, false);
			mWxApi.registerApp(AppInfo.wxAppId);
		}
	}

	private void startWxLogin() {
		// Null until the config supplies both id and key, and reported to the user as a network
		// error.
		if (mWxApi == null) {
			ToastUtils.show(R.string.to_wd_network_error);
			return;
		}
		if (!mWxApi.isWXAppInstalled()) {
			ToastUtils.show(R.string.to_wd_wx_not_install);
			return;
		}

		SendAuth.Req req = new SendAuth.Req();
		// The snsapi_userinfo scope asks for access to the user's profile information.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		mWxApi.sendReq(req);
	}
}
