/*
 * Order details mapped from JSON by field name, all kept as strings: app key, deal id and title,
 * total amount, third-party order id, an RSA signature with its signed field range, business info
 * and a native app id.
 */
package app.novel.pirated.payment;

import app.novel.base.json.mapping.annotation.JsonField;

public class PaymentInfo {

    @JsonField("appKey")
    public String appKey;
    @JsonField("dealId")
    public String dealId;
    @JsonField("totalAmount")
    public String totalAmount;
    @JsonField("tpOrderId")
    public String tpOrderId;
    @JsonField("dealTitle")
    public String dealTitle;

    @JsonField("rsaSign")
    public String rsaSign;

    @JsonField("signFieldsRange")
    public String signFieldsRange;

    @JsonField("bizInfo")
    public String bizInfo;

    @JsonField("nativeAppId")
    public String nativeAppId;

}
