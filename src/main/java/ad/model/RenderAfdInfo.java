/*
 * Holds one integer render_afd value; AdTemplate carries it.
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

public class RenderAfdInfo {
    @JsonField("render_afd")
    public int renderAfd;
}
