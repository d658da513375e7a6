/*
 * Describes an ad item's app, description, type, button, document id and package name; AdContent
 * holds one under "operate".
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

import host.api.novel.ad.model.card.app.AppInfo;

public class AdItem {

    /**
     * AppInfo here is the host API class imported above, not ad.model.AppInfo.
     */
    @JsonField("app_info")
    public AppInfo appInfo;
    @JsonField("desc")
    public DescInfo desc;
    @JsonField("type")
    public String type;
    @JsonField("button")
    public ButtonInfo button;
    @JsonField("doc_id")
    public String docId;
    @JsonField("package_name")
    public String packageName;

    public static class ButtonInfo {
    }

    public static class DescInfo {
    }
}
