package com.lib.sensors;

/**
 * 广告打点通用builder
 */

public class SaAdDotBuilder {

    /* 是否成功*/
    public boolean isSucceed = true;

    /* 广告平台*/
    public String adPlatform;

    /* 平台广告id*/
    public String adId;

    /*平台广告请求唯一标识*/
    public String adTraceId;

    /*第三方广告id*/
    public String adIdThird;

    /* 广告单价*/
    public int adPrice;

    /*广告队列位置*/
    public int adIndex;

    /*广告位借量方案 */
    public String adPosPlan;

    /*广告位场景名称 */
    public String adPosSceneName;

    /*广告位类型 */
    public String adPosType;

    /*广告位id*/
    public String posId;

    /*错误描述*/
    public String errorDetail;

    /*打点类型*/
    public String eventName;

    public SaAdDotBuilder adPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
        return this;
    }

    public SaAdDotBuilder errorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
        return this;
    }

    public SaAdDotBuilder adId(String adId) {
        this.adId = adId;
        return this;
    }

    public SaAdDotBuilder adTraceId(String adTraceId) {
        this.adTraceId = adTraceId;
        return this;
    }

    public SaAdDotBuilder adIdThird(String adIdThird) {
        this.adIdThird = adIdThird;
        return this;
    }

    public SaAdDotBuilder adPrice(int adPrice) {
        this.adPrice = adPrice;
        return this;
    }

    public SaAdDotBuilder adIndex(int adIndex) {
        this.adIndex = adIndex;
        return this;
    }

    public SaAdDotBuilder isSucceed(boolean isSucceed) {
        this.isSucceed = isSucceed;
        return this;
    }

    public SaAdDotBuilder adPosPlan(String adPosPlan) {
        this.adPosPlan = adPosPlan;
        return this;
    }

    public SaAdDotBuilder adPosSceneName(String adPosSceneName) {
        this.adPosSceneName = adPosSceneName;
        return this;
    }

    public SaAdDotBuilder adPosType(String adPosType) {
        this.adPosType = adPosType;
        return this;
    }

    public SaAdDotBuilder posId(String posId) {
        this.posId = posId;
        return this;
    }

    public SaAdDotBuilder eventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public SaAdDot build(){
        SaAdDot saAdDot = new SaAdDot();
        saAdDot.eventName = this.eventName;
        saAdDot.isSucceed = this.isSucceed;
        saAdDot.adPlatform = this.adPlatform;
        saAdDot.adId = this.adId;
        saAdDot.adTraceId = this.adTraceId;
        saAdDot.adIdThird = this.adIdThird;
        saAdDot.adPrice = this.adPrice;
        saAdDot.adIndex = this.adIndex;
        saAdDot.adPosPlan = this.adPosPlan;
        saAdDot.adPosSceneName = this.adPosSceneName;
        saAdDot.adPosType = this.adPosType;
        saAdDot.posId = this.posId;
        saAdDot.errorDetail = this.errorDetail;
        return saAdDot;
    }

    public static class SaAdDot{
        public boolean isSucceed = true;
        public int adPrice;
        public int adIndex;
        public String adPlatform;
        public String adId;
        public String adTraceId;
        public String adIdThird;
        public String adPosPlan;
        public String adPosSceneName;
        public String adPosType;
        public String posId;
        public String errorDetail;
        public String eventName;

        private SaAdDot(){}

        public String getEventName() {
            return eventName;
        }
    }

    public String getEventName(){
        return eventName;
    }
}
