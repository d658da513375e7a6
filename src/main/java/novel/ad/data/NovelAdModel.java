package novel.ad.data;

import novel.ad.app.AppInfo;
import novel.ad.data.material.MaterialData;
import novel.ad.data.material.VideoStyle;
import novel.ad.track.AdTrackInfo;

/**
 * A video ad as the novel player shows it: its type and request, tracking, video, brand, card and
 * the app it advertises, with the material it was made from.
 */
public class NovelAdModel {

    public int adType;
    public String requestId;
    public AdTrackInfo trackInfo;
    public String unitId;
    public VideoStyle videoStyle;
    public String videoUrl;
    public String iconUrl;
    public String brandName;
    public String title;
    public String cardImageUrl;
    public String cardText;
    public String appName;
    public String version;
    public String developer;
    public String privacyUrl;
    public AppInfo appInfo;
    public String extInfo;
    public MaterialData materialData;

    public void setMaterialData(MaterialData materialData) {
        this.materialData = materialData;
    }
}
