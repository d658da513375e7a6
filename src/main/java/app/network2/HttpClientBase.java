/*
 * Holds the HTTP plumbing shared by request builders: one OkHttpClient configured at construction,
 * an application Context, a main-thread Handler and a BaseRequest helper. The constructor applies
 * fixed timeouts and a connection pool, then instantiates the interceptor classes and the proxy
 * selector held in static fields. Those statics must therefore be assigned before the first
 * instance is created. The factory methods hand this object to each new request builder, and
 * separate helpers query ConnectivityManager to report Wi-Fi, availability and a descriptive
 * network-type string.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.net.ProxySelector;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.rentarex.BaseRequest;
import net.rentarex.NetworkManager;
import base.framework.core.request.builder.BookDirectory;
import net.rentarex.builder.FormBuilder;
import net.rentarex.builder.GetBuilder;
import net.rentarex.builder.ParamsBuilder;
import net.rentarex.builder.PostRequestBuilder;
import base.framework.core.request.hook.RequestHook;
import app.novel.sdk.net.config.NetworkConfig;

/**
 * Abstract but declares no abstract methods; HttpManager below extends it to expose one shared
 * instance.
 */
public abstract class HttpClientBase {
    /**
     * Application context taken in the constructor, so holding it does not keep a caller's
     * Activity alive.
     */
    public Context appContext;
    /**
     * Built once in the constructor; later changes to the static interceptor lists or
     * proxySelector do not reach this client.
     */
    public OkHttpClient okHttpClient;
    public BaseRequest requestHelper;
    public Handler mainHandler;

    /**
     * 为okhttp设置自定义ProxySelector，以支持通过http proxy对http/https进行代理
     */
    public static ProxySelector proxySelector = null;

    /**
     * List<Class<? extends Interceptor>>
     */
    public static List<Class<? extends Interceptor>> networkInterceptors;
    /**
     * List<Class<? extends Interceptor>>
     */
    public static List<Class<? extends Interceptor>> appInterceptors;

    public HttpClientBase(Context context) {
        appContext = context.getApplicationContext();
        // Bound to the main looper, so runnables posted here run on the UI thread whichever thread
        // built this object.
        mainHandler = new Handler(Looper.getMainLooper());
        requestHelper = new BaseRequest();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // Connect, read and write each time out after 30 seconds; the pool keeps up to 10 idle
            // connections, each for up to 5 minutes.
            builder.connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000, TimeUnit.MILLISECONDS)
                    .connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));
            // Runs inside the try, so an IllegalArgumentException from one of the setters above
            // skips the interceptors and proxy selector, while the client is still built below
            // with whatever was applied before the throw.
            applyInterceptors(builder);
            // OkHttp's own proxy selection is replaced only when a selector was assigned to the
            // static field before construction.
            if (proxySelector != null) {
                builder.proxySelector(proxySelector);
            }
        } catch (IllegalArgumentException e) {
            Log.e("HttpManager", " set timeout illegal exception, we will use the 10_000 mills default", e);
        }
        // Reached after a caught IllegalArgumentException too, so a client object exists even when
        // part of the configuration failed.
        okHttpClient = builder.build();
    }

    /**
     * 判断是否连接wifi
     */
    public boolean isWifiConnected() {
        // Wi-Fi counts only when the active network is fully connected, not merely connecting; no
        // active network yields false.
        ConnectivityManager cm = (ConnectivityManager) appContext.getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Looser than isWifiConnected: any network type qualifies and a connection still being set
        // up counts as available.
        return info != null ? info.isConnectedOrConnecting() : false;
    }

    /**
     * 获取网络设置
     *
     * @param acceptGZip
     * @param ua
     * @return
     */
    public NetworkConfig getSettings(boolean acceptGZip, boolean ua) {
        // Returns the config held by NetworkManager.instance, the same object for every caller.
        return NetworkManager.instance.getConfig();
    }

    /**
     * 获取网络类型
     *
     * @return
     */
    public String getNetworkType() {
        // Stays "no" when there is no active network or it is not connected.
        String netType = "no";
        String extraInfo = "none";
        ConnectivityManager connectMgr = (ConnectivityManager) this.appContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = info.getSubtype();
                // Lower-cased carrier extra info, or "none" when the platform gives null.
                extraInfo = info.getExtraInfo() == null
                        ? "none" : info.getExtraInfo().toLowerCase();
                StringBuilder netTypeBuilder = new StringBuilder();
                String subTypeName = info.getSubtypeName();

                // Buckets the mobile subtype into a generation label; subtypes not listed fall
                // through to default.
                switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        netType = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        netType = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4g";
                        break;
                    case 20: // TelephonyManager.NETWORK_TYPE_NR
                        netType = "5g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        // Falls back to the platform type name, so an unlisted mobile subtype puts
                        // something like "MOBILE" in the first segment.
                        netType = info.getTypeName();
                }
                // The mobile result has three parts joined by underscores, e.g. LTE with null
                // extra info and subtype name "LTE" gives "4g_none_LTE".
                netTypeBuilder.append(netType);
                netTypeBuilder.append("_").append(extraInfo);
                netTypeBuilder.append("_").append(subTypeName);
                netType = netTypeBuilder.toString();
            } else {
                // Other connected types get typeName_subtypeName with no generation bucket and no
                // extra info.
                netType = info.getTypeName() + "_" + info.getSubtypeName();
            }
        }
        return netType;
    }

    /**
     * Each factory below returns a fresh builder given this object; nothing is cached between
     * calls.
     */
    public FormBuilder createLoader() {
        return new FormBuilder(this);
    }

    public ParamsBuilder createFetcher() {
        return new ParamsBuilder(this);
    }

    public BookDirectory.PendingRequest createStreamFetcher() {
        return new BookDirectory.PendingRequest(this);
    }

    public PostRequestBuilder.PostBuilder createCallBuilder() {
        return new PostRequestBuilder.PostBuilder(this);
    }

    public GetBuilder createResponseHandler() {
        return new GetBuilder(this);
    }

    /**
     * Instantiates each listed class through its public no-argument constructor; network
     * interceptors are added before application ones, and each list keeps its own order.
     */
    public final void applyInterceptors(OkHttpClient.Builder builder) {
        if (networkInterceptors != null) {
            try {
                // One failing class (no public no-arg constructor, or a constructor that throws)
                // ends this loop: classes before it stay added, those after it are skipped, and
                // the error is only printed.
                for (Class<? extends Interceptor> interceptor : networkInterceptors) {
                    builder.addNetworkInterceptor(interceptor.getConstructor().newInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Wrapped in its own try, so a failure in the network list does not stop application
        // interceptors from being added.
        if (appInterceptors != null) {
            try {
                for (Class<? extends Interceptor> interceptor : appInterceptors) {
                    builder.addInterceptor(interceptor.getConstructor().newInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty here; subclasses may override it.
     */
    public void onSetup() {

    }

    /**
     * Empty here; a subclass has to override it for a registered hook to have any effect.
     */
    public void registerRequestHook(RequestHook<Request> sfRequestRequestHook) {
    }
}
