/*
 * Builds a bid request from app_id, unit_id and size in serverExtra, plus a bidding token from the
 * AdNetworkSdk. toJson sends the ids, firm id and token on top of the base keys, and adds the
 * parsed width and height only for format "2".
 */
package ads.banner.core.bidding.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import ads.banner.core.adapter.AdNetworkSdk;
import ads.banner.core.network.config.NetworkConfig;

import org.json.JSONObject;

public final class UnitBidRequest extends BidRequest {
    public String appId;
    public String unitId;
    public int networkFirmId;
    public String buyerUid;
    public int adWidth = 0;
    public int adHeight = 0;
    public AdNetworkSdk adNetworkSdk;

    /**
     * 竞价请求
     */
    public UnitBidRequest(Context context, String adFormat, NetworkConfig networkConfig, AdNetworkSdk adNetworkSdk) {
        super(adFormat, networkConfig);
        try {
            // Looper.prepare throws if the thread already has a Looper; the catch keeps
            // construction going, so the token call below runs on a thread with one either way.
            Looper.prepare();
        } catch (Throwable e) {
        }
        try {
            JSONObject object = new JSONObject(networkConfig.serverExtra);

            String appId = object.optString("app_id");
            String unitId = object.optString("unit_id");
            String size = object.optString("size");
            this.appId = appId;
            this.unitId = unitId;
            this.networkFirmId = networkConfig.networkFirmId;
            this.adNetworkSdk = adNetworkSdk;
            // If the parse or this call throws, every later step is skipped and buyerUid and both
            // sizes keep their defaults.
            this.buyerUid = adNetworkSdk.getBiddingToken(context);
            if (adFormat.equals("2") && !TextUtils.isEmpty(size)) {
                //size字段是用x隔开的，表示格式为（宽x高），如：640x100
                String[] resolution = size.split("x");
                // "320x50" gives 320 and 50. "320" or "1x2x3" leaves both at 0, and "320xabc"
                // stores 320 before the parse throws, so the height stays 0.
                if (resolution.length == 2) {
                    adWidth = Integer.parseInt(resolution[0]);
                    adHeight = Integer.parseInt(resolution[1]);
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
        // This is returned as null only if super.toJson throws; otherwise a failed put returns the
        // object as it stood.
        JSONObject object = null;
        try {
            object = super.toJson();
            object.put("unit_id", this.unitId);
            object.put("app_id", this.appId);
            object.put("nw_firm_id", this.networkFirmId);
            object.put("buyeruid", buyerUid);
            if (TextUtils.equals(this.adFormat, "2")) {
                object.put("ad_width", adWidth);
                object.put("ad_height", adHeight);
            }
        } catch (Throwable e) {

        }
        return object;
    }
}
