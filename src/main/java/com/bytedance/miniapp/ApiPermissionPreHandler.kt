/*
 * Gates each API call on its permission: when a check is enabled and not granted, skippable
 * handlers are marked skipped and reported as success, while others get their own error result.
 */
package com.bytedance.miniapp

import app.bridge.ApiPreHandler
import app.bridge.BaseApiHandler
import app.bridge.ApiInvokeInfo
import app.bridge.Logger
import app.bridge.Outcome
import app.bridge.PermissionService
import app.bridge.SkippableApiHandler

class ApiPermissionPreHandler(sandboxAppApiRuntime: SandboxAppApiRuntime) : ApiPreHandler(sandboxAppApiRuntime) {
    val TAG = "ApiPermissionPreHandler"
    /**
     * Lazy, so the service is looked up only on the first permission-enabled call.
     */
    private val mPermissionService: PermissionService by lazy {
        Logger.debug(TAG, "init mPermissionService")
        apiRuntime.context.getService(PermissionService::class.java)
    }

    override fun preHandleApi(apiInvokeInfo: ApiInvokeInfo, apiHandler: BaseApiHandler): Outcome? {
        val apiInfo = apiHandler.apiInfo
        // The && short-circuit skips hasPermission when checking is disabled.
        if (apiInfo.permissionInfo.isEnabled && !mPermissionService.hasPermission(apiInfo.api)) { // permission check
            if (apiHandler is SkippableApiHandler) {
                apiHandler.onSkipped()
                return Outcome.SUCCESS
            }
            return Outcome(true, apiHandler.errorResult)
        }
        // Null when no check applies or permission is granted.
        return null
    }
}
