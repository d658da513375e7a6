/*
 * Holds the game-recording mark settings, read once from host config under BDP_GAME_RECORD_MARK
 * and then cached in the settings field. When the mark is enabled, loading also requests its image
 * on the IO scheduler. notifyStateChange reuses the cached settings to send the mark's width and
 * height to the JS core.
 */
package app.bridge;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.host.jscore.JsCoreBridge;
import app.host.core.util.DisplayUtil;
import app.host.core.json.JsonBuilder;
import app.activity.proxy.AppBrandApplication;
import app.host.bridge.MiniAppHostFacade;
import app.loader.ImageRequestBuilder;

import com.bytedance.miniapp.SettingsKey;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONObject;

/**
 * <p>
 * microapp录屏标记状态管理辅助类
 *
 */
public class GameRecordMarkHelper {
    /**
     * The initializer runs while settings is still null, so building a helper triggers the first
     * config read.
     */
    public GameRecordSettings settings = loadSettings();

    /**
     * Synchronized so concurrent callers see one cached result; an invalid config returns a closed
     * default without caching it, so the next call reads the config again.
     */
    private synchronized GameRecordSettings loadSettings() {
        if (settings != null) {
            return settings;
        }
        final Context context = AppBrandApplication.getInstance().getServiceContext().getAppContext().getApplicationContext();
        JSONObject markSettings = ConfigReader.getSettings(context, new Enum[]{SettingsKey.BDP_GAME_RECORD_MARK});
        // A config without "is_open" counts as invalid, even when other keys are present.
        if (markSettings == null || !markSettings.has("is_open")) {
            AppBrandLogger.d("MarkHelper", "error settings");
            return new GameRecordSettings();
        }
        AppBrandLogger.d("MarkHelper", String.valueOf(markSettings));
        final GameRecordSettings out = new GameRecordSettings(markSettings);
        // The image request runs on the IO scheduler so the calling thread does not wait on
        // loading imgUrl.
        if (out.isOpen) {
            ThreadPools.getIoScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    MiniAppHostFacade.getInstance().loadImage(context, new ImageRequestBuilder(out.imgUrl));
                }
            });
        }
        settings = out;
        return settings;
    }

    /**
     * Sends "onGameRecordStateChange" with state "_mark" plus the mark size only when a JS bridge
     * exists and the mark is open; otherwise nothing is sent.
     */
    public void notifyStateChange() {
        JsCoreBridge bridge = AppBrandApplication.getInstance().getJsBridge();
        GameRecordSettings recordSettings = loadSettings();
        if (bridge != null && recordSettings != null && recordSettings.isOpen) {
            bridge.sendMsgToJsCore("onGameRecordStateChange",
                    String.valueOf(new JsonBuilder().put("state", "_mark")
                            .put("width", recordSettings.width)
                            .put("height", recordSettings.height)
                            .build()));
        }
    }


    /**
     * is_open:是否开启， img_url:图片url，top，left，width，height：图标的位置与尺寸
     */
    public static final class GameRecordSettings {
        public boolean isOpen;
        public String imgUrl;
        public float top;
        public float left;
        public float width;
        public float height;

        /**
         * Treats x and y as the top-left corner in dp and extends by width and height, converting
         * each edge to pixels; x=10, y=20, width=30, height=40 gives dp edges 10, 20, 40, 60
         * before conversion.
         */
        public RectF computeRect(float x, float y) {
            Application application = AppbrandContext.getInst().getApplicationContext();
            float left = DisplayUtil.dpToPx(application, x);
            float top = DisplayUtil.dpToPx(application, y);
            float right = DisplayUtil.dpToPx(application, x + this.width);
            float bottom = DisplayUtil.dpToPx(application, y + this.height);
            return new RectF(left, top, right, bottom);
        }

        /**
         * Default state is closed with an empty image URL and zero geometry, used when the config
         * is missing or invalid.
         */
        public GameRecordSettings() {
            this.isOpen = false;
            this.imgUrl = "";
            this.top = 0;
            this.left = 0;
            this.width = 0;
            this.height = 0;
            computeRect(left, top);
        }

        public GameRecordSettings(@NonNull JSONObject settings) {
            // Only the exact value 1 opens the mark; 0, 2 or a missing key leave it closed.
            isOpen = (1 == settings.optInt("is_open", 0));
            imgUrl = settings.optString("img_url", "");
            // An empty img_url forces the mark closed even when is_open is 1.
            if (TextUtils.isEmpty(imgUrl)) {
                isOpen = false;
            }
            // Missing position and size keys fall back to 0.
            top = (float) settings.optDouble("top", 0);
            left = (float) settings.optDouble("left", 0);
            width = (float) settings.optDouble("width", 0);
            height = (float) settings.optDouble("height", 0);
            computeRect(left, top);
            try {
                // A malformed txt_color is caught by the Throwable handler, so it cannot abort
                // construction.
                int textColor = Color.parseColor(settings.optString("txt_color", "#FF000000"));
            } catch (Throwable unused) {

            }

            double textSize = settings.optDouble("txt_size", 0);

            int textLength = settings.optInt("txt_len", 0);

            double textTop = settings.optDouble("txt_top", 0);

            double textLeft = settings.optDouble("txt_left", 0);
        }
    }
}
