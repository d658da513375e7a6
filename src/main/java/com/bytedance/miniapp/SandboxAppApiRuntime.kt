/*
 * Turns a named mini-app API call into a handler object and runs it behind a chain of
 * pre-handlers. create looks up the API name in a fixed table that pairs a handler class with its
 * ApiRegistry entry, passing this runtime as the ResourceProvider; an unknown name yields
 * Outcome.FAILURE. Each matched handler is prepared and then offered to the current pre-handler
 * head, and it is invoked itself only when there is no head or the head returns null. The head
 * starts as the built-in chain, and setCustomizeApiPreHandler can put caller-supplied handlers in
 * front of it. Successful outcomes that still carry an error are logged and reported.
 */
package com.bytedance.miniapp

import app.bridge.AdTrackUrlsApiHandler
import app.bridge.ApiInvokeInfo
import app.bridge.ApiLaunchAppHandler
import app.bridge.ApiPreHandler
import app.bridge.ApiRegistry
import app.bridge.AppInfoApiHandler
import app.bridge.AppPermissionPreHandler
import app.bridge.MenuVisibilityHandler
import app.bridge.BaseApiHandler
import app.bridge.BaseFileApi
import app.bridge.BoolConfigApiHandler
import app.bridge.CallbackApiHandler
import app.bridge.api.CancelDxppAdApi
import app.bridge.api.CheckFollowAwemeStateApi
import app.bridge.CheckPackageInstalledApi
import app.bridge.api.CreateDownloadTaskApi
import app.bridge.api.CreateRequestTaskApi
import app.bridge.api.CreateUploadTaskApi
import app.bridge.FileErrorApiHandler
import app.bridge.FileInfoApi
import app.bridge.FileStatHandler
import app.bridge.GetAppInfoApi
import app.bridge.api.GetAppInfoSyncApi
import app.bridge.api.GetFileInfoApi
import app.bridge.GetSavedFileListApi
import app.bridge.HostLaunchQuerySyncApi
import app.bridge.HostLoginApi
import app.bridge.api.JoinChatGroupApi
import app.bridge.Logger
import app.bridge.ApiRmDirHandler
import app.bridge.api.OpenAdLandPageLinksApi
import app.bridge.api.OpenAwemeUserProfileApi
import app.bridge.api.OpenSchemaApi
import app.bridge.api.OperateRequestTaskApi
import app.bridge.api.OperateUploadTaskApi
import app.bridge.Outcome
import app.bridge.ReadDirHandler
import app.bridge.ReadFileApi
import app.bridge.ReadFileApiHandler
import app.bridge.ApiRenameHandler
import app.bridge.api.RequestSubscribeMessageApi
import app.bridge.api.RequestWXH5PaymentApi
import app.bridge.ResourceProvider
import app.bridge.SandboxApi
import app.bridge.api.OperateDownloadTaskApi
import app.bridge.SandboxApiInvoker
import app.bridge.SaveFileApi
import app.bridge.api.SendAdLogApi
import app.bridge.api.SendLogV3Api
import app.bridge.ShowMorePanelApiHandler
import app.bridge.SocketOperationHandler
import app.bridge.SocketTaskApiHandler
import app.bridge.StatusUpdateApi
import app.bridge.UnZipApi
import app.bridge.UnlinkApiHandler
import app.bridge.UnsubscribeApi
import app.bridge.WriteDataApi
import app.bridge.WriteFileApi
import app.bridge.api.base.BaseAppContext
import service.context.HostContext as AppContext
import app.core.base.runtime.feature.json.SandboxJson
import app.activity.proxy.AppBrandApplication

class SandboxAppApiRuntime(private val context: AppContext) : ResourceProvider {
    /**
     * Log tag used by every Logger call in create.
     */
    val TAG = "SandboxAppApiRuntime"
    /**
     * Returns the context given to the constructor, as the ResourceProvider contract requires;
     * create later casts this same object to BaseAppContext when it reports errors.
     */
    override fun getContext(): AppContext {
        return context
    }
    /**
     * Head of the pre-handler chain that create consults. init sets it to the built-in chain, and
     * setCustomizeApiPreHandler replaces it only when given a non-empty array.
     */
    private var mApiPreHandler: ApiPreHandler? = null
    /**
     * Built on first read, which happens in init, so the three built-in pre-handlers exist from
     * construction on and the same head instance is returned afterwards. The fold keeps the first
     * element as the head and calls setNext on that head for each later element: for [A, B, C] it
     * yields A after A.setNext(B) and then A.setNext(C).
     */
    private val internalApiPreHandlerLazy: ApiPreHandler? by lazy {
        listOf(
            ApiPermissionPreHandler(this),
            ApiCheckPreHandler(this),
            AppPermissionPreHandler(this)
        )
            .fold(null) { chain: ApiPreHandler?, next: ApiPreHandler ->
                if (chain == null) next else {
                    // setNext is always called on the first handler, never on the one added last.
                    chain.setNext(next)
                    // Returning the unchanged head makes it the accumulator for the next step and
                    // the final result.
                    chain
                }
            }
    }
    /**
     * Reads through to the lazy value, so every access returns the same cached head rather than a
     * new chain.
     */
    private val mInternalApiPreHandler: ApiPreHandler?
        get() {
            return internalApiPreHandlerLazy
        }

