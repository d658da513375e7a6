/*
 * Gathers the string constants that the inter-process call layer shares between the host process
 * and mini-app processes. They are split into static nested holder classes by role: extra-data
 * keys, callback keys, method names the mini-app side asks the host to run, method names for the
 * host process, process names, and keys for the call envelope itself. There are no methods. Apart
 * from one String array, every member is a compile-time String constant, so Java copies its value
 * into each class that reads it. Any change to a value therefore needs every user rebuilt, and
 * both ends of a call must use the identical string.
 */
package app.ipc.miniapp;

/**
 * 小程序 IPC 管理类，用于定义和管理进程间通信所用的关键字。
 */
public class MiniAppIpcKeys {

    /**
     * Bundle extra 字段 Key，用于标识不同的额外信息。
     */
    public static class ExtraKeys {
        /**
         * Values here follow no single naming style: some are snake_case like this one and later
         * ones are camelCase. Copy a key's exact string rather than deriving it from its constant
         * name.
         */
        public static final String PRELOAD_APP_ARGS = "preload_app_args";
        public static final String PRELOAD_APP_RESULT = "preload_app_result";
        public static final String PRELOAD_APP_FAILED_MESSAGE = "preload_app_failed_message";
        public static final String TTREQUEST_PREFETCH_INFO = "ttrequest_prefetch_info";
        public static final String TTREQUEST_PREFETCH_APPID = "ttrequest_prefetch_appid";
        public static final String HOST_EVENT_MP_ID = "host_event_mp_id";
        public static final String HOST_EVENT_EVT_NAME = "host_event_evt_name";
        public static final String HOST_EVENT_EVT_PARAMS = "host_event_evt_params";
        public static final String CATEGORY = "category";
        public static final String TAG = "tag";
        public static final String LABEL = "label";
        public static final String VALUE = "value";
        public static final String EXT_VALUE = "ext_value";
        public static final String EXT_JSON = "ext_json";
        public static final String AWEME_ACTION = "aweme_action";
        public static final String AWEME_UID = "aweme_uid";
        public static final String AWEME_SEC_UID = "aweme_sec_uid";
        public static final String AWEME_RESULT = "aweme_result";
        public static final String AWEME_HAS_FOLLOWED = "aweme_has_followed";
        public static final String AWEME_ERROR_CODE = "aweme_error_code";
        public static final String AWEME_ERROR_MSG = "aweme_error_msg";
        public static final String SNAPSHOT = "snapshot";
        /**
         * ERROR_MSG and EXCEPTION_MESSAGE are separate keys with different values, so the side
         * that writes an error and the side that reads it must use the same one.
         */
        public static final String ERROR_MSG = "errorMsg";
        public static final String DOWNLOAD_STATUS = "downloadStatus";
        public static final String DOWNLOAD_PERCENT = "downloadPercent";
        public static final String USER_RELATION_HANDLE_RESULT = "userRelationHandleResult";
        public static final String REPORT_PERFORMANCE = "reportPerformance";
        public static final String NET_COMMON_PARAMS = "netCommonParams";
        public static final String LOGIN_COOKIE = "loginCookie";
        public static final String IS_ON_WHITE_LIST = "isOnWhiteList";
        public static final String GET_PERMISSION_DIALOG_AB_TEST_MPID = "getPermissionDialogABTestMpid";
        public static final String OPEN_SCHEMA_RESULT = "openSchemaResult";
        public static final String OPEN_SCHEMA_FAIL_TYPE = "openSchemaFailType";
        public static final String EXCEPTION_MESSAGE = "exceptionMessage";
        public static final String BG_AUDIO_ID = "bgAudioId";
        public static final String BG_AUDIO_COMMOND_TYPE = "bgAudioCommondType";
        public static final String BG_AUDIO_COMMOND_INFO = "bgAudioCommondInfo";
        /**
         * This key and its bgAudio neighbours do not share one spelling of the middle word, so
         * each value has to be used exactly as written here.
         */
        public static final String BG_AUDIO_COMMAND_RET_NEED_KEEP_ALIVE = "bgAudioCommandRetNeedKeepAlive";
        public static final String BG_AUDIO_COMMOND_RET_STATE = "bgAudioCommondRetState";
        public static final String BG_AUDIO_PLAY_STATE = "bgAudioPlayState";
        public static final String MINIAPP_ACTION_TYPE = "miniappActionType";
        public static final String FORCE_GET_HOST_ACTIVITY_SNAPSHOT = "forceGetHostActivitySnapshot";
        public static final String ANCHOR_ACTION = "anchorAction";
        public static final String ANCHOR_SHARE_INFO = "anchorShareInfo";
        public static final String ANCHOR_ACTION_RESULT = "anchorActionResult";
        public static final String FAVORITES_HANDLE_MODE = "favorites_handle_mode";
        public static final String FAVORITES_LIST = "favorites_list";
        public static final String MP_MONITOR_STATUS_CODE = "mpMonitorStatusCode";
        public static final String MINI_APP_TYPE = "miniAppType";
        public static final String MINI_APP_STOP_REASON = "miniAppStopReason";
        public static final String ACTIVITY_NAME = "activityName";
        public static final String MINI_APP_LIFECYCLE = "miniAppLifecycle";

