package app.data.model;

import android.text.TextUtils;

import com.to.base.network2.LotteryPrizeConfigBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LotteryPrizeList {
    public List<LotteryPrizeConfigBean> prizes;

    public static LotteryPrizeList parse(String response){
        if(TextUtils.isEmpty(response))return null;
        try {
            LotteryPrizeList list = new LotteryPrizeList();
            list.prizes = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            for(int i = 0;i < jsonArray.length();i++){
                LotteryPrizeConfigBean prize = LotteryPrizeConfigBean.parse(jsonArray.optJSONObject(i));
                if(prize != null){
                    list.prizes.add(prize);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
