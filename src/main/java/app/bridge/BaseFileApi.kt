/*
 * Implements a synchronous file-access check. ParamParser reads the "path" parameter, invokeSync
 * sends it to the file service as an access request, and the returned result type becomes either
 * an OK result or a toast error result. The two builder methods create those error results with
 * their numeric codes.
 */
package app.bridge

import com.bytedance.miniapp.ResultType as ErrorCode
import com.bytedance.miniapp.SandboxAppApiRuntime

class BaseFileApi(
    runtime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : AbsSyncApiHandler(runtime, apiInfoEntity) {

    final override fun invokeSync(info: ApiInvokeInfo): ApiResult {
        val paramParser = ParamParser(info)
        // Returns early when the parser already carries a result.
        paramParser.result?.let { return it }
        val path = paramParser.path
        when {
            path != null -> {
                // The service registered under RequestHandlerBase is cast to FileServiceImpl, so
                // any other implementation there throws ClassCastException.
                when ((getContext().getService(RequestHandlerBase::class.java) as FileServiceImpl)
                    .getAccess(AccessFileRequest(path)).type) {
                    ErrorCode.SUCCESS -> {
                        return makeOkResult()
                    }
                    ErrorCode.PARAM_ERROR -> {
                        // The suffix is a space plus the path, or empty for an empty path. For
                        // example, path "a.txt" gives " a.txt".
                        return buildIllegalPath(apiName, if (path.isNullOrEmpty()) "" else " $path")
                    }
                    ErrorCode.READ_PERMISSION_DENIED -> {
                        return buildPermissionDenied(apiName, if (path.isNullOrEmpty()) "" else " $path")
                    }
                    ErrorCode.NO_SUCH_FILE -> {
                        // For path "a.txt" this gives code 21102 with the message "no such file or
                        // directory, <apiName> a.txt".
                        return ApiResult.MiniAppToast.ToastBuilder.create(
                            apiName,
                            String.format("no such file or directory, %s%s", apiName, if (path.isNullOrEmpty()) "" else " $path"),
                            21102
                        ).build()
                    }
                    else -> {
                        // Any result type other than the three named ones falls back to the
                        // permission-denied result, code 21101.
                        return buildPermissionDenied(apiName, if (path.isNullOrEmpty()) "" else " $path")
                    }
                }
            }
        }
        // This line is reached only when path is null, so the suffix is empty here.
        return buildIllegalPath(apiName, if ((path as CharSequence?).isNullOrEmpty()) "" else " $path")
    }

    fun buildPermissionDenied(apiName: String, extraMsg: String): ApiResult {
        return ApiResult.MiniAppToast.ToastBuilder.create(
            this.apiName,
            String.format("permission denied, %s%s", apiName, extraMsg),
            21101
        ).build()
    }

    fun buildIllegalPath(apiName: String, extraMsg: String): ApiResult {
        return ApiResult.MiniAppToast.ToastBuilder.create(
            this.apiName,
            String.format("permission denied, %s%s", apiName, extraMsg),
            20001
        ).build()
    }

    inner class ParamParser(apiInfo: ApiInvokeInfo) {
        var result: ApiResult? = null

        val path: String?

        init {
            apiInfo.getParams()
            val value = apiInfo.getParam("path", String::class.java)
            // A missing or non-String parameter leaves path null, which invokeSync turns into the
            // illegal-path result.
            this.path = if (value is String) {
                value
            } else {
                null
            }
        }
    }
}
