// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: play settings of a video ad.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean showLandscape;
}
