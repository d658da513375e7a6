package novel.ad.inner.model;

import java.util.List;

import novel.entity.AdMaterial;

/** One in-chapter ad: its material, unit, show and click monitor URLs, and the layout switches. */
public class InnerAdItem {

    public final AdMaterial material;
    public final String unitId;
    public final List<String> showUrls;
    public final List<String> clickUrls;
    public final InnerAdConfig config;

    public InnerAdItem(AdMaterial material, String unitId, List<String> showUrls, List<String> clickUrls,
            InnerAdConfig config) {
        this.material = material;
        this.unitId = unitId;
        this.showUrls = showUrls;
        this.clickUrls = clickUrls;
        this.config = config;
    }
}
