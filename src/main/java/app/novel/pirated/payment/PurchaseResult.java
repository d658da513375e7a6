/*
 * Purchase reply mapped from JSON: an is_login int flag and the order as a PaymentInfo.
 */
package app.novel.pirated.payment;

import app.novel.base.json.mapping.annotation.JsonField;

public class PurchaseResult {

    @JsonField("is_login")
    public int isLogin;

    @JsonField("order")
    public PaymentInfo order;

}
