/*
 * Holds the string constants for a user-info request: one method name plus the field keys of its
 * result, each a compile-time constant that both sides must match exactly.
 */
package app.ipc.miniapp;

/**
 * 用户信息相关配置.
 */
public class UserInfoKeys {

  /**
   * 用户信息使用的方法名称.
   */
  public static class UserInfoMethod {
    public static final String GET_USER_INFO = "getUserInfo";
  }

  /**
   * 用户信息使用的字段值.
   */
  public static class UserInfoFields {
    /**
     * Values mix camelCase and snake_case (sec_uid), so copy each string rather than deriving it
     * from the constant name.
     */
    public static final String SESSION_ID = "sessionId";
    public static final String NICK_NAME = "nickName";
    public static final String SEC_UID = "sec_uid";
    public static final String USER_ID = "userId";
    public static final String IS_LOGIN = "isLogin";
    public static final String AUTH_INFO = "authInfo";
    public static final String COUNTRY = "country";
    public static final String AVATAR_URL = "avatarUrl";
    public static final String GENDER = "gender";
    public static final String LANGUAGE = "language";
    public static final String IS_VERIFIED = "isVerified";
  }
}
