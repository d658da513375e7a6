// Stand-in for the TopOn (com.anythink) mediation SDK under its renamed package: the adapter of one
// ad network, asked for its bidding token and SDK version. The stand-in networks bid without a
// token.
package ads.banner.core.adapter;

import android.content.Context;

public class AdNetworkSdk {
    public String getBiddingToken(Context context) {
        return "";
    }

    public String getNetworkSDKVersion() {
        return "stand-in";
    }
}