    /**
     * Runs after the property initializers above, so the lazy chain is available here.
     */
    init {
        // Without a call to setCustomizeApiPreHandler, create runs only the built-in pre-handlers.
        mApiPreHandler = mInternalApiPreHandler
    }

    /**
     * Builds a chain from the given handlers and puts it in front of the built-in one. For [X, Y]
     * the head is X, then X.setNext(Y) and X.setNext(built-in head) are called, and X becomes
     * mApiPreHandler. An empty array leaves the local head null, so nothing is linked and
     * mApiPreHandler keeps its previous value. Because the built-in head is the shared lazy
     * instance, each call links its new custom head to that same object.
     */
    fun setCustomizeApiPreHandler(customizeApiPreHandlers: Array<ApiPreHandler>) {
        var mCustomizeApiPreHandlerChain: ApiPreHandler? = null
        // 组装API预处理成责任链
        for (handler in customizeApiPreHandlers) {
            // The first handler of the array becomes the head and is never replaced.
            if (mCustomizeApiPreHandlerChain == null) {
                mCustomizeApiPreHandlerChain = handler
            } else {
                // Every later handler goes to the head's setNext, in array order.
                mCustomizeApiPreHandlerChain.setNext(handler)
            }
        }

        // 链接预定义API处理链
        mCustomizeApiPreHandlerChain?.setNext(mInternalApiPreHandler)
        // 更新
        mCustomizeApiPreHandlerChain?.let { mApiPreHandler = it }
    }

