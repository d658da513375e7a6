/*
 * Fetches an identifier through MdidSdkHelper and caches it in a static field. init first gives
 * any cached value to the callback, then always starts the SDK. Its OnSupport listener stores the
 * new value and calls the callback again, so one callback can fire twice.
 */
package app.sdk.init;

import android.app.Application;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import app.device.Logger;

public class OaidHelper {
    public static final String LOG_TAG = "ToOAIDHelper";

    public static String oaid;

    public interface OaidCallback {
        void onGetOaid(String oaid);
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * Returns the stored value so callers can assign and read in one step.
     */
    public static String setOaid(String oaid) {
        OaidHelper.oaid = oaid;
        return OaidHelper.oaid;
    }

    public static void init(Application context, final OaidCallback callback) {
        if (!TextUtils.isEmpty(oaid) && callback != null) {
            callback.onGetOaid(oaid);
        }
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean support, IdSupplier idSupplier) {
                // The support flag is ignored. Any non-null supplier's getOAID result replaces the
                // cache, even when it is empty.
                if (idSupplier != null) {
                    String oaid = idSupplier.getOAID();
                    Logger.debug(LOG_TAG, "OnSupport", "oaid=" + oaid);
                    setOaid(oaid);
                    if (callback != null) {
                        callback.onGetOaid(OaidHelper.getOaid());
                    }
                }
            }
        });
    }
}
