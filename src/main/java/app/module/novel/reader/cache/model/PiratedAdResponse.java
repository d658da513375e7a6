package app.module.novel.reader.cache.model;

import com.google.gson.annotations.SerializedName;

/**
 * The data of the "piratedad" answer (read with Gson): the ad type and the ad content text, as the
 * task parser reads them (ad_type, ad_info).
 */
public class PiratedAdResponse {
    @SerializedName("ad_type")
    public String adType;

    @SerializedName("ad_info")
    public String adInfo;
}
