/*
 * Collects the string keys and values used to name and fill analytics events for mini-app
 * lifecycle stages such as launch, meta request, download, load, login and authorization. Event
 * names carry the mp_ prefix, PARAMS_ fields name the parameter keys, and the remaining fields are
 * values placed under those keys, such as results, options and permission types. Most members are
 * compile-time constants, which Java inlines at each use site. MICRO_APP and MICRO_GAME are
 * mutable statics, read through the getters on the single INSTANCE.
 */
package com.bytedance.bdp.appbase.base.event;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/**
 * Marks the class so code shrinking keeps it and its members under their own names rather than
 * removing or renaming them.
 */
@Keep
public final class BdpAppEventConstant {
    @NotNull
    public static final String ADDRESS = "address";
    @NotNull
    public static final String CAMERA = "camera";
    @NotNull
    public static final String CLOSE = "close";
    @NotNull
    public static final String CONTENT_LENGTH = "content_length";
    /**
     * Holds the same text as PARAMS_DURATION, so events built with either name write to one and
     * the same key.
     */
    @NotNull
    public static final String DURATION = "duration";
    @NotNull
    public static final String EVENT_MP_AUTH_ALERT_RESULT = "mp_auth_alert_result";
    @NotNull
    public static final String EVENT_MP_AUTH_ALERT_SHOW = "mp_auth_alert_show";
    @NotNull
    public static final String EVENT_MP_AUTH_PAGE_RESULT = "mp_auth_page_result";
    @NotNull
    public static final String EVENT_MP_AUTH_PAGE_SHOW = "mp_auth_page_show";
    @NotNull
    public static final String EVENT_MP_AUTH_PROCESS_TRIGGER = "mp_auth_process_trigger";
    @NotNull
    public static final String EVENT_MP_DOWNLOAD_RESULT = "mp_download_result";
    @NotNull
    public static final String EVENT_MP_DOWNLOAD_START = "mp_download_start";
    @NotNull
    public static final String EVENT_MP_DOWNLOAD_TEMPLATE_RESULT = "mp_download_template_result";
    @NotNull
    public static final String EVENT_MP_ENTER = "mp_enter";
    @NotNull
    public static final String EVENT_MP_LAUNCH = "mp_launch";
    @NotNull
    public static final String EVENT_MP_LAUNCH_START = "mp_launch_start";
    @NotNull
    public static final String EVENT_MP_LOAD_RESULT = "mp_load_result";
    @NotNull
    public static final String EVENT_MP_LOAD_START = "mp_load_start";
    @NotNull
    public static final String EVENT_MP_LOGIN = "mp_login";
    @NotNull
    public static final String EVENT_MP_LOGIN_RESULT = "mp_login_result";
    @NotNull
    public static final String EVENT_MP_META_REQUEST_RESULT = "mp_meta_request_result";
    @NotNull
    public static final String EVENT_MP_META_REQUEST_START = "mp_meta_request_start";
    @NotNull
    public static final String EVENT_MP_PAGE_LOAD_RESULT = "mp_page_load_result";
    @NotNull
    public static final String EVENT_MP_PAGE_LOAD_START = "mp_page_load_start";
    @NotNull
    public static final String FAIL = "fail";
    /**
     * Capitalized text flag rather than a Java boolean, as is TRUE below; a comparison must match
     * case exactly, so "false" does not equal this value.
     */
    @NotNull
    public static final String FALSE = "False";
    @NotNull
    public static final String HTTP_STATUS = "http_status";
    /**
     * Eager single instance; with the private constructor it is the only object of this class, and
     * it is how callers reach the getters for MICRO_APP and MICRO_GAME.
     */
    public static final BdpAppEventConstant INSTANCE = new BdpAppEventConstant();
    /**
     * Same text as PARAMS_LOCATION, so both names produce one key.
     */
    @NotNull
    public static final String LOCATION = "location";
    @NotNull
    public static final String MP_REJECT = "mp_reject";
    @NotNull
    public static final String MULTIPLE = "multiple";
    @NotNull
    public static final String NO = "no";
    @NotNull
    public static final String OPTION_BACK = "back";
    @NotNull
    public static final String OPTION_LEARN_MORE = "learn_more";
    @NotNull
    public static final String PARAMS_AUTH_TYPE = "auth_type";
    @NotNull
    public static final String PARAMS_BDP_LOG = "bdp_log";
    @NotNull
    public static final String PARAMS_BIND_STATUS_BEFORE_ACTION = "bind_status_before_action";
    @NotNull
    public static final String PARAMS_BIZ_LOCATION = "biz_location";
    @NotNull
    public static final String PARAMS_DURATION = "duration";
    @NotNull
    public static final String PARAMS_ERROR_MSG = "error_msg";
    @NotNull
    public static final String PARAMS_FAIL_TYPE = "fail_type";
    /**
     * Unlike the other PARAMS_ keys, its text begins with an underscore.
     */
    @NotNull
    public static final String PARAMS_FOR_SPECIAL = "_param_for_special";
    @NotNull
    public static final String PARAMS_FROM_PROCESS = "from_process";
    @NotNull
    public static final String PARAMS_LAUNCH_FROM = "launch_from";
    @NotNull
    public static final String PARAMS_LAUNCH_ID = "launch_id";
    @NotNull
    public static final String PARAMS_LAUNCH_TYPE = "launch_type";
    @NotNull
    public static final String PARAMS_LOAD_PKG_TYPE = "load_pkg_type";
    @NotNull
    public static final String PARAMS_LOCATION = "location";
    @NotNull
    public static final String PARAMS_LOGIN_STATUS_BEFORE_ACTION = "login_status_before_action";
    @NotNull
    public static final String PARAMS_MINIAPP_SDK_VERSION = "miniapp_sdk_version";
    @NotNull
    public static final String PARAMS_MP_GID = "mp_gid";
    @NotNull
    public static final String PARAMS_MP_ID = "mp_id";
    @NotNull
    public static final String PARAMS_MP_NAME = "mp_name";
    @NotNull
    public static final String PARAMS_MP_VERSION = "mp_version";
    @NotNull
    public static final String PARAMS_PKG_COMPRESS_TYPE = "pkg_compress_type";
    // Holds the deprecation marker of PARAMS_PKG_SOURCE.
    @kotlin.Deprecated(message = "")
    public static void PARAMS_PKG_SOURCE$annotations() {
    }
    
