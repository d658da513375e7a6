// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: what is known of a shown ad:
// the network that filled it (firm id), that network's unit id, the ad source id and its index in
// the placement's waterfall. The renamed build reads them under several names.
package adsdk.platform.common.api;

public class AdInfo {
    private final String placementId;
    private final int networkFirmId;
    private final String adsourceId;
    private final int adsourceIndex;

    public AdInfo(String placementId) {
        this(placementId, 0, placementId, 0);
    }

    public AdInfo(String placementId, int networkFirmId, String adsourceId, int adsourceIndex) {
        this.placementId = placementId;
        this.networkFirmId = networkFirmId;
        this.adsourceId = adsourceId;
        this.adsourceIndex = adsourceIndex;
    }

    public int getSource() {
        return networkFirmId;
    }

    public int getAdId() {
        return networkFirmId;
    }

    public String getSourceAdId() {
        return placementId;
    }

    public String getToken() {
        return placementId;
    }

    public String getSecret() {
        return adsourceId;
    }

    public int getLoadTime() {
        return adsourceIndex;
    }

    public int getLogType() {
        return adsourceIndex;
    }

    public int getServerType() {
        return adsourceIndex;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + ", networkFirmId=" + networkFirmId + ", adsourceId=" + adsourceId
                + ", adsourceIndex=" + adsourceIndex + "}";
    }
}
