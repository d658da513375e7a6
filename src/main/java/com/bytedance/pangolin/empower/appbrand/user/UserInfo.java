package com.bytedance.pangolin.empower.appbrand.user;

// The host app's signed-in user, as the host hands it to EPManager.setUserInfo.
public class UserInfo {
    public String userId;
    public String secUID;
    public String sessionId;
    public String nickName;
    public String avatarUrl;
    public String gender;
    public String country;
    public String language;
    public String authInfo;
    public boolean isLogin;
    public boolean isVerified;
}
