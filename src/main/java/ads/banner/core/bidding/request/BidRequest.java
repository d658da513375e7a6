/*
 * Base of every bid request here: it holds the ad format string and the network config. toJson
 * writes ad_format and ad_source_id, and each subclass extends that object with its own keys and
 * supplies the unit id and SDK version.
 */
package ads.banner.core.bidding.request;

import ads.banner.core.network.config.NetworkConfig;

import org.json.JSONObject;

public abstract class BidRequest {
    public String adFormat;
    public NetworkConfig networkConfig;

    public BidRequest(String adFormat, NetworkConfig networkConfig) {
        this.adFormat = adFormat;
        this.networkConfig = networkConfig;
    }

    public abstract String getNetworkSdkVersion();

    public abstract String getUnitId();

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_format", this.adFormat);
            jsonObject.put("ad_source_id", networkConfig.adSourceId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
