/*
 * Supplies a text block of basic SDK settings for a debug display. The constructor sets the
 * inherited sdkType to BASE_INFO. describe() builds five lines from the app key, the server
 * channel, the log switch and the HumeSDK version.
 */
package app.ads.debug;

import com.bytedance.hume.readapk.HumeSDK;

import tosdk.wxconfig.ConfigResult;
import app.data.model.ApiClient;
import app.device.Logger;

public class DebugInfo extends ConfigResult {
    public String appKey;

    public DebugInfo(String appKey) {
        this.sdkType = "BASE_INFO";
        this.appKey = appKey;
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder();
        String server = "未知";
        // channelType 1, 2 and 3 map to the test, gray-release and production labels; any other
        // value keeps 未知.
        switch (ApiClient.channelType) {
            case 1:
                server = "测试服";
                break;
            case 2:
                server = "灰度服";
                break;
            case 3:
                server = "正式服";
                break;
        }
        sb.append("【").append(sdkType).append("】").append("\n");
        sb.append("appKey：").append(appKey).append("\n");
        sb.append("server：").append(server).append("\n");
        sb.append("log：").append(Logger.isEnabled() ? "开" : "关").append("\n");
        sb.append("HumeSDK：").append(HumeSDK.getVersion());
        return sb.toString();
    }
}
