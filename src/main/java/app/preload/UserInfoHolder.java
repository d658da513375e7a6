/*
 * Holds a user's profile and login state as read from data passed across processes. An entity
 * fills each field by key, and a shared empty instance stands for no user.
 */
package app.preload;

import androidx.annotation.NonNull;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

public class UserInfoHolder {

    public static class UserInfo2 {

        /**
         * Shared instance with every string null and both flags false, so callers should not
         * modify it.
         */
        public static final UserInfo2 EMPTY = new UserInfo2();
        public String avatarUrl;
        public String nickName;
        public String gender;
        public String country;
        public String language;
        public boolean isLogin;
        public String userId;
        public String secUid;
        public String sessionId;
        public boolean isVerified;
        public String authInfo;

        public UserInfo2() {
            // A boolean field is already false by default, so this only makes the logged-out state
            // explicit.
            this.isLogin = false;
        }

        /**
         * Each field is read by a key that matches its name, except secUid, which is read from
         * "sec_uid".
         */
        public UserInfo2(@NonNull CrossProcessDataEntity entity) {
            this.avatarUrl = entity.getString("avatarUrl");
            this.nickName = entity.getString("nickName");
            this.gender = entity.getString("gender");
            this.country = entity.getString("country");
            this.isLogin = entity.getBoolean("isLogin");
            this.language = entity.getString("language");
            this.sessionId = entity.getString("sessionId");
            this.userId = entity.getString("userId");
            this.secUid = entity.getString("sec_uid");
            this.isVerified = entity.getBoolean("isVerified");
            this.authInfo = entity.getString("authInfo");
        }

        @Override
        @NonNull
        public String toString() {
            // isVerified and authInfo are left out of this text, so two users that differ only in
            // these fields print the same string.
            return "UserInfo{" +
                    "avatarUrl='" + this.avatarUrl + '\'' +
                    ", nickName='" + this.nickName + '\'' +
                    ", gender='" + this.gender + '\'' +
                    ", language='" + this.language + '\'' +
                    ", country='" + this.country + '\'' +
                    ", isLogin=" + this.isLogin +
                    ", userId='" + this.userId + '\'' +
                    ", sec_uid='" + this.secUid + '\'' +
                    ", sessionId='" + this.sessionId + '\'' +
                    '}';
        }

    }
}
