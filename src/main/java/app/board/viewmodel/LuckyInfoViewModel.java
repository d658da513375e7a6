/*
 * Turns a calendar day into a yyyyMMdd string, asks WeatherApi for that day's lucky info, parses
 * the JSON reply into a LuckyInfo, tags it with the requested calendar and publishes it through
 * luckyInfoLive.
 */
package app.board.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.haibin.calendarview.Calendar;
import com.pribeza.board.model.calendar.LuckyInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.network.api.WeatherApi;
import app.screen.JsonUtil;
import app.data.model.Callback2;

public class LuckyInfoViewModel extends AndroidViewModel {

    /**
     * Locale.US keeps the formatted digits ASCII whatever the device locale is, so the request
     * always gets the plain eight-digit yyyyMMdd form.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public final MutableLiveData<LuckyInfo> luckyInfoLive = new MutableLiveData<>();

    public LuckyInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadLuckyInfo(Calendar calendar) {
        WeatherApi.reportLucky(dateFormat.format(new Date(calendar.getTimeInMillis())), new Callback2<String>() {
            @Override
            public void onSuccess(int status, String response) {
                // A reply that does not parse gives null and is dropped, so observers keep the
                // previous value.
                LuckyInfo luckyInfo = JsonUtil.fromJson(response, LuckyInfo.class);
                if (luckyInfo != null) {
                    // The parsed object does not carry the day it was asked for, so the caller's
                    // calendar is attached for observers to match it.
                    luckyInfo.calendar = calendar;
                    luckyInfoLive.setValue(luckyInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }
}
