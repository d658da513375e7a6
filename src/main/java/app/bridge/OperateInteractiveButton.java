/*
 * Bridge API that shows, hides, destroys or restyles an interactive button drawn by the
 * ButtonRenderer singleton. execute parses the JSON args, checks for a renderer and a numeric
 * buttonId, then dispatches on the case-insensitive type. For update, updateButton builds a new
 * style from the button's current one and may add a fade transition. Results are reported through
 * callbackOk, callbackFail or callbackInvalidParam.
 */
package app.bridge;

import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONObject;

import app.host.base.ApiControllerBase;
import app.base.proxy.feature.game.button.AdReport;
import app.base.proxy.feature.game.button.ButtonItem;
import app.base.proxy.feature.game.button.ButtonRenderer;
import app.base.proxy.feature.game.button.ButtonStyle;
import app.base.proxy.feature.game.button.ButtonTransition;

public class OperateInteractiveButton extends ApiControllerBase {
    public OperateInteractiveButton(String method, int callbackId, @NonNull ErrorCallback callback) {
        super(method, callbackId, callback);
    }

    @Override
    public String getApiName() {
        return "operateInteractiveButton";
    }

    @Override
    public void execute() {
        try {
            // getString throws when buttonId or type is missing; that exception lands in the outer
            // catch and is reported as a json parse error.
            JSONObject jsonObject = new JSONObject(this.args);
            String buttonIdText = jsonObject.getString("buttonId");
            String type = jsonObject.getString("type");
            ButtonRenderer buttonRenderer = ButtonRenderer.getInstance();
            // The renderer check runs before the id is parsed, so a missing renderer is reported
            // even when buttonId is also bad.
            if (buttonRenderer == null) {
                callbackFail("no render found");
                return;
            }
            int buttonId;
            // buttonId arrives as a string: "12" becomes 12, while "abc" yields an invalid-param
            // callback for buttonId.
            try {
                buttonId = Integer.parseInt(buttonIdText);
            } catch (NumberFormatException unused) {
                callbackInvalidParam("buttonId");
                return;
            }
            if ("show".equalsIgnoreCase(type) || "hide".equalsIgnoreCase(type)) {
                // The visibility flag is true only for show, and a false return means no button
                // has that id.
                if (buttonRenderer.setButtonVisible(buttonId, "show".equalsIgnoreCase(type))) {
                    callbackOk();
                } else {
                    callbackFail("no button found");
                }
            } else if ("destroy".equalsIgnoreCase(type)) {
                if (buttonRenderer.destroyButton(buttonId)) {
                    callbackOk();
                } else {
                    callbackFail("no button found");
                }
            } else if ("update".equalsIgnoreCase(type)) {
                // updateButton sends its own callbacks, so execute reports nothing further on this
                // path.
                updateButton(buttonRenderer, buttonId, jsonObject);
            } else {
                callbackInvalidParam("type");
            }
        } catch (Throwable e) {
            callbackFail("json parse error");
            AppBrandLogger.eWithThrowable("operateInteractiveBtn", "json args parse error", e);
        }
    }

    private void updateButton(ButtonRenderer buttonRenderer, int buttonId, JSONObject jsonObject) {
        String content;
        ButtonTransition buttonTransition;
        JSONObject styleJson = jsonObject.optJSONObject("style");
        String buttonType = jsonObject.optString("buttonType");
        ButtonItem button = buttonRenderer.getButton(buttonId);
        if (button == null) {
            callbackFail("no button found");
            return;
        }
        // The requested buttonType must match the button's existing kind: type 0 accepts text and
        // type 1 accepts image. A mismatch or any other value is an invalid buttonType.
        if ("text".equalsIgnoreCase(buttonType) && button.getType() == 0) {
            // optString yields an empty string when text is absent, and that empty content is
            // passed on as is.
            content = jsonObject.optString("text");
        } else if ("image".equalsIgnoreCase(buttonType) && 1 == button.getType()) {
            content = jsonObject.optString("image");
            // An empty image skips resolution and continues as empty content.
            if (!TextUtils.isEmpty(content)) {
                StringBuilder stringBuilder = new StringBuilder();
                // When resolveImage returns an empty value, the builder's text becomes the failure
                // message.
                content = AdReport.resolveImage(true, content, stringBuilder);
                if (TextUtils.isEmpty(content)) {
                    callbackFail(String.valueOf(stringBuilder));
                    return;
                }
            }
        } else {
            callbackInvalidParam("buttonType");
            return;
        }
        // The current style is cloned, so the new style is built from a copy; styleJson is null
        // when the args have no style object.
        ButtonStyle buttonStyle = ButtonStyle.create(button.getStyle().clone(), AppbrandContext.getInst().getApplicationContext(), content, styleJson);
        if ("fade".equalsIgnoreCase(jsonObject.optString("transitionType"))) {
            // Fades from full opacity to 0.1 over 220 ms, and the single REVERSE repeat brings it
            // back, about 440 ms in all.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setDuration(220);
            alphaAnimation.setRepeatCount(1);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            buttonTransition = new ButtonTransition(alphaAnimation, 220);
        } else {
            // Any other or missing transitionType applies the new style with no animation.
            buttonTransition = null;
        }
        if (buttonRenderer.setButtonStyle(buttonId, buttonStyle, buttonTransition)) {
            callbackOk();
        } else {
            callbackFail("no button found");
        }
    }
}
