/*
 * Base for asynchronous API handlers that adds one shared failure path: reportPageNotDisplayed
 * sends the caller a fixed "page not display" error result.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public abstract class PageErrorHandler extends AsyncApiHandler
{
    public PageErrorHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    /**
     * Report page not displayed error
     */
    public final void reportPageNotDisplayed() {
        String apiName = getApiName();
        String messageTemplate = "page not display";

        // Format the message
        String formattedMessage = String.format(messageTemplate);

        // Builds a GENERAL error carrying this handler's API name, the message and code 21301,
        // then hands it to callbackResult.
        ApiResult result = ApiResult.ErrorType.GENERAL.builder(apiName, formattedMessage, 21301).build();

        callbackResult(result);
    }
}