    /**
     * Field name and sent key differ: the text written is load_pkg_source, not pkg_source.
     */
    @NotNull
    public static final String PARAMS_PKG_SOURCE = "load_pkg_source";
    @NotNull
    public static final String PARAMS_REQUEST_HOST = "request_host";
    @NotNull
    public static final String PARAMS_REQUEST_TYPE = "request_type";
    @NotNull
    public static final String PARAMS_REQUEST_URL = "request_url";
    @NotNull
    public static final String PARAMS_RESULT = "result";
    @NotNull
    public static final String PARAMS_RESULT_TYPE = "result_type";
    @NotNull
    public static final String PARAMS_SCENE = "scene";
    @NotNull
    public static final String PARAMS_SUB_SCENE = "sub_scene";
    @NotNull
    public static final String PARAMS_TECH_TYPE = "tech_type";
    /**
     * The key written is report_timestamp, which differs from the field name.
     */
    @NotNull
    public static final String PARAMS_TIMESTAMP = "report_timestamp";
    @NotNull
    public static final String PARAMS_UNIQUEID = "unique_id";
    @NotNull
    public static final String PARAMS_URL = "url";
    @NotNull
    public static final String PHONE_NUM = "phone_num";
    @NotNull
    public static final String PHOTO = "photo";
    @NotNull
    public static final String RECORD = "record";
    /**
     * The value written is subscribe_assistant, longer than the field name suggests.
     */
    @NotNull
    public static final String SUBSCRIBE = "subscribe_assistant";
    @NotNull
    public static final String SUCCESS = "success";
    @NotNull
    public static final String SYSTEM_REJECT = "system_reject";
    @NotNull
    public static final String TRIGGER_USER = "user";
    @NotNull
    public static final String TRUE = "True";
    @NotNull
    public static final String USER_INFO = "user_info";
    @NotNull
    public static final String YES = "yes";
    /**
     * Not final, so unlike the fields above it is not inlined at use sites. Every read sees the
     * current value, and an assignment anywhere changes what getMICRO_APP returns from then on.
     */
    @NotNull
    public static String MICRO_APP = "micro_app";
    @NotNull
    public static String MICRO_GAME = "micro_game";
    
    /**
     * Private, so no instance beyond INSTANCE can be created.
     */
    private BdpAppEventConstant() {
        super();
    }
    
    /**
     * Instance getter reached as INSTANCE.getMICRO_APP(); it returns the static field's current
     * value at call time, not a value fixed at class load.
     */
    @NotNull
    public final String getMICRO_APP() {
        return MICRO_APP;
    }
    
    /**
     * Works like getMICRO_APP, reading the mutable MICRO_GAME field on each call.
     */
    @NotNull
    public final String getMICRO_GAME() {
        return MICRO_GAME;
    }
}
