/*
 * Pairs a template name and deeplink command with the AdContent it renders and a render_afd
 * holder; Material lists these.
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

public class AdTemplate {

    @JsonField("tpl_name")
    public String tplName;
    @JsonField("deeplink_cmd")
    public String deeplinkCmd;
    @JsonField("content")
    public AdContent content;
    @JsonField("render_afd")
    public RenderAfdInfo renderAfd;
}
