/*
 * Maps each ad placement to a type string. Several constants share one string, for example three
 * yield banner, so the string alone cannot identify the placement.
 */
package com.tt.option.ad;

public enum AdType {
    APP_BANNER("banner"),
    APP_FEED("banner"),
    APP_EXCITING_VIDEO("video"),
    APP_VIDEO_PATCH_AD_PRE("preRollAd"),
    APP_VIDEO_PATCH_AD_POST("postRollAd"),
    APP_INTERSTITIAL("interstitial"),
    GAME_BANNER("banner"),
    GAME_EXCITING_VIDEO("video"),
    GAME_INTERSTITIAL("interstitial");
    
    public String strType;

    AdType(String str) {
        this.strType = str;
    }

    public String getStrType() {
        return this.strType;
    }
}
