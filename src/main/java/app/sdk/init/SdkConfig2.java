/*
 * Holds SDK settings, filled through the nested Builder, whose build copies every builder field
 * onto a new instance. The fields are public and only secret has a setter, so values are read
 * through getters or the fields directly. getOnlineTimeText keeps the online time only within a
 * range before turning it into text. The nested interfaces group string constants by purpose.
 */
package app.sdk.init;

/**
 * SDK配置参数
 */
public class SdkConfig2 {
    public String adId;//adid
    public String token;//唯一性信息
    public String userId;//用户id
    public String region;//所在地区
    public String appId;//sdk中的appId
    public String appKey;//appKey
    public String channel;//渠道号
    public String pushToken;//推送sdk的token
    public String deviceCode;//设备标识
    public String oaid;//oaid
    public String secret;//加密方式
    public String sdkVersion;//sdk版本号
    public String packageName;//包名
    public String ext;//sdk标识
    /**
     * Exposed as text by getOnlineTimeText, which drops values outside 1..60000.
     */
    public long onlineTime;//在线时长

    /**
     * In the builder, only withToken sets this, as a side effect of supplying a token.
     */
    public boolean newUser;//当前是否是新用户
    public int logType;//日志开关
    public int serverType;//测试环境、正式环境


    public int getServerType() {
        return serverType;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns null for values of zero or less or above 60000, otherwise the decimal string: 0
     * gives null, 1500 gives "1500", 60000 gives "60000", 60001 gives null.
     */
    public String getOnlineTimeText() {
        long onlineTime = this.onlineTime;
        if (onlineTime <= 0) {
            return null;
        } else {
            //超过60000的在线时长视为异常数据
            long maxTime = 60000;
            if (onlineTime > maxTime) {
                return null;
            }
            return String.valueOf(onlineTime);
        }
    }

    public boolean isNewUser() {
        return newUser;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppId() {
        return appId;
    }

    public int getLogType() {
        return logType;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAdId() {
        return adId;
    }

    public String getUserId() {
        return userId;
    }

    public String getExt() {
        return ext;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The only setter, so secret can be replaced after build, while other fields change only by
     * direct assignment.
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Collects values in public fields, and each with-method returns this for chaining. build can
     * be called more than once, and each call yields a separate SdkConfig2.
     */
    public static class Builder {
        //广告标识
        public String adId;
        //平台appId
        public String appId;
        //唯一性信息
        public String token;
        //用户id
        public String userId;
        //是否是新用户
        public boolean newUser;
        //所在地区
        public String region;
        //渠道号
        public String channel;
        //推送token
        public String pushToken;
        //安卓设备号
        public String deviceCode;
        //appkey
        public String appKey;
        //oaid
        public String oaid;
        //sdkVersion
        public String sdkVersion;
        //包名
        public String packageName;
        //标识
        public String ext;
        //加密key
        public String secret;
        //请求环境
        public int serverType;
        //日志开关
        public int logType;
        //在线时长
        public long onlineTime;

        public Builder() {
        }

        public Builder withPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * newUser becomes true even for a null or empty token, and no with-method clears it again.
         */
        public Builder withToken(String token) {
            this.token = token;
            //同时标记为新用户
            this.newUser = true;
            return this;
        }

        public Builder withAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder withOnlineTime(long onlineTime) {
            this.onlineTime = onlineTime;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder withOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder withSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withLogType(int logType) {
            this.logType = logType;
            return this;
        }

        public Builder withPushToken(String token) {
            this.pushToken = token;
            return this;
        }

        public Builder withDeviceCode(String code) {
            this.deviceCode = code;
            return this;
        }


        public Builder withAppKey(String key) {
            this.appKey = key;
            return this;
        }

        public Builder withServerType(int type) {
            this.serverType = type;
            return this;
        }

        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder withSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder withExt(String ext) {
            this.ext = ext;
            return this;
        }

        /**
         * A field never set on the builder keeps its Java default (null, false or 0), so
         * serverType stays 0 unless withServerType was called.
         */
        public SdkConfig2 build() {
            SdkConfig2 builder = new SdkConfig2();
            builder.sdkVersion = this.sdkVersion;
            builder.appKey = this.appKey;
            builder.adId = this.adId;
            builder.token = this.token;
            builder.newUser = this.newUser;
            builder.region = this.region;
            builder.channel = this.channel;
            builder.appId = this.appId;
            builder.userId = this.userId;
            builder.pushToken = this.pushToken;
            builder.deviceCode = deviceCode;
            builder.secret = secret;
            builder.oaid = oaid;
            builder.ext = ext;
            builder.packageName = packageName;
            builder.onlineTime = onlineTime;
            builder.logType = logType;
            builder.serverType = serverType;
            return builder;
        }
    }

    /**
     * Fields in an interface are implicitly public static final, so these are compile-time
     * constants copied into the code that uses them.
     */
    public interface IdConstants {
        String type2 = "2";
    }

    /**
     * These values "10" to "15" equal EventCodes.code10 to code15, so a bare string does not show
     * which group it came from.
     */
    public interface ErrorCodes {
        String code10 = "10";
        String code11 = "11";
        String code12 = "12";
        String code13 = "13";
        String code14 = "14";
        String code15 = "15";
    }

    /**
     * Kept as strings because values such as 9000000038 exceed Integer.MAX_VALUE (2147483647) and
     * would not fit in an int.
     */
    public interface ApiCodes {
        String code9000000038 = "9000000038";
        String code9000000039 = "9000000039";
        String code9000000040 = "9000000040";
        String code9000000041 = "9000000041";
        String code9000000042 = "9000000042";
        String code9000000043 = "9000000043";
        String code9000000044 = "9000000044";

        String code9000000045 = "9000000045";
        String code9000000046 = "9000000046";

        String code9000000075 = "9000000075";
    }

    /**
     * The numbering has gaps (no 18, 20, 27 or 30 to 34), and each constant's name matches its
     * value.
     */
    public interface EventCodes {

        String code1 = "1";
        String code2 = "2";
        String code3 = "3";

        String code4 = "4";
        String code5 = "5";
        String code6 = "6";
        String code7 = "7";
        String code8 = "8";

        String code9 = "9";
        String code10 = "10";
        String code11 = "11";
        String code12 = "12";
        String code13 = "13";
        String code14 = "14";
        String code15 = "15";
        String code16 = "16";
        String code17 = "17";
        String code19 = "19";

        String code21 = "21";
        String code22 = "22";
        String code23 = "23";
        String code24 = "24";
        String code25 = "25";
        String code26 = "26";
        String code28 = "28";
        String code29 = "29";

        String code35 = "35";
        String code36 = "36";
    }

}
