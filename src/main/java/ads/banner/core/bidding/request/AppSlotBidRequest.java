/*
 * Builds a bid request for a network configured by app and slot ids. The constructor reads app_id,
 * slot_id and size from the network's serverExtra JSON and fetches a bidding token from the given
 * AdNetworkSdk. toJson then adds these values to the ad_format and ad_source_id keys that
 * BidRequest writes. Width and height are parsed and sent only for ad format "2".
 */
package ads.banner.core.bidding.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import ads.banner.core.adapter.AdNetworkSdk;
import ads.banner.core.network.config.NetworkConfig;

import org.json.JSONObject;

public final class AppSlotBidRequest extends BidRequest {
    public String appId;
    public String unitId;
    public int networkFirmId;
    public String buyerUid;
    public int adWidth = 0;
    public int adHeight = 0;
    public AdNetworkSdk adNetworkSdk;

    public AppSlotBidRequest(Context context, String adFormat, NetworkConfig networkConfig, AdNetworkSdk adNetworkSdk) {
        super(adFormat, networkConfig);
        // Looper.prepare throws when this thread already has a Looper, so swallowing the error
        // lets construction go on either way, with a Looper in place before the token call below.
        try {
            Looper.prepare();
        } catch (Throwable e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(networkConfig.serverExtra);
            String appId = jsonObject.optString("app_id");
            String slotId = jsonObject.optString("slot_id");
            String size = jsonObject.optString("size");
            this.appId = appId;
            this.unitId = slotId;
            this.networkFirmId = networkConfig.networkFirmId;
            this.adNetworkSdk = adNetworkSdk;
            // If the JSON parse or this call throws, the catch skips every later assignment, so
            // the sizes keep their default of 0.
            this.buyerUid = adNetworkSdk.getBiddingToken(context);
            if (adFormat.equals("2") && !TextUtils.isEmpty(size)) {
                //size字段是用x隔开的，表示格式为（宽x高），如：640x100
                String[] sizes = size.split("x");
                // "640x100" splits into two parts and gives width 640 and height 100. "640" or
                // "1x2x3" leaves both sizes at 0, and "640xabc" sets width 640 before the parse
                // fails, leaving height 0.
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
        // This stays null only if super.toJson throws; a failed put returns the object with the
        // keys written before it.
        JSONObject object = null;
        try {
            object = super.toJson();
            object.put("app_id", this.appId);
            object.put("unit_id", this.unitId);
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
