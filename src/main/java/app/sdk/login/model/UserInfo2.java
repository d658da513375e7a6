/*
 * Plain holder of one user's profile, login state and credentials, with all fields public and
 * mutable. toString lists every field on its own line but passes the sensitive ones through mask,
 * so log output shows whether a value exists without revealing it.
 */
package app.sdk.login.model;

public class UserInfo2 {
    public String avatarUrl;
    public String nickName;
    public String gender;
    public String language;
    public String country;
    /**
     * Defaults to false, so a newly built object reads as logged out until this is set.
     */
    public boolean loggedIn = false;
    /**
     * userId and secUid are printed in full by toString, unlike sessionId.
     */
    public String userId;
    public String secUid;
    public String sessionId;
    public boolean verified;
    public String authInfo;
    public String phoneNumber;
    public String deviceId;

    /**
     * The text opens with BdpUserInfo{ and puts a line separator after every field, so each field
     * gets its own line.
     */
    @Override
    public String toString() {
        // The output masks sessionId, phoneNumber, authInfo and deviceId. Null fields print as
        // the text null.
        return "BdpUserInfo{"
                + System.lineSeparator()
                + "avatarUrl='"
                + this.avatarUrl
                + "',"
                + System.lineSeparator()
                + "nickName='"
                + this.nickName
                + "',"
                + System.lineSeparator()
                + "gender='"
                + this.gender
                + "',"
                + System.lineSeparator()
                + "language='"
                + this.language
                + "',"
                + System.lineSeparator()
                + "country='"
                + this.country
                + "',"
                + System.lineSeparator()
                + "isLogin="
                + this.loggedIn
                + "'"
                + ","
                + System.lineSeparator()
                + "userId='"
                + this.userId
                + "',"
                + System.lineSeparator()
                + "secUID='"
                + this.secUid
                + "',"
                + System.lineSeparator()
                + "sessionId='"
                + mask(this.sessionId)
                + "',"
                + System.lineSeparator()
                + "isVerified="
                + this.verified
                + "'"
                + ","
                + System.lineSeparator()
                + "authInfo='"
                + mask(this.authInfo)
                + "',"
                + System.lineSeparator()
                + "phoneNum='"
                + mask(this.phoneNumber)
                + "'"
                + ","
                + System.lineSeparator()
                + "did='"
                + mask(this.deviceId)
                + "',"
                + System.lineSeparator()
                + "}";
    }

    /**
     * Any non-null value, even an empty string, becomes three asterisks, so a session id of abc123
     * prints as ***; only null passes through unchanged.
     */
    private static String mask(String value) {
        return value == null ? null : "***";
    }
}
