// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: what an ad request asks for.
package com.kwad.sdk.api;

public class KsScene {
    long posId;
    int adNum = 1;

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
