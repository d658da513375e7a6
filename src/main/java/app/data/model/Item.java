package app.data.model;

import org.json.JSONObject;

/**
 * One withdraw record of getWithdrawList: when it was applied for (epoch ms), its serial number,
 * the cash amount and the status text.
 */
public class Item {
    public long time;
    public String serialNum;
    public String cashAmount;
    public String status;

    public static Item parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Item item = new Item();
        item.time = obj.optLong("time");
        item.serialNum = obj.optString("id");
        item.cashAmount = obj.optString("amount");
        item.status = obj.optString("status");
        return item;
    }

    public long getTime() {
        return time;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getStatus() {
        return status;
    }
}
