/*
 * Routes a scheme request in stages: it records the URI in a short history queue, swaps in the URL
 * from a senior parameter if there is one, and rewrites known URL keys. It then runs the shared
 * interceptor chain and tries a second-level dispatcher picked by the request's next segment. If
 * that does not settle the request, it falls back to the parent class's first-level handling. The
 * first-level class map, the chain, the rewrite map and the history queue are static and shared by
 * every instance, while namedDispatchers belongs to one instance and is filled through
 * registerDispatcher. A 301 or 302 outcome can send routing back to the pre-senior request or
 * trigger an upgrade report, and an unhandled request can be retried with a backup URL.
 */
package app.route;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import app.route.intercept.InterceptChain;
import app.route.intercept.RouteInterceptor;
import app.core.runtime.route.util.RouteConfig;
import app.core.feature.route.util.UrlUtils;
import app.core.runtime.stats.event.jump.JumpReporter;
import app.core.service.provider.registry.DispatcherRegistry;

public class RouteDispatcher extends SchemeDispatcher {
    public static final String TAG = RouteDispatcher.class.getSimpleName();
    public static final boolean DEBUG = RouteConfig.DEBUG;
    /**
     * Shared by all instances; the constructor fills it only while it holds no interceptors, and
     * handle runs it on every request without using its return value.
     */
    public static InterceptChain chain = new InterceptChain();

    /**
     * Second-level dispatchers of this instance, keyed by the segment that handle reads from the
     * cloned request; filled by registerDispatcher.
     */
    public HashMap<String, SchemeDispatcher> namedDispatchers = new HashMap<>();

    /**
     * 内置SchemeDispatcher 集合
     */
    public static List<SchemeDispatcher> dispatchers;

    /**
     * 内置拦截器集合
     */
    public static List<RouteInterceptor> interceptors;

    static {
        // Adds two providers to the registry, then reads the provider lists into dispatchers and
        // interceptors, which the constructor turns into the class map and the chain.
        DispatcherRegistry interceptorRegistry = DispatcherRegistry.getInstance();
        interceptorRegistry.addProvider(new ArrayListProvider());
        DispatcherRegistry dispatcherRegistry = DispatcherRegistry.getInstance();
        dispatcherRegistry.addProvider(new DefaultHandlerListProvider());
        dispatchers = dispatcherRegistry.getProviders();
        interceptors = interceptorRegistry.getProviders();
    }

    //一级协议scheme和一级Dispatcher的映射map
    public static HashMap<String, Class<? extends SchemeDispatcher>> schemeDispatcherClasses = new HashMap<>();

    /**
     * Locking on the class keeps two instances built at once from filling the shared static map
     * and chain together. The map is filled only while empty. A repeated dispatcher name throws in
     * debug builds; otherwise the first class registered under that name is kept.
     */
    public RouteDispatcher() {
        synchronized (RouteDispatcher.class) {
            //添加内置一级Dispatcher
            if (dispatchers != null && schemeDispatcherClasses.isEmpty()) {
                for (SchemeDispatcher schemeDispatcher : dispatchers) {
                    Class<? extends SchemeDispatcher> classWithScheme = schemeDispatcherClasses.get(schemeDispatcher.getDispatcherName());
                    if (classWithScheme == null) {
                        schemeDispatcherClasses.put(schemeDispatcher.getDispatcherName(), schemeDispatcher.getClass());
                    } else {
                        if (DEBUG) {
                            throw new IllegalArgumentException(
                                    "duplicate schemeDispatcher name:" +
                                            schemeDispatcher.getDispatcherName());
                        }
                    }
                }
            }
            // 添加内置拦截器
            if (interceptors != null && chain.interceptors.isEmpty()) {
                for (RouteInterceptor interceptor : interceptors) {
                    chain.addInterceptor(interceptor);
                }
            }

        }
    }


    /**
     * 预先触发类加载
     */
    public static void warmUp() {

    }

    @Override
    public boolean isValidRequest(Context context, SchemeRequest request) {
        return super.isValidRequest(context, request);
    }

