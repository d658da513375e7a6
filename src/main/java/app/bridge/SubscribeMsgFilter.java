/*
 * Link in a ChainedJsonProcessor chain that stops subscription arrays when the SubscribeMsgService
 * main switch is off. The next processor is set in the constructor.
 */
package app.bridge;

import android.util.ArrayMap;

import com.tt.miniapp.subscribe.SubscribeMsgService;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONArray;

import app.activity.proxy.AppBrandApplication;

public class SubscribeMsgFilter extends ChainedJsonProcessor {
    public SubscribeMessageHandler.AuthCallback listener;
    public SubscribeMsgFilter(SubscribeMessageHandler.AuthCallback listener , ChainedJsonProcessor nextProcessor){
        this.listener = listener;
        this.setNext(nextProcessor);
    }
    @Override
    public JSONArray transform(JSONArray array, ArrayMap<String, String> map) {
        // A null input stays null, so nothing further is passed on.
        if (array == null){
            return null;
        }
        SubscribeMsgService service;
        service = AppBrandApplication.getInstance().getService(SubscribeMsgService.class);
        // If the service is not registered, the array passes unchanged instead of being blocked.
        if (service == null){
            return array;
        }
        // With the switch off, the listener (if any) gets error 4002 and null is returned,
        // dropping the array.
        if (!service.isMainSwitchOn()){
            AppBrandLogger.d("SubscribeMsgFilter", "mainSwitch off");
            if (listener !=null){
                listener.onError(4002, "main switch off", null);
            }
            return null;
        }
        return array;
    }
}
