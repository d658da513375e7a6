/*
 * Builds a bid request from the account id, app id and placement id in serverExtra, plus a bid
 * token from the AdNetworkSdk. toJson sends the placement id as unit_id, together with bid_token
 * and account_id. Unlike the other requests, it parses and sends no size.
 */
package ads.banner.core.bidding.request;

import android.content.Context;
import android.os.Looper;

import ads.banner.core.adapter.AdNetworkSdk;
import ads.banner.core.network.config.NetworkConfig;

import org.json.JSONObject;

public final class PlacementBidRequest extends BidRequest {
    public String appId;
    public String accountId;
    public String placementId;
    public int networkFirmId;
    public String bidToken;
    public AdNetworkSdk adNetworkSdk;

    /**
     * 竞价请求
     */
    public PlacementBidRequest(Context context, String adFormat, NetworkConfig networkConfig, AdNetworkSdk adNetworkSdk) {
        super(adFormat, networkConfig);
        try {
            // Looper.prepare throws when the thread already has a Looper; the catch keeps
            // construction going, so the token call below always runs on a thread with one.
            Looper.prepare();
        } catch (Throwable e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(networkConfig.serverExtra);
            String accountId = jsonObject.optString("account_id");
            String appId = jsonObject.optString("app_id");
            String placementId = jsonObject.optString("placement_id");
            this.accountId = accountId;
            this.appId = appId;
            this.placementId = placementId;
            this.networkFirmId = networkConfig.networkFirmId;
            this.adNetworkSdk = adNetworkSdk;
            // If serverExtra is not valid JSON, the catch skips every assignment, leaving these
            // fields null and networkFirmId 0.
            this.bidToken = adNetworkSdk.getBiddingToken(context);
        } catch (Exception e) {

        }
    }

    @Override
    public final String getNetworkSdkVersion() {
        return adNetworkSdk.getNetworkSDKVersion();
    }

    public final String getBidToken() {
        return bidToken;
    }

    @Override
    public final String getUnitId() {
        return placementId;
    }

    @Override
    public final JSONObject toJson() {
        // A put that fails below returns this object with only the keys written before it.
        JSONObject object = super.toJson();
        try {
            object.put("app_id", this.appId);
            object.put("unit_id", this.placementId);
            object.put("nw_firm_id", this.networkFirmId);
            object.put("bid_token", bidToken);
            object.put("account_id", this.accountId);
        } catch (Exception e) {

        }
        return object;
    }
}
