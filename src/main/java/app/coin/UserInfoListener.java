/*
 * Receives either the loaded UserInfo2 or an error message.
 */
package app.coin;

/**
 * 用户信息回调接口
 * @ClassName:     UserInfoListener
 */
public interface UserInfoListener {

    void onUserLoaded(UserInfo2 userInfo);
    void onError(String retMsg);
}
