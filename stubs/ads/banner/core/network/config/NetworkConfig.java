// Stand-in for the TopOn (com.anythink) mediation SDK under its renamed package: one ad source of a
// placement's waterfall as the server sent it (network firm, source id, the network's own settings
// as JSON text).
package ads.banner.core.network.config;

public class NetworkConfig {
    public int networkFirmId;
    public String adSourceId;
    public String serverExtra;

    public NetworkConfig(int networkFirmId, String adSourceId, String serverExtra) {
        this.networkFirmId = networkFirmId;
        this.adSourceId = adSourceId;
        this.serverExtra = serverExtra;
    }
}
