/*
 * Builds a fresh answer on each call from UserInfoCallbackImpl's current user, so a later
 * setUserInfo shows up on the next request.
 */
package com.bytedance.pangolin.empower.appbrand.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import app.miniapp.host.ipc.handler.SyncHostDataHandler;

/**
 * Answers the mini-program side's question for the host app's user with the user EPManager was
 * given last; an empty answer when there is none.
 */
public class UserInfoHandler implements SyncHostDataHandler {

    /**
     * The incoming data is not read; the answer depends only on the stored user.
     */
    @Override
    public CrossProcessDataEntity action(@Nullable CrossProcessDataEntity data) {
        UserInfo userInfo = UserInfoCallbackImpl.getInstance().getUserInfo();
        CrossProcessDataEntity.Builder builder = CrossProcessDataEntity.Builder.create();
        // With no user set nothing is put, and the built entity carries no keys at all.
        if (userInfo != null) {
            // Keys match UserInfo's field names one to one, and the string values are passed as
            // they are, nulls included.
            builder.put("userId", userInfo.userId)
                    .put("secUID", userInfo.secUID)
                    .put("sessionId", userInfo.sessionId)
                    .put("nickName", userInfo.nickName)
                    .put("avatarUrl", userInfo.avatarUrl)
                    .put("gender", userInfo.gender)
                    .put("country", userInfo.country)
                    .put("language", userInfo.language)
                    .put("authInfo", userInfo.authInfo)
                    .put("isLogin", userInfo.isLogin)
                    .put("isVerified", userInfo.isVerified);
        }
        return builder.build();
    }

    @NonNull
    @Override
    public String getType() {
        return "getUserInfo";
    }
}
