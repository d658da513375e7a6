package app.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IncomeRecordList {
    public List<IncomeRecord> records;
    public static IncomeRecordList parse(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        try {
            IncomeRecordList listResponse = new IncomeRecordList();
            listResponse.records = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(responseBody);
            for(int i = 0;i < jsonArray.length();i++){
                IncomeRecord record = IncomeRecord.parse(jsonArray.optJSONObject(i));
                listResponse.records.add(record);
            }
            return listResponse;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
