/*
 * Pulls a purchase order's status, order id, source and gid out of the nested levels of a purchase
 * response into a plain holder.
 */
package app.promo.model;

import org.json.JSONObject;

public class BuyOrder {

    public String status;
    public String orderId;
    public String source;
    public String gid;

    /**
     * Reads the order from the "novel" -> "buy" -> "data" object of a purchase response.
     */
    public static BuyOrder parse(JSONObject content) {
        // Any missing level returns null, never a partly filled order. Keys missing inside "data"
        // become empty strings, since optString falls back to "".
        if (content == null) return null;

        JSONObject novel = content.optJSONObject("novel");
        if (novel == null) return null;

        JSONObject buy = novel.optJSONObject("buy");
        if (buy == null) return null;

        JSONObject data = buy.optJSONObject("data");
        if (data == null) return null;

        BuyOrder bo = new BuyOrder();
        bo.status = data.optString("status");
        bo.orderId = data.optString("na_orderid");
        bo.source = data.optString("source");
        bo.gid = data.optString("gid");
        String cid = data.optString("cid");

        return bo;
    }
}
