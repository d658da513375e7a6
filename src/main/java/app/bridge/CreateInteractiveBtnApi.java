/*
 * Handles the createInteractiveButton bridge call. It parses the JSON args, builds a text or image
 * button from the style object, adds it to the shared RenderContainer and returns the button's id
 * as a string. Two more-game native types change the flow first. The fixed type only stores
 * appLaunchOptions and returns success without creating a button. The define type stores them and
 * can fall back to the more-game config image. Any exception, including a missing type, style,
 * image or text key, ends in a failure result that carries the exception message.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.game.more.MoreGameManager;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.host.activity.proxy.game.button.ButtonFactory;
import app.host.activity.proxy.game.button.ButtonSpec;
import app.host.activity.proxy.game.button.InteractiveButton;
import app.host.activity.proxy.game.button.RenderContainer;
import app.bridge.ApiResult;
import app.host.jscore.JsCoreBridge;
import app.host.core.AppActivity2;
import app.activity.proxy.AppBrandApplication;

/**
 * 创建并显示一个可交互按钮
 */
public class CreateInteractiveBtnApi extends ApiHandler2 {
    public CreateInteractiveBtnApi(String args) {
        super(args);
    }

    @Override
    public String getApiName() {
        return "createInteractiveButton";
    }

    @Override
    public String execute() {
        AppActivity2 activity = AppbrandContext.getInst().getCurrentActivity();
        try {
            JSONObject argsData = new JSONObject(args);
            final String nativeType = argsData.optString("nativeType");

            //更多游戏固定按钮
            if ("more_game_fixed_btn".equalsIgnoreCase(nativeType)) {
                JSONArray launchOptions = argsData.optJSONArray("appLaunchOptions");
                if (launchOptions == null) {
                    return buildFailure(ApiResult.missingParam("appLaunchOptions"));
                }
                AppBrandManager.getInstance().setLaunchOptions(launchOptions);
                AppBrandLogger.d("_MG_O.api", "callCreateMGFixedBtn: " + argsData);
                return buildSuccess();
            }

            // Unlike the fixed type, this type goes on to create a real button, so the usual type
            // and style keys must still be present.
            if ("more_game_define_btn".equalsIgnoreCase(nativeType)) {
                JSONArray launchOptions = argsData.optJSONArray("appLaunchOptions");
                AppBrandManager.getInstance().setLaunchOptions(launchOptions);
            }

            //按钮类型，text 或 image
            String type = argsData.getString("type");
            if (!TextUtils.equals(type, "text") && !TextUtils.equals(type, "image")) {
                return buildResult(false, "error params.type");
            }

            //按钮的样式
            JSONObject buttonStyle = argsData.getJSONObject("style");
            final ButtonSpec config;
            final InteractiveButton result;
            if (TextUtils.equals(type, "image")) {
                StringBuilder errorMessage = new StringBuilder();
                // The factory writes its reason into errorMessage when resolution fails, and that
                // text becomes the failure message below for non-define types.
                String imagePath = ButtonFactory.resolveImagePath(true,
                        argsData.getString("image"),
                        errorMessage);
                if (TextUtils.isEmpty(imagePath)) {
                    //自定义按钮，使用配置中的按钮图片
                    if ("more_game_define_btn".equalsIgnoreCase(nativeType)) {
                        imagePath = AppBrandManager.getInstance().getMoreGameConfig().buttonImage;
                        if (TextUtils.isEmpty(imagePath)) {
                            // This failure is built directly with ApiCallResult, with "no button
                            // image" as extra info, instead of going through buildResult.
                            return ApiCallResult.Builder.create(getApiName()).setExtraInfo("no button image").build().toString();
                        }
                    } else {
                        return buildResult(false, String.valueOf(errorMessage));
                    }
                }

                config = ButtonSpec.create(null, activity, imagePath, buttonStyle);
                result = ButtonFactory.createImageButton(activity, config);
            } else {
                config = ButtonSpec.create(null, activity, argsData.getString("text"), buttonStyle);
                result = ButtonFactory.createTextButton(activity, config);
            }

            //添加按钮
            RenderContainer container = RenderContainer.getInstance();
            // The container is checked only after the button is built, so when it is missing the
            // new button is dropped without being added.
            if (container == null) {
                return buildResult(false, "render activity not found");
            }

            // The click lambda captures this id and the call returns it to JS, so both refer to
            // the same button.
            int buttonId = container.addButton(result);

            // 设置点击事件
            result.setClickAction(() -> {
                if ("more_game_define_btn".equalsIgnoreCase(nativeType)) {
                    MoreGameManager.inst().onV2EntranceTrigger("define");
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("buttonId", buttonId);
                } catch (JSONException e) {
                    // The exception is only logged, so if put fails the message still goes out
                    // with an empty object.
                    AppBrandLogger.e("createInteractiveBtn", e.getMessage(), e);
                }
                JsCoreBridge bridge = AppBrandApplication.getInstance().getJsBridge();
                if (bridge == null) return;
                bridge.sendMsgToJsCore("onClickInteractiveButton", data.toString());
            });

            //预加载相关资源
            JSONObject data = argsData.optJSONObject("data");
            if (data != null) {
                JSONArray preloadImageList = data.optJSONArray("preloadImageList");
                if (preloadImageList != null && preloadImageList.length() > 0) {
                    List<String> preloadImagePaths = new ArrayList<>();
                    for (int i = 0; i < preloadImageList.length(); i++) {
                        String path = ButtonFactory.resolveImagePath(true, preloadImageList.optString(i), null);
                        if (path != null) {
                            preloadImagePaths.add(path);
                        }
                    }
                    if (!preloadImagePaths.isEmpty()) {
                        // The preload runs on a background scheduler, so the success result
                        // returns without waiting for the images.
                        ThreadPools.getBackgroundScheduler().execute(new ItemsTask(this, preloadImagePaths));
                    }
                }
            }

            Map<String, Object> resultData = new HashMap<>();
            // The id is returned as a string here but is sent as a number in the click message.
            resultData.put("buttonId", String.valueOf(buttonId));
            return buildResult(true, resultData, null, null);
        } catch (Exception e) {
            AppBrandLogger.eWithThrowable("createInteractiveBtn", "json args parse error", e);
            return buildResult(false, "args parse error," + e.getMessage());
        }
    }
}