        public static final String LOCALE_LANG = "localeLang";
        public static final String HASHCODE = "hashcode";
        public static final String FEEDBACK_LOG_TYPE = "feedbackLogType";
        public static final String MP_MONITOR_DATA = "mpMonitorData";
        public static final String SHARE_TICKET = "shareTicket";
        public static final String MINI_APP_SCHEMA = "miniAppSchema";
        public static final String MINI_APP_ORIGIN_ENTRANCE = "miniAppOriginEntrance";
        public static final String MINI_APP_ORIENTATION = "miniAppOrientation";
        public static final String IS_GAME = "isGame";

        public static final String API_NAME = "apiName";
        public static final String LOG_EVENT_VERSION = "logEventVersion";
        public static final String ALOG_SCENE = "alogScene";
        public static final String PROCESS_NAME = "processName";
        public static final String MINI_APP_ICON = "miniAppIcon";
        public static final String LOG_EVENT_DATA = "logEventData";
        public static final String HOST_ACTION_TYPE = "hostActionType";
        public static final String API_EXECUTE_RESULT = "apiExecuteResult";
        public static final String MINI_APP_VERSION = "miniAppVersion";
        public static final String MINI_APP_NAME = "miniAppName";
        public static final String MINI_APP_VERSION_TYPE = "miniAppVersionType";
        public static final String MINI_APP_SUB_SCENE = "miniAppSubScene";
        public static final String MINI_APP_LAUNCH_FROM = "miniAppLaunchFrom";
        public static final String API_DATA = "apiData";

        public static final String IS_SPECIAL = "isSpecial";
        public static final String JSON_DATA = "jsonData";
        public static final String MINI_APP_SCENE = "miniAppScene";
        public static final String ACTIVITY_LIFECYCLE = "activityLifecycle";
        public static final String LOG_EVENT_NAME = "logEventName";
        public static final String MP_MONITOR_SERVICE_NAME = "mpMonitorServiceName";
        public static final String TT_ID = "ttId";
        public static final String MINI_APP_ID = "miniAppId";
        public static final String FEEDBACK_PATH = "feedbackPath";
        public static final String HOST_ACTION_DATA = "hostActionData";

    }

    /**
     * Bundle extra Key 标识的 callbackKey.
     */
    public static class CallbackKeys {
        /**
         * Differs from MiniAppCallKeys.CALLBACK_ID, whose value carries the ma_ prefix; the two
         * strings are separate keys and cannot stand in for each other.
         */
        public static final String FINISH_CALLBACK = "finishCallBack";
        public static final String CALLBACK_ID = "callbackId";
    }

    /**
     * mp 端请求调用宿主 Action 时使用的方法名称.
     */
    public static class ActionMethodNames {
        /**
         * Some method-name values here equal strings held in other holders. ANCHOR_ACTION and
         * MINI_APP_LIFECYCLE equal the ExtraKeys constants of the same name, and GET_SNAPSHOT
         * equals HostMethodNames.GET_SNAPSHOT. Editing one copy without the other makes them
         * diverge.
         */
        public static final String UPLOAD_ALOG = "uploadAlog";
        public static final String HOST_ACTION_SYNC = "hostActionSync";
        /**
         * The value is ProcessNames.HOST_PROCESS, "hostProcess", followed by "_callback". It is
         * written as a literal rather than built from that constant, so changing the process name
         * does not change this string.
         */
        public static final String HOST_PROCESS_CALLBACK = "hostProcess_callback";
        public static final String ACTION_LOG = "actionLog";
        public static final String HOST_ACTION_ASYNC = "hostActionAsync";
        public static final String GET_LOCAL_PHONE_NUMBER = "getLocalPhoneNumber";
        public static final String GET_LOGIN_COOKIE = "getLoginCookie";
        public static final String ANCHOR_ACTION = "anchorAction";
        public static final String MINI_APP_LIFECYCLE = "miniAppLifecycle";
        public static final String APP_BRAND_MONITOR = "appBrandMonitor";
        public static final String PRELOAD_MINI_APP = "preloadMiniApp";
        public static final String REPORT_PERFORMANCE_ENABLE = "reportPerformanceEnable";
        public static final String GET_VIDEO_PRE_EDIT_SETTINGS = "getVideoPreEditSettings";
        public static final String GET_NET_COMMON_PARAMS = "getNetCommonParams";
        public static final String GET_HOST_SETTINGS = "getHostSettings";
        public static final String AWEME_HANDLER = "awemeHandler";
        public static final String TYPE_GET_PERMISSION_DIALOG_AB_TEST_MPID = "typeGetPermissionDialogABTestMPID";
        public static final String HANDLE_USER_RELATION = "handleUserRelation";
        /**
         * One of the few snake_case method names, with a type_ prefix, unlike the camelCase
         * typeGetPermissionDialogABTestMPID and typeIsOnWhiteList in the same holder.
         */
        public static final String TYPE_FAVORITE_LIST_HANDLE = "type_favorite_list_handle";
        public static final String GET_CURRENT_LANG = "getCurrentLang";
        public static final String GET_SNAPSHOT = "getSnapshot";
        public static final String ACTION_MISC_APP_LOG = "actionMiscAppLog";