    @Override
    public boolean handle(Context context, SchemeRequest request, PageHost pageHost) {
        //记录到recentRequests中
        try {
            // Keeps recentRequests at ten entries at most, oldest at the head, and drops at most
            // one entry per call: the head when the queue is full, or, below ten, the head if it
            // is older than 600000 ms. Example: with 10 entries held, one is polled and one
            // offered, so the size stays 10.
            if (request.uri != null) {
                if (recentRequests.size() < 10) {
                    UrlRecord lastRecord = recentRequests.peek();
                    if (lastRecord != null
                            && Math.abs(System.currentTimeMillis() - lastRecord.timestamp) > 600000) {
                        //最早的记录超过10分钟则移除
                        recentRequests.poll();
                    }
                } else {
                    recentRequests.poll();
                }

                UrlRecord urlRecord = new UrlRecord(request.uri.toString(), System.currentTimeMillis());
                recentRequests.offer(urlRecord);
            }
        } catch (Exception e) {
            // Failures while recording history are caught so routing goes on; they are logged only
            // in debug builds.
            if (DEBUG) {
                Log.d(TAG, e.getMessage());
            }
        }
        SchemeRequest originalRequest = null;
        if (request.getParam("senior") != null) {
            String senior = request.getParam("senior");
            originalRequest = request.clone(); // 清理 senior 参数，重定向时回退使用
            HashMap<String, String> params = originalRequest.params;
            if (params != null) {
                params.remove("senior");
            }

            // The request is rebuilt from the senior URL with the same origin, so rewriting,
            // interception and dispatch below all see the senior URL.
            request = new SchemeRequest(Uri.parse(senior), request.origin);
        }

        //url key
        String urlKey = "";
        // For app URIs whose path is longer than "/", the key is the path without its leading
        // slash, e.g. "/home/list" gives "home/list"; otherwise it is host plus path, e.g. host
        // "shop" and path "/item" give "shop/item". A null uri leaves the key empty.
        if (request.uri != null) {
            String path;
            if (UrlUtils.isAppUri(request.uri)
                    && (path = request.uri.getPath()) != null && path.length() > 1) {
                urlKey = request.uri.getPath().substring(1);
            } else {
                urlKey = request.uri.getHost() + request.uri.getPath();
            }

        }
        if (rewriteMap.get(urlKey) != null) {
            String standardUrl = rewriteMap.get(urlKey);
            Uri uri = request.uri;
            if (uri != null
                    && urlKey != null
                    && standardUrl != null) {
                String originalUri = uri.toString();
                String newUrl = originalUri.replace(urlKey, standardUrl);
                if (!TextUtils.isEmpty(newUrl)) {
                    request.uri = Uri.parse(newUrl);
                    request.parent = UrlUtils.createParent(request.uri);
                }
            }
        }
        //拦截器
        chain.intercept(context, request, pageHost);
        //cloneRequest用于二级分发
        SchemeRequest cloneRequest = request.clone();
        // Second-level dispatch runs against cloneRequest; the segment returned here picks an
        // entry in namedDispatchers.
        String classifier2 = cloneRequest.nextSegment(true);
        boolean handled = false;
        JSONObject result = null;
        if (!TextUtils.isEmpty(classifier2)) {
            SchemeDispatcher schemeDispatcher = namedDispatchers.get(classifier2);
            if (schemeDispatcher != null) {
                // 先尝试二级处理
                handled = schemeDispatcher.handle(context, cloneRequest, pageHost);
                result = cloneRequest.result;

                // A second-level result whose status is not 301 or 302 ends routing here: a
                // non-zero status is applied to the page host and the result is copied onto
                // request. With no result, a handled request also ends here. Otherwise control
                // falls through to first-level handling.
                if (result != null) {
                    int status = result.optInt("status", -1);
                    if (status != 301
                            && status != 302
                    ) {
                        if (status != 0) {
                            UrlUtils.applyStatus(pageHost, cloneRequest, cloneRequest.result);
                        }
                        request.result = cloneRequest.result;
                        return handled;
                    }
                } else if (handled) {
                    return true;
                }
            }
        }
        // If first-level handling fails and a backup parameter exists, handle recurses on the
        // backup URL. From then on request refers to the backup request, so the later steps and
        // the stored result use it.
        handled = super.handle(context, request, pageHost);
        if (!handled) {
            if (request.getParam("backup") != null) {
                String backup = request.getParam("backup");
                SchemeRequest backupRequest = new SchemeRequest(Uri.parse(backup), cloneRequest.origin);
                handled = handle(context, backupRequest, pageHost);
                request = backupRequest;
            }
        }
        // cloneRequest.result is used only when the first-level result is null, or when the second
        // level gave 302 and the first level 301. In every other case request.result wins.
        // Example: second level 302 and first level 301 keep 302.
        if (cloneRequest.result != null) {
            result = cloneRequest.result;
        } else {
            result = request.result;
        }

        JSONObject secondResult = request.result;
        if (secondResult != null) {
            // 二级分发返回 302 且一级分发返回 301 时，保留二级分发的结果
            if (result != null
                    && result.optInt("status", -1) == 302
                    && secondResult.optInt("status", -1) == 301) {
                result = cloneRequest.result;
            } else {
                result = secondResult;
            }
        }

        // Status handling runs when nothing handled the request or a first-level result exists.
        if (!handled || request.result != null) {
            if (result != null) {
                int status = result.optInt("status", -1);
                if (status == 301
                        || status == 302) {
                    // After a senior swap, a redirect status sends routing back through handle
                    // with the request as it was before the swap, and that call's return value is
                    // returned.
                    if (originalRequest != null) {
                        return handle(context, originalRequest, pageHost);
                    } else if (request.getParam("upgrade") != null
                            && request.getParam("upgrade").equals("1")) {

                        // 移除 upgrade 参数，其值为 1 且请求未结束时上报
                        final Uri Uri2Upgrade = request.uri;
                        HashMap<String, String> params = request.params;
                        if (TextUtils.equals(params != null ? params.remove("upgrade") : null, "1")
                                && !request.finished) {
                            // The reporter is initialised with the context before sending event
                            // "328", which carries the routed URI under "scheme", or the text
                            // "null" when there is none.
                            JumpReporter.getInstance().init(context);
                            JSONObject param = new JSONObject();
                            try {
                                param.put("scheme", Uri2Upgrade == null ? "null" : Uri2Upgrade.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JumpReporter.getInstance().report("328", param.toString());
                        }
                    }
                }
                // Only positive statuses are applied, so a missing status (-1) or 0 leaves the
                // page host alone; a 301 or 302 that did not return above is applied as well.
                if (status > 0) {
                    UrlUtils.applyStatus(pageHost, request, result);
                }

            }
        }

        // The chosen result is stored on request, which after a backup retry is the backup
        // request.
        request.result = result;
        return handled;
    }

    /**
     * Maps a URL key, computed as in handle, to the text spliced into the URI in its place; shared
     * by all instances.
     */
    public static HashMap<String, String> rewriteMap = new HashMap<>();

    /**
     * History of routed URIs, oldest first, trimmed by handle; it is static and reachable from any
     * instance, and the queue type is a concurrent one.
     */
    public static Queue<UrlRecord> recentRequests = new ConcurrentLinkedQueue<>();

    /**
     * Returning false reports the request as unhandled; handle reads the 302 as the cue for the
     * senior fallback or the upgrade report.
     */
    @Override
    public boolean dispatchInternal(Context context, SchemeRequest request, PageHost pageHost) {
        // 未命中时标记 302 状态
        request.result = UrlUtils.createResult(null, 302);
        return false;
    }

    @Override
    public String getDispatcherName() {
        return "dispatcher_not_first_level";
    }

    // 根据一级分类查找 Dispatcher class
    @Override
    public Class<? extends SchemeHandler> findHandlerClass(String classifier) {
        // Looks up the class registered under the classifier in the static map built by the
        // constructor; an unknown classifier yields null.
        return schemeDispatcherClasses.get(classifier);
    }

    /**
     * Empty classifiers and null dispatchers are ignored; registering an existing classifier
     * replaces the earlier dispatcher.
     */
    public void registerDispatcher(String classifier, SchemeDispatcher schemeDispatcher) {
        if (!TextUtils.isEmpty(classifier) && schemeDispatcher != null) {
            namedDispatchers.put(classifier, schemeDispatcher);
        }
    }

}
