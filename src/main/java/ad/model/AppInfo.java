/*
 * Holds an app's name, app and web URLs and an extra-info string; AdContent uses it as its
 * deeplink info.
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

public class AppInfo {

    @JsonField("app_url")
    public String appUrl;
    @JsonField("web_url")
    public String webUrl;
    @JsonField("ext_info")
    public String extInfo;
    @JsonField("name")
    public String name;
}
