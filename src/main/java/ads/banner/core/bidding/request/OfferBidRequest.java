/*
 * Builds a bid request that carries a list of offer strings instead of an SDK token. The unit id
 * is the config's adSourceId, and the size is read from serverExtra only for format "2" when the
 * firm id is 66. toJson adds keys that depend on the format and sends the offers as the ecpoffer
 * array.
 */
package ads.banner.core.bidding.request;

import android.text.TextUtils;

import java.util.List;

import ads.banner.core.network.config.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferBidRequest extends BidRequest {

    public String unitId;
    public int networkFirmId;
    public int adWidth = 0;
    public int adHeight = 0;
    public JSONArray offers;

    /**
     * 报价请求
     */
    public OfferBidRequest(String adFormat, NetworkConfig networkConfig, List<String> offerList) {
        super(adFormat, networkConfig);
        this.unitId = networkConfig.adSourceId;
        // This must be set before parseSize runs, because parseSize compares it with 66.
        this.networkFirmId = networkConfig.networkFirmId;
        parseSize(networkConfig);
        try {
            if (offerList != null && offerList.size() > 0) {
                // A null or empty list leaves offers null, and toJson then leaves out ecpoffer.
                this.offers = new JSONArray(offerList);
            }
        } catch (Exception e) {
        }
    }

    private void parseSize(NetworkConfig networkConfig) {
        if (TextUtils.equals("2", this.adFormat) && 66 == networkFirmId) {
            try {
                String sizes = new JSONObject(networkConfig.serverExtra).optString("size");

                if (!TextUtils.isEmpty(sizes)) {
                    // "300x250" gives 300 and 250. With "640" the width is stored before
                    // resolution[1] throws, and the catch leaves the height at 0.
                    String[] resolution = sizes.split("x");
                    this.adWidth = Integer.parseInt(resolution[0]);
                    this.adHeight = Integer.parseInt(resolution[1]);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = null;
        try {
            object = super.toJson();
            object.put("unit_id", this.unitId);
            object.put("nw_firm_id", this.networkFirmId);
            // Format "2" sends the size, which is 0 unless parseSize found one. Format "4" sends
            // get_offer as 2, and other formats add nothing here.
            switch (adFormat) {
                case "2":
                    object.put("ad_width", this.adWidth);
                    object.put("ad_height", this.adHeight);
                    break;
                case "4":
                    object.put("get_offer", 2);
                    break;
            }
            if (offers != null) {
                object.put("ecpoffer", offers);
            }
        } catch (Throwable e) {

        }
        return object;
    }

    @Override
    public final String getNetworkSdkVersion() {
        return "";
    }

    @Override
    public final String getUnitId() {
        return unitId;
    }

}
