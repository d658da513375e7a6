package app.coin;

/**
 * 获取用户信息回调
 * @ClassName:     UserInfoCallback
 */
public interface UserInfoCallback {

    /**
     * Receives the UserInfo2 assembled for the current user.
     */
    void onUserInfo(UserInfo2 userInfo);
}
