/*
 * Wraps an ExtraInfo with a type detail string.
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

public class RenderInfo {

    @JsonField("type_detail")
    public String typeDetail;
    @JsonField("info")
    public ExtraInfo info;

    /**
     * The literal is on the left, so a null typeDetail gives false rather than an exception.
     */
    public boolean isAfdNon() {
        return "afd_non".equals(typeDetail);
    }
}
