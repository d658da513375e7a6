package com.bytedance.miniapp

import app.bridge.AbsApiHandler
import app.bridge.AbsApiPreHandler
import app.bridge.ApiInvokeInfo
import app.bridge.ApiInvokeResult
import app.bridge.Logger
import app.bridge.PermissionService
import app.bridge.SkippableApiHandler

class ApiPermissionPreHandler(sandboxAppApiRuntime: SandboxAppApiRuntime) : AbsApiPreHandler(sandboxAppApiRuntime) {
    val TAG = "ApiPermissionPreHandler"
    private val mPermissionService: PermissionService by lazy {
        Logger.debug(TAG, "init mPermissionService")
        apiRuntime.getService(PermissionService::class.java)
    }

    override fun preHandleApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: AbsApiHandler): ApiInvokeResult? {
        val apiInfo = apiHandler.apiInfo
        // The && skips hasPermission, so the lazy service is only fetched for APIs requiring
        // permission.
        if (apiInfo.permissionInfo.isPermissionRequired && !mPermissionService.hasPermission(apiInfo.api)) { // permission check
            // Skippable handlers get onSkipped and report SUCCESS instead of an error.
            if (apiHandler is SkippableApiHandler) {
                apiHandler.onSkipped()
                return ApiInvokeResult.SUCCESS
            }
            return ApiInvokeResult(true, apiHandler.errorResult)
        }
        // Null means permission did not block this call.
        return null
    }
}
