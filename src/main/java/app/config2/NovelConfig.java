package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelConfig {
    public String withdrawRulesUrl;
    public boolean internalSplashAdSwitch;
    public int internalSplashAdInterval = 60;
    public String withdrawTransferTips;
    public String withdrawGoneMsg;
    public String withdrawSignInMsg;
    public String currentLevelText;
    public String targetLevelText;
    public String goPlayGameText;
    public String levelNotEnoughTitle;
    public String levelNotEnoughSubTitle;
    public String levelNotEnoughText;
    public String levelNotEnoughBtn;
    public String balanceNotEnoughTitle;
    public String balanceNotEnoughSubTitle;
    public String balanceNotEnoughText;
    public String balanceNotEnoughBtn;
    public String signInNotEnoughTitle;
    public String signInNotEnoughSubTitle;
    public String signInNotEnoughText;
    public String signInNotEnoughBtn;
    public String cashRewardCarouselText;
    public String cashRewardTips;
    public String currentActiveText;
    public String targetActiveText;
    public String activeNotEnoughTitle;
    public String activeNotEnoughSubTitle;
    public String activeNotEnoughText;
    public String activeNotEnoughBtn;
    public String withdrawAppWidgetScene;
    public String checkInNotEnoughText;
    public String checkInTipsTitle;
    public String checkInFullTips;
    public String checkInTomorrowText;
    public String notEnoughText;
    public String gameTipsTitle;
    public String fullTipsText;
    public String earnMoreText;
    public String errorMessage;
    public String tips;

    public static NovelConfig parse(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        NovelConfig config = new NovelConfig();
        try {
            JSONObject json = new JSONObject(jsonText);
            config.withdrawRulesUrl = json.optString("withdraw_rules_url");
            config.internalSplashAdSwitch = json.optInt("internal_splash_ad_switch") == 1;
            config.internalSplashAdInterval = json.optInt("internal_splash_ad_interval");
            config.withdrawTransferTips = json.optString("withdraw_transfer_tips");
            config.withdrawGoneMsg = json.optString("withdraw_gone_msg");
            config.withdrawSignInMsg = json.optString("withdraw_sign_in_msg");
            config.currentLevelText = json.optString("current_level_text");
            config.targetLevelText = json.optString("target_level_text");
            config.goPlayGameText = json.optString("go_play_game_text");
            config.levelNotEnoughTitle = json.optString("level_not_enough_title");
            config.levelNotEnoughSubTitle = json.optString("level_not_enough_sub_title");
            config.levelNotEnoughText = json.optString("level_not_enough_text");
            config.levelNotEnoughBtn = json.optString("level_not_enough_btn");
            config.balanceNotEnoughTitle = json.optString("balance_not_enough_title");
            config.balanceNotEnoughSubTitle = json.optString("balance_not_enough_sub_title");
            config.balanceNotEnoughText = json.optString("balance_not_enough_text");
            config.balanceNotEnoughBtn = json.optString("balance_not_enough_btn");
            config.signInNotEnoughTitle = json.optString("sign_in_not_enough_title");
            config.signInNotEnoughSubTitle = json.optString("sign_in_not_enough_sub_title");
            config.signInNotEnoughText = json.optString("sign_in_not_enough_text");
            config.signInNotEnoughBtn = json.optString("sign_in_not_enough_btn");
            config.cashRewardCarouselText = json.optString("cash_reward_carousel_text");
            config.cashRewardTips = json.optString("cash_reward_tips");
            config.currentActiveText = json.optString("current_active_text");
            config.targetActiveText = json.optString("target_active_text");
            config.activeNotEnoughTitle = json.optString("active_not_enough_title");
            config.activeNotEnoughSubTitle = json.optString("active_not_enough_sub_title");
            config.activeNotEnoughText = json.optString("active_not_enough_text");
            config.activeNotEnoughBtn = json.optString("active_not_enough_btn");
            config.withdrawAppWidgetScene = json.optString("withdraw_app_widget_scene");
            config.checkInNotEnoughText = json.optString("check_in_not_enough_text");
            config.checkInTipsTitle = json.optString("check_in_tips_title");
            config.checkInFullTips = json.optString("check_in_full_tips");
            config.checkInTomorrowText = json.optString("check_in_tomorrow_text");
            config.notEnoughText = json.optString("not_enough_text");
            config.gameTipsTitle = json.optString("game_tips_title");
            config.fullTipsText = json.optString("full_tips_text");
            config.earnMoreText = json.optString("earn_more_text");
            config.errorMessage = json.optString("error_message");
            config.tips = json.optString("tips");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
