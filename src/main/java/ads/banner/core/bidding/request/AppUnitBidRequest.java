/*
 * Builds a bid request from the app id and unit id stored under the keys "appid" and "unitid" in
 * serverExtra, and takes a bidding token from the AdNetworkSdk. toJson sends these values with the
 * firm id and, for format "2", the width and height parsed from "size". It also reports the SDK
 * version as display_manager_ver.
 */
package ads.banner.core.bidding.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import ads.banner.core.adapter.AdNetworkSdk;
import ads.banner.core.network.config.NetworkConfig;

import org.json.JSONObject;

public final class AppUnitBidRequest extends BidRequest {
    public String appId;
    public String unitId;
    public int networkFirmId;
    public String buyerUid;
    public int adWidth = 0;
    public int adHeight = 0;
    public AdNetworkSdk adNetworkSdk;

    public AppUnitBidRequest(Context context, String adFormat, NetworkConfig networkConfig, AdNetworkSdk adNetworkSdk) {
        super(adFormat, networkConfig);
        try {
            // Looper.prepare throws if the thread already has a Looper, and the catch lets the
            // constructor continue; the token call below then runs on a thread that has one.
            Looper.prepare();
        } catch (Throwable e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(networkConfig.serverExtra);
            String appId = jsonObject.optString("appid");
            String appKey = jsonObject.optString("appkey");
            String unitId = jsonObject.optString("unitid");

            String size = jsonObject.optString("size");
            this.appId = appId;
            this.unitId = unitId;
            this.networkFirmId = networkConfig.networkFirmId;
            this.adNetworkSdk = adNetworkSdk;
            // A failed JSON parse or token call skips every later assignment, so buyerUid and both
            // sizes keep their defaults.
            this.buyerUid = adNetworkSdk.getBiddingToken(context);
            if (adFormat.equals("2") && !TextUtils.isEmpty(size)) {
                //size字段是用x隔开的，表示格式为（宽x高），如：640x100
                String[] sizes = size.split("x");
                // "320x50" gives width 320 and height 50. "320x50x1" has three parts and leaves
                // both at 0; "320xabc" stores 320 and then throws, so height stays 0.
                if (sizes.length == 2) {
                    adWidth = Integer.parseInt(sizes[0]);
                    adHeight = Integer.parseInt(sizes[1]);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final String getNetworkSdkVersion() {
        return adNetworkSdk.getNetworkSDKVersion();
    }

    @Override
    public final String getUnitId() {
        return unitId;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = null;
        try {
            object = super.toJson();
            // The SDK is asked for its version on each toJson call, so the version is not fixed
            // when the request is built.
            object.put("display_manager_ver", adNetworkSdk.getNetworkSDKVersion());
            object.put("unit_id", this.unitId);
            object.put("app_id", this.appId);
            object.put("nw_firm_id", this.networkFirmId);
            object.put("buyeruid", buyerUid);
            // This writes the same key and value that super.toJson already wrote.
            object.put("ad_format", this.adFormat);
            if (TextUtils.equals(this.adFormat, "2")) {
                object.put("ad_width", adWidth);
                object.put("ad_height", adHeight);
            }
        } catch (Throwable e) {

        }
        return object;
    }
}
