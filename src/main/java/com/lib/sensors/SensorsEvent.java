package com.lib.sensors;

public interface SensorsEvent {
    /*广告请求*/
    String AD_REQUEST = "adRequest";

    /*广告请求响应*/
    String AD_RESPONSE = "adResponse";

    /*广告位曝光*/
    String AD_EXPOSURE = "adExposure";

    /*广告位点击*/
    String AD_CLICK = "adClick";
}
