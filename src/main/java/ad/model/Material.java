/*
 * Groups an id, a time sign and a template id with the list of AdTemplate entries under "info".
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

import java.util.List;

public class Material {
    @JsonField("id")
    public String id;
    @JsonField("imTimeSign")
    public String imTimeSign;
    @JsonField("info")
    public List<AdTemplate> infos;
    @JsonField("templateId")
    public String templateId;

}
