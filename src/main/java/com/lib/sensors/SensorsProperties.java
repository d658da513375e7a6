package com.lib.sensors;

public interface SensorsProperties {

    /**
     * app的包名
     */
    String APP_PACKAGE_NAME = "app_package";

    /**
     * app的名称
     */
    String APP_NAME = "app_name";

    /**
     * 应用 ID
     */
    String APP_ID = "app_id";

    /**
     * 打点SDK版本
     */
    String TO_SDK_VERSION = "sdk_version";

    /**
     * 用户使用渠道
     */
    String CLIENT_CHANNEL = "channel";

    /**
     * 小渠道号
     */
    String SMALL_CLIENT_CHANNEL = "channel_client_small";

    /**
     * imei
     */
    String IMEI = "imei";

    /**
     * imei 或 oaid
     */
    String IMEI_OAID = "mid";

    /**
     * mac地址
     */
    String MAC_ADDRESS = "macaddress";

    /**
     * androidid
     */
    String ANDROID_ID = "androidid";

    /**
     * 用户唯一标识
     */
    String APP_USER_ID = "app_user_id";

    /**
     * 是否为新用户
     */
    String NEW_USER_TYPE = "user_type";

    /**
     * 应用版本号
     */
    String APP_VERSION = "app_version";

    /**
     * 媒体名称
     */
    String AD_MEDIA = "ad_media";


    /**
     * 广告渠道
     */
    String AD_CHANNEL = "ad_channel";

    /**
     * 广告id
     */
    String AD_ID = "ad_id";

    /**
     * 广告追踪id
     */
    String AD_TRACE_ID = "ad_trace_id";

    /**
     * 第三方广告id
     */
    String AD_ID_THIRD = "ad_id_third";

    /**
     * 广告金额
     */
    String AD_PRICE = "ad_price";

    /**
     * 广告排序
     */
    String AD_INDEX = "ad_index";

    /**
     * 请求是否成功
     */
    String AD_IS_SUCCEED = "is_succeed";

    /**
     * 广告位场景id
     */
    String AD_SCENE_ID = "positionid";

    /**
     * 广告平台
     */
    String AD_PLATFORM = "ad_platform";

    /**
     * 广告错误描述
     */
    String AD_ERROR_DETAIL = "error_detail";

    /**
     * 广告是否重复
     */
    String AD_IS_REPEATED = "is_repeated";

    /**
     * 广告平台 - 方案
     */
    String AD_POSITION_PLAN = "ad_pos_plan";

    /**
     * 广告平台 - 场景名称
     */
    String AD_POSITION_SCENE_NAME = "ad_pos_scene_name";

    /**
     * 广告平台 - 广告类型
     */
    String AD_POSITION_TYPE = "ad_pos_type";

    /**
     * 游戏用户等级
     */
    String GAME_USER_LEVEL = "game_user_level";

    /**
     * 游戏等级
     */
    String GAME_LEVEL = "game_level";

    /**
     * 用户类型
     */
    String NEW_EVENT_USER_TYPE = "usertype";

    /**
     * 媒体融合主体
     */
    String MEDIA_UNION_SITE = "media_union_site";

    /**
     * 神策oaid
     */
    String OAID = "oaid";

    /**
     * 记录首次渠道，只有首次有效
     */
    String FIRST_CHANNEL = "firstchannel";
}