    /**
     * Maps the API name to a new handler each time; sync and async variants, and the inner
     * variants of the task APIs, share a handler class and differ only in the ApiRegistry entry
     * passed in.
     */
    override fun create(apiInvokeInfo: ApiInvokeInfo): Outcome {
        // A name missing from this table leaves handler null, so the call ends in Outcome.FAILURE
        // without any pre-handler running.
        val handler: BaseApiHandler? = when (apiInvokeInfo.apiName) {
            "getFileInfo" -> {
                GetFileInfoApi(this, ApiRegistry.getFileInfoApi)
            }
            "getSavedFileList" -> {
                GetSavedFileListApi(this, ApiRegistry.getSavedFileListApi)
            }
            "getSavedFileInfo" -> {
                FileInfoApi(this, ApiRegistry.getSavedFileInfoApi)
            }
            "removeSavedFile" -> {
                FileErrorApiHandler(this, ApiRegistry.removeSavedFileApi)
            }

            "requestSubscribeMessage" -> {
                RequestSubscribeMessageApi(this, ApiRegistry.requestSubscribeMessageApi)
            }
            "openSchema" -> {
                OpenSchemaApi(this, ApiRegistry.openSchemaApi)
            }
            "openInnerSchema" -> {
                OpenSchemaApi(this, ApiRegistry.openInnerSchemaApi)
            }
            "joinChatGroup" -> {
                JoinChatGroupApi(this, ApiRegistry.joinChatGroupApi)
            }
            "checkFollowAwemeState" -> {
                CheckFollowAwemeStateApi(this, ApiRegistry.checkFollowAwemeStateApi)
            }
            "openAwemeUserProfile" -> {
                OpenAwemeUserProfileApi(this, ApiRegistry.openAwemeUserProfileApi)
            }
            "getExtConfig" -> {
                // getExtConfig and getExtConfigSync share GetAppInfoApi and differ only in their
                // registry entries.
                GetAppInfoApi(this, ApiRegistry.getExtConfigApi)
            }
            "getExtConfigSync" -> {
                GetAppInfoApi(this, ApiRegistry.getExtConfigSyncApi)
            }
            "subscribeAppAd" -> {
                WriteDataApi(this, ApiRegistry.subscribeAppAdApi)
            }
            "dxppAd" -> {
                StatusUpdateApi(this, ApiRegistry.dxppAdApi)
            }
            "cancelDxppAd" -> {
                CancelDxppAdApi(this, ApiRegistry.cancelDxppAdApi)
            }
            "unsubscribeAppAd" -> {
                UnsubscribeApi(this, ApiRegistry.unsubscribeAppAdApi)
            }
            "openAdLandPageLinks" -> {
                OpenAdLandPageLinksApi(this, ApiRegistry.openAdLandPageLinksApi)
            }
            "sendLogV3" -> {
                SendLogV3Api(this, ApiRegistry.sendLogV3Api)
            }
            "sendAdLog" -> {
                SendAdLogApi(this, ApiRegistry.sendAdLogApi)
            }
            "adTrackUrls" -> {
                AdTrackUrlsApiHandler(this, ApiRegistry.adTrackUrlsApi)
            }
            "checkAppInstall" -> {
                CheckPackageInstalledApi(this, ApiRegistry.checkAppInstallApi)
            }
            "launchAppDirectly" -> {
                ApiLaunchAppHandler(this, ApiRegistry.launchAppDirectlyApi)
            }

            "setMenuButtonVisibility" -> {
                MenuVisibilityHandler(this, ApiRegistry.setMenuButtonVisibilityApi)
            }
            "showMorePanel" -> {
                ShowMorePanelApiHandler(this, ApiRegistry.showMorePanelApi)
            }
            "scanCode" -> {
                CallbackApiHandler(this, ApiRegistry.scanCodeApi)
            }
            "requestWXH5Payment" -> {
                RequestWXH5PaymentApi(this, ApiRegistry.requestWXH5PaymentApi)
            }
            "hostLogin" -> {
                HostLoginApi(this, ApiRegistry.hostLoginApi)
            }

            // file system
            "access" -> {
                // File system names come in pairs, such as access and accessSync, that use the
                // same class with different registry entries.
                BaseFileApi(this, ApiRegistry.accessApi)
            }
            "accessSync" -> {
                BaseFileApi(this, ApiRegistry.accessSyncApi)
            }
            "copyFile" -> {
                SandboxApi(this, ApiRegistry.copyFileApi)
            }
            "copyFileSync" -> {
                SandboxApi(this, ApiRegistry.copyFileSyncApi)
            }
            "mkdir" -> {
                SandboxApiInvoker(this, ApiRegistry.mkdirApi)
            }
            "mkdirSync" -> {
                SandboxApiInvoker(this, ApiRegistry.mkdirSyncApi)
            }
            "readdir" -> {
                ReadDirHandler(this, ApiRegistry.readdirApi)
            }
            "readdirSync" -> {
                ReadDirHandler(this, ApiRegistry.readdirSyncApi)
            }
            "rename" -> {
                ApiRenameHandler(this, ApiRegistry.renameApi)
            }
            "renameSync" -> {
                ApiRenameHandler(this, ApiRegistry.renameSyncApi)
            }
            "rmdir" -> {
                ApiRmDirHandler(this, ApiRegistry.rmdirApi)
            }
            "rmdirSync" -> {
                ApiRmDirHandler(this, ApiRegistry.rmdirSyncApi)
            }
            "saveFile" -> {
                SaveFileApi(this, ApiRegistry.saveFileApi)
            }
            "saveFileSync" -> {
                SaveFileApi(this, ApiRegistry.saveFileSyncApi)
            }
            "stat" -> {
                FileStatHandler(this, ApiRegistry.statApi)
            }
            "statSync" -> {
                FileStatHandler(this, ApiRegistry.statSyncApi)
            }
            "unlink" -> {
                UnlinkApiHandler(this, ApiRegistry.unlinkApi)
            }
            "unlinkSync" -> {
                UnlinkApiHandler(this, ApiRegistry.unlinkSyncApi)
            }
            "readFile" -> {
                ReadFileApiHandler(this, ApiRegistry.readFileApi)
            }
            "readFileSync" -> {
                ReadFileApiHandler(this, ApiRegistry.readFileSyncApi)
            }
            "writeFile" -> {
                WriteFileApi(this, ApiRegistry.writeFileApi)
            }
            "writeFileSync" -> {
                WriteFileApi(this, ApiRegistry.writeFileSyncApi)
            }
            "unzip" -> {
                UnZipApi(this, ApiRegistry.unzipApi)
            }
            "protocolPathToAbsPath" -> {
                ReadFileApi(this, ApiRegistry.protocolPathToAbsPathApi)
            }

            "createRequestTask" -> {
                // Plain and inner request tasks share CreateRequestTaskApi and
                // OperateRequestTaskApi; only the registry entry separates them.
                CreateRequestTaskApi(this, ApiRegistry.createRequestTaskApi)
            }
            "operateRequestTask" -> {
                OperateRequestTaskApi(this, ApiRegistry.operateRequestTaskApi)
            }
            "createInnerRequestTask" -> {
                CreateRequestTaskApi(this, ApiRegistry.createInnerRequestTaskApi)
            }
            "operateInnerRequestTask" -> {
                OperateRequestTaskApi(this, ApiRegistry.operateInnerRequestTaskApi)
            }

            "createDownloadTask" -> {
                // The download and upload task groups follow the same plain and inner pairing.
                CreateDownloadTaskApi(this, ApiRegistry.createDownloadTaskApi)
            }
            "operateDownloadTask" -> {
                OperateDownloadTaskApi(this, ApiRegistry.operateDownloadTaskApi)
            }
            "createInnerDownloadTask" -> {
                CreateDownloadTaskApi(this, ApiRegistry.createInnerDownloadTaskApi)
            }
            "operateInnerDownloadTask" -> {
                OperateDownloadTaskApi(this, ApiRegistry.operateInnerDownloadTaskApi)
            }


            "createUploadTask" -> {
                CreateUploadTaskApi(this, ApiRegistry.createUploadTaskApi)
            }
            "operateUploadTask" -> {
                OperateUploadTaskApi(this, ApiRegistry.operateUploadTaskApi)
            }
            "createInnerUploadTask" -> {
                CreateUploadTaskApi(this, ApiRegistry.createInnerUploadTaskApi)
            }
            "operateInnerUploadTask" -> {
                OperateUploadTaskApi(this, ApiRegistry.operateInnerUploadTaskApi)
            }

            "createSocketTask" -> {
                // Socket tasks are created and operated by two different handler classes.
                SocketTaskApiHandler(this, ApiRegistry.createSocketTaskApi)
            }
            "operateSocketTask" -> {
                SocketOperationHandler(this, ApiRegistry.operateSocketTaskApi)
            }
            "getRenderEnvSync" -> {
                BoolConfigApiHandler(this, ApiRegistry.getRenderEnvSyncApi)
            }
            "getHostInfoSync" -> {
                AppInfoApiHandler(this, ApiRegistry.getHostInfoSyncApi)
            }
            "getAppInfoSync" -> {
                GetAppInfoSyncApi(this, ApiRegistry.getAppInfoSyncApi)
            }
            "getHostLaunchQuerySync" -> {
                HostLaunchQuerySyncApi(this, ApiRegistry.getHostLaunchQuerySyncApi)
            }

            else -> null
        }
        // Holds either the pre-handler chain's short-circuit result or the handler's own result.
        var pre2Result: Outcome? = null
        if (handler != null) {
            Logger.debug(TAG, "handleApiInvoke apiName:", apiInvokeInfo.apiName)
            // prepare runs before the pre-handlers, so it is called for every matched name, even
            // one that a pre-handler then stops.
            handler.prepare(apiInvokeInfo)
            // Inside apply, handleApiInvoke is called on the chain head; a null head skips this
            // step entirely.
            mApiPreHandler?.apply {
                pre2Result = handleApiInvoke(apiInvokeInfo, handler)
            }
            // A non-null result from the chain means the handler's own invoke is never called.
            if (pre2Result != null) {
                Logger.debug(TAG, "被预处理的 apiName:", apiInvokeInfo.apiName)
            } else {
                // Reached both when the chain returned null and when there is no chain.
                pre2Result = handler.invoke(apiInvokeInfo)
            }
            // Comparing with true treats a null result the same as a failure, so error reporting
            // is skipped.
            if (pre2Result?.isSuccess == true) {
                var apiErrorInfo = pre2Result?.error
                // Reporting happens only for an outcome marked successful whose error object says
                // isError.
                apiErrorInfo?.takeIf { it.isError() }?.let { errorInfo ->
                    var eventName = apiInvokeInfo.apiName
                    var errorMsg = errorInfo.toString()
                    Logger.error(TAG, "monitorInvokeApiFailed eventName:", eventName, "errorMsg:", errorMsg)
                    // 上下文必须是 BaseAppContext
                    context as BaseAppContext
                    // Sends the mp_invoke_api_failed event with code 7000 and a JSON body naming
                    // the API and the error text.
                    ErrorReporter.report(
                        AppBrandApplication.getInstance().getAppInfo(),
                        "mp_invoke_api_failed",
                        7000,
                        SandboxJson()
                            .put("eventName", eventName)
                            .put("errorMessage", errorMsg)
                            .json
                    )
                }
            }
            // A null result fails this cast with an exception instead of returning.
            return pre2Result as Outcome
        } else {
            // Unknown API names always return this shared failure value.
            return Outcome.FAILURE
        }
    }

}
