/*
 * Declares one public static final ApiInfoEntity constant per named API, each built from the API
 * name, the tag "frontEndEnv", a boolean, a ParsedArgs and a FlagPair. The class has no methods
 * and no mutable state, so callers read the fields directly, and every entry is created once when
 * the class is first initialised. Most entries reuse the shared ParsedArgs.EMPTY and
 * FlagPair.DEFAULT constants, and only a handful override either one.
 */
package app.bridge;

/**
 * Each field name is its API string plus the suffix Api; for example, scanCodeApi carries
 * "scanCode". Every existing entry keeps that pairing and passes "frontEndEnv" as the second
 * argument, so new entries should do the same.
 */
public final class ApiRegistry {
    /**
     * The third argument is false for these file-info entries. Across the class it is true only
     * for names ending in Sync, for protocolPathToAbsPath and for the seven create...Task entries.
     */
    public static final ApiInfoEntity getFileInfoApi = new ApiInfoEntity("getFileInfo", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity getSavedFileListApi = new ApiInfoEntity("getSavedFileList", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity getSavedFileInfoApi = new ApiInfoEntity("getSavedFileInfo", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity removeSavedFileApi = new ApiInfoEntity("removeSavedFile", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity requestSubscribeMessageApi = new ApiInfoEntity("requestSubscribeMessage", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    /**
     * openSchema and openInnerSchema, like the other plain entries around them, differ only in the
     * name string.
     */
    public static final ApiInfoEntity openSchemaApi = new ApiInfoEntity("openSchema", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity openInnerSchemaApi = new ApiInfoEntity("openInnerSchema", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    /**
     * joinChatGroup is one of three entries, with setMenuButtonVisibility and showMorePanel, whose
     * ParsedArgs sets only its first argument to true and leaves the other four null, instead of
     * using ParsedArgs.EMPTY.
     */
    public static final ApiInfoEntity joinChatGroupApi = new ApiInfoEntity("joinChatGroup", "frontEndEnv", false, new ParsedArgs(true, null, null, null, null), FlagPair.DEFAULT);
    public static final ApiInfoEntity checkFollowAwemeStateApi = new ApiInfoEntity("checkFollowAwemeState", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity openAwemeUserProfileApi = new ApiInfoEntity("openAwemeUserProfile", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity getExtConfigApi = new ApiInfoEntity("getExtConfig", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    /**
     * getExtConfigSync repeats getExtConfig with only the third argument switched to true.
     */
    public static final ApiInfoEntity getExtConfigSyncApi = new ApiInfoEntity("getExtConfigSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity subscribeAppAdApi = new ApiInfoEntity("subscribeAppAd", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    /**
     * dxppAd is the only entry that fills the third ParsedArgs slot, with a String array naming
     * the Android WRITE_EXTERNAL_STORAGE permission. Its first slot is false, unlike the three
     * entries whose first slot is true.
     */
    public static final ApiInfoEntity dxppAdApi = new ApiInfoEntity("dxppAd", "frontEndEnv", false, new ParsedArgs(false, null, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, null, null), FlagPair.DEFAULT);
    public static final ApiInfoEntity cancelDxppAdApi = new ApiInfoEntity("cancelDxppAd", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity unsubscribeAppAdApi = new ApiInfoEntity("unsubscribeAppAd", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity openAdLandPageLinksApi = new ApiInfoEntity("openAdLandPageLinks", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity sendLogV3Api = new ApiInfoEntity("sendLogV3", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity sendAdLogApi = new ApiInfoEntity("sendAdLog", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity adTrackUrlsApi = new ApiInfoEntity("adTrackUrls", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity checkAppInstallApi = new ApiInfoEntity("checkAppInstall", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity launchAppDirectlyApi = new ApiInfoEntity("launchAppDirectly", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    /**
     * setMenuButtonVisibility and showMorePanel use the same ParsedArgs shape as joinChatGroup,
     * each through its own new ParsedArgs instance rather than a shared constant.
     */
    public static final ApiInfoEntity setMenuButtonVisibilityApi = new ApiInfoEntity("setMenuButtonVisibility", "frontEndEnv", false, new ParsedArgs(true, null, null, null, null), FlagPair.DEFAULT);
    public static final ApiInfoEntity showMorePanelApi = new ApiInfoEntity("showMorePanel", "frontEndEnv", false, new ParsedArgs(true, null, null, null, null), FlagPair.DEFAULT);
    /**
     * scanCode is the only entry that fills the second ParsedArgs slot, with an int array holding
     * 14; its first slot is false and the last three are null.
     */
    public static final ApiInfoEntity scanCodeApi = new ApiInfoEntity("scanCode", "frontEndEnv", false, new ParsedArgs(false, new int[]{14}, null, null, null), FlagPair.DEFAULT);
    public static final ApiInfoEntity requestWXH5PaymentApi = new ApiInfoEntity("requestWXH5Payment", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity hostLoginApi = new ApiInfoEntity("hostLogin", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    /**
     * From access through writeFileSync the entries come in pairs: the plain name takes false and
     * its Sync twin takes true, and both share ParsedArgs.EMPTY and FlagPair.DEFAULT. A new
     * operation added to this block should follow the same two-line pattern.
     */
    public static final ApiInfoEntity accessApi = new ApiInfoEntity("access", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity accessSyncApi = new ApiInfoEntity("accessSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity copyFileApi = new ApiInfoEntity("copyFile", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity copyFileSyncApi = new ApiInfoEntity("copyFileSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity mkdirApi = new ApiInfoEntity("mkdir", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity mkdirSyncApi = new ApiInfoEntity("mkdirSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity readdirApi = new ApiInfoEntity("readdir", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity readdirSyncApi = new ApiInfoEntity("readdirSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity renameApi = new ApiInfoEntity("rename", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity renameSyncApi = new ApiInfoEntity("renameSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity rmdirApi = new ApiInfoEntity("rmdir", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity rmdirSyncApi = new ApiInfoEntity("rmdirSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity saveFileApi = new ApiInfoEntity("saveFile", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity saveFileSyncApi = new ApiInfoEntity("saveFileSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity statApi = new ApiInfoEntity("stat", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity statSyncApi = new ApiInfoEntity("statSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity unlinkApi = new ApiInfoEntity("unlink", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity unlinkSyncApi = new ApiInfoEntity("unlinkSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity readFileApi = new ApiInfoEntity("readFile", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity readFileSyncApi = new ApiInfoEntity("readFileSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity writeFileApi = new ApiInfoEntity("writeFile", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity writeFileSyncApi = new ApiInfoEntity("writeFileSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    /**
     * unzip has no Sync twin, and its third argument is false.
     */
    public static final ApiInfoEntity unzipApi = new ApiInfoEntity("unzip", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    /**
     * protocolPathToAbsPath takes true as its third argument without a Sync suffix, the only such
     * entry outside the create...Task group.
     */
    public static final ApiInfoEntity protocolPathToAbsPathApi = new ApiInfoEntity("protocolPathToAbsPath", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    /**
     * Each create...Task entry pairs true as its third argument with new FlagPair(true, false),
     * and the operate...Task entry after it uses false with FlagPair.DEFAULT. The request,
     * download and upload kinds each appear twice, in a plain form and an Inner form.
     */
    public static final ApiInfoEntity createRequestTaskApi = new ApiInfoEntity("createRequestTask", "frontEndEnv", true, ParsedArgs.EMPTY, new FlagPair(true, false));
    public static final ApiInfoEntity operateRequestTaskApi = new ApiInfoEntity("operateRequestTask", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity createInnerRequestTaskApi = new ApiInfoEntity("createInnerRequestTask", "frontEndEnv", true, ParsedArgs.EMPTY, new FlagPair(true, false));
    public static final ApiInfoEntity operateInnerRequestTaskApi = new ApiInfoEntity("operateInnerRequestTask", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity createDownloadTaskApi = new ApiInfoEntity("createDownloadTask", "frontEndEnv", true, ParsedArgs.EMPTY, new FlagPair(true, false));
    public static final ApiInfoEntity operateDownloadTaskApi = new ApiInfoEntity("operateDownloadTask", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity createInnerDownloadTaskApi = new ApiInfoEntity("createInnerDownloadTask", "frontEndEnv", true, ParsedArgs.EMPTY, new FlagPair(true, false));
    public static final ApiInfoEntity operateInnerDownloadTaskApi = new ApiInfoEntity("operateInnerDownloadTask", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity createUploadTaskApi = new ApiInfoEntity("createUploadTask", "frontEndEnv", true, ParsedArgs.EMPTY, new FlagPair(true, false));
    public static final ApiInfoEntity operateUploadTaskApi = new ApiInfoEntity("operateUploadTask", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity createInnerUploadTaskApi = new ApiInfoEntity("createInnerUploadTask", "frontEndEnv", true, ParsedArgs.EMPTY, new FlagPair(true, false));
    public static final ApiInfoEntity operateInnerUploadTaskApi = new ApiInfoEntity("operateInnerUploadTask", "frontEndEnv", false, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity createSocketTaskApi = new ApiInfoEntity("createSocketTask", "frontEndEnv", true, ParsedArgs.EMPTY, new FlagPair(true, false));
    /**
     * operateSocketTask breaks that pattern as the only entry with FlagPair(false, true), the
     * reverse of its createSocketTask partner, and there is no Inner socket pair.
     */
    public static final ApiInfoEntity operateSocketTaskApi = new ApiInfoEntity("operateSocketTask", "frontEndEnv", false, ParsedArgs.EMPTY, new FlagPair(false, true));
    /**
     * The four trailing getters all end in Sync and take true with the default ParsedArgs and
     * FlagPair.
     */
    public static final ApiInfoEntity getRenderEnvSyncApi = new ApiInfoEntity("getRenderEnvSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity getHostInfoSyncApi = new ApiInfoEntity("getHostInfoSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity getAppInfoSyncApi = new ApiInfoEntity("getAppInfoSync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
    public static final ApiInfoEntity getHostLaunchQuerySyncApi = new ApiInfoEntity("getHostLaunchQuerySync", "frontEndEnv", true, ParsedArgs.EMPTY, FlagPair.DEFAULT);
}
