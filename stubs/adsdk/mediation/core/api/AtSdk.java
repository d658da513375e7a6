// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: the SDK itself.
package adsdk.mediation.core.api;

public class AtSdk {
    public static String getSdkVersion() {
        return "stand-in";
    }
}
