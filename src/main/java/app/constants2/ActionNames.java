/*
 * Shared action-name strings, matched by value, so each value must stay unique and unchanged.
 */
package app.constants2;

public interface ActionNames {
    String actionWxLogin = "action_wx_login";
    String actionWithdrawApplySuccess = "action_wd_apply_success";
    String actionWithdrawExit = "action_wd_exit";
    String actionRefreshUserInfo = "action_refresh_user_ino";
}
