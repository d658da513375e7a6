package app.data.model;

import org.json.JSONObject;

/**
 * 对应收益明细的数据bean
 */
public class IncomeRecord {
    public String appId, id, documents, statusName;
    public int dayNum, status;
    public double income;

    public String getStatusName() {
        return statusName;
    }

    public int getDayNum() {
        return dayNum;
    }

    public double getIncome() {
        return income;
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getDocuments() {
        return documents;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static IncomeRecord parse(JSONObject jsonObject) {
        if(jsonObject == null)return null;
        IncomeRecord record = new IncomeRecord();
        record.appId = jsonObject.optString("appId");
        record.dayNum = jsonObject.optInt("dayNum");
        record.documents = jsonObject.optString("documents");
        record.id = jsonObject.optString("id");
        record.income = jsonObject.optDouble("income");
        record.status = jsonObject.optInt("status");
        record.statusName = jsonObject.optString("statusName");
        return record;
    }
}