        public static final String UPLOAD_FEEDBACK = "uploadFeedback";
        public static final String TMA_LIFECYCLE = "tmaLifecycle";
        public static final String TYPE_IS_ON_WHITE_LIST = "typeIsOnWhiteList";
        public static final String GET_LOCAL_PHONE_NUMBER_TOKEN = "getLocalPhoneNumberToken";
    }

    /**
     * 给 HOST 进程使用的方法名.
     */
    public static class HostMethodNames {
        /**
         * Holds the same string as ActionMethodNames.GET_SNAPSHOT, so the raw value alone does not
         * tell which of the two holders it came from.
         */
        public static final String GET_SNAPSHOT = "getSnapshot";
        public static final String DISPATCH_HOST_EVENT_TO_MINI_APP = "dispatchHostEventToMiniApp";
        public static final String SYNC_TT_REQUEST_PREFETCH = "syncTTRequestPrefetch";
        /**
         * "miniAppProcess" from ProcessNames.MINI_APP_PROCESS plus "_callback", mirroring
         * HOST_PROCESS_CALLBACK; it is also a literal, not built from the process-name constant.
         */
        public static final String MINI_APP_PROCESS_CALLBACK = "miniAppProcess_callback";
        public static final String NOTIFY_LANGUAGE_CHANGE = "notifyLanguageChange";
    }

    /**
     * mp 进程 key.
     */
    public static class ProcessNames {
        /**
         * MINI_APP_PROCESS and HOST_PROCESS are camelCase role names, while the MINIAPP constants
         * below are lowercase "miniapp" followed by a number.
         */
        public static final String MINI_APP_PROCESS = "miniAppProcess";
        public static final String HOST_PROCESS = "hostProcess";
        public static final String MINIAPP0 = "miniapp0";
        public static final String MINIAPP1 = "miniapp1";
        public static final String MINIAPP2 = "miniapp2";
        public static final String MINIAPP3 = "miniapp3";
        public static final String MINIAPP4 = "miniapp4";
        /**
         * MINIAPP200 does not appear in MINIAPP_NAMES below.
         */
        public static final String MINIAPP200 = "miniapp200";
        /**
         * Lists the five numbered names in order, so index i holds "miniapp" followed by i for i
         * from 0 to 4; for example, MINIAPP_NAMES[3] is "miniapp3". MINIAPP200 and the two role
         * names are not included, and adding a numbered name means adding it here as well.
         */
        public static final String[] MINIAPP_NAMES = new String[]{MINIAPP0, MINIAPP1, MINIAPP2, MINIAPP3, MINIAPP4};
    }

    /**
     * 跨进程 IPC 调用时通过 Bundle 传递的字段 Key.
     */
    public static class MiniAppCallKeys {
        /**
         * Every value here starts with ma_ and no ExtraKeys or CallbackKeys value does, so none of
         * these strings equals any of those keys.
         */
        public static final String CALL_DATA = "ma_callData";
        public static final String CALLBACK_ID = "ma_callbackId";
        public static final String CALLER_PROCESS_IDENTIFY = "ma_callerProcessIdentify";
        public static final String CALL_TYPE = "ma_callType";
        public static final String CALL_EXTRA_DATA = "ma_callExtraData";
        public static final String CROSS_PROCESS_CALL_ENTITY = "ma_crossProcessCallEntity";
    }

}
