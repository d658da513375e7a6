/*
 * Event id strings for UmengEventBuilder.of; the string values, not the constant names, are what
 * send reports, so changing a value changes the event recorded.
 */
package app.umeng;

/**
 * 定义统计的事件
 */
public interface UmengEvents {

    String showLockFeeds = "show_lock_feeds";
    String clickLockerAcc = "click_locker_acc";
    String showNewsFeeds = "show_news_feeds";
    String showNewsFeedsAd = "show_news_feeds_ad";
    String showQuitPopup = "show_quit_popup";
    String clickNewsCard = "click_news_card";
    String showNewsCard = "show_news_card";
    String requestNewsFeeds = "request_news_feeds";
    String clickNewsFeedsAd = "click_news_feeds_ad";
    String clickQuitPopupConfirmExit = "click_quit_popup_confirm_exit";
    String clickQuitPopupContinueBrowsing = "click_quit_popup_continue_browsing";
    String clickResultFeedsRefresh = "click_result_feeds_refresh";
    String infoAppUpgrade = "info_app_upgrade";
    String clickHomeOrTaskOnSplash = "click_home_or_task_on_splash";
    String showNewsDetail = "show_news_detail";
}
