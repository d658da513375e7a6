package novel.entity;

import org.json.JSONArray;

import java.util.List;

import novel.ad.app.AppInfo;
import novel.ad.data.material.MaterialData;

/**
 * One ad of a novel ad unit, as built from the ad server's answer: its card style, texts, images,
 * the app it downloads, its monitors (trackUrls: show_url/click_url pairs) and the parts it was
 * built from.
 */
public class AdMaterial {

    public String id;
    public String originId;
    public String style;
    public int videoOrientation;
    public int joinType;
    public String title;
    public String brandName;
    public String description;
    public String buttonText;
    public String iconUrl;
    public List<String> imageUrls;
    public String packageName;
    public String downloadUrl;
    public AppInfo appInfo;
    public Download download;
    public JSONArray trackUrls;
    public AdContent content;
    public String extInfo;
    public MaterialData materialData;

    public MaterialData getMaterialData() {
        return materialData;
    }

    /** The app the ad downloads and the deeplink that opens it. */
    public static class Download {
        public String appKey;
        public AppInfo appInfo;
        public Deeplink deeplink;

        /** The address that opens the installed app. */
        public static class Deeplink {
            public String url;
        }
    }
}
