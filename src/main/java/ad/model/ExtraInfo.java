/*
 * Holds key-value extras, material lists, a goods-info render flag and an id; getExtraParam pulls
 * one value out of the extras.
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

import java.util.List;

public class ExtraInfo {

    @JsonField("extra")
    public List<ExtraParam> extras;
    @JsonField("material")
    public List<Material> materials;
    @JsonField("isRenderReturnGoodsInfo")
    public boolean renderReturnGoodsInfo;
    @JsonField("id")
    public String id;

    public static class ExtraParam {
       @JsonField("k")
       public String key;
        @JsonField("v")
        public String value;
    }

    /**
     * Scans extras in order and returns the value of the first entry keyed "extraParam", e.g.
     * entries (a, 1), (extraParam, x), (extraParam, y) give "x"; a null list or no match gives "".
     */
    public String getExtraParam() {
        if (extras == null) {
            return "";
        }
        for (ExtraParam extra : extras) {
            if ("extraParam".equals(extra.key)) {
                return extra.value;
            }
        }
        return "";
    }
}
