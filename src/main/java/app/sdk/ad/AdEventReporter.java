package app.sdk.ad;

import java.util.UUID;

import app.data.model.ApiClient;
import app.data.model.EventReport;
import app.device.Logger;
import app.sdk.init.SdkConfig2;

/**
 * Sends the ad events (load requested 9000000038, loaded 9000000039, failed 9000000040,
 * shown 9000000041, no config 9000000075 ...) to the app server as dot actions. The event code
 * travels in appKey; the other slots of SdkConfig2 are copied to the report as they are.
 */
public class AdEventReporter {

    public static final String TAG = "AdEventReporter";

    public static final AdEventReporter INSTANCE = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    /** A fresh tag that groups the events of one load (or one refresh of a banner). */
    public static String getReportTag() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void reportEvent(SdkConfig2 config) {
        report(config);
    }

    public static void report(SdkConfig2 config) {
        if (config == null) {
            return;
        }
        Logger.debug("ToSdk", TAG, "report", config.getAppKey(), config.getDeviceCode(), config.getToken());
        EventReport report = new EventReport.EventReportBuilder()
                .setAdPlaceId(config.getAppKey())
                .setAdSceneId(config.getDeviceCode())
                .setAdScene(config.getAppId())
                .setAdSource(config.getAdId())
                .setAdType(config.getRegion())
                .setSource(config.getToken() != null ? config.getToken() : config.getPushToken())
                .setDescription(config.getPackageName())
                .setExtraString12(config.getSdkVersion())
                .setExtraString13(config.getExt())
                .setExtraString14(config.getOnlineTimeText())
                .build();
        ApiClient.reportDotAction(ApiClient.getAppUserId(), report, null);
    }
}
