/*
 * Wraps matting and segmentation server calls as RxJava Observables. Each factory method builds a
 * parameter map, fills it through putCommonParams, then adds its own keys. It posts the map
 * through app.data.model.ApiClient.postWithHostPrefix under a path prefix, and a Callback2 turns
 * the string reply into emitter events. The Observables are cold, so each subscription sends a new
 * request. Failures surface as onError with "msg:code".
 */
package app.network.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pribeza.board.function.network.result.BodySegmentResult;
import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.model.matting.MattingTabItem;
import com.lib.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.DeviceInfo;
import app.data.model.Callback2;
import app.data.model.ApiClient;
import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 抠图相关接口
 *
 */

public class MattingApi {
    /**
     * Path prefixes passed to ApiClient.postWithHostPrefix ahead of the method name.
     */
    private static final String FACE_PATH = "face/";
    private static final String APP_PATH = "app/";

    private static final String CAMERA_API = "CameraApi";

    /**
     * Adds nine device and app identity keys to the given map, replacing any existing values under
     * those keys. sdkVersionCode is always the Integer 431, while appVersion is the version code
     * converted to a String.
     */
    private static void putCommonParams(Map<String, Object> params) {
        final BaseApplication application = BaseApplication.getInstance();
        params.put("appId", ApiClient.appId);
        params.put("appUserId", ApiClient.getAppUserId());
        params.put("channel", ApiClient.channel);
        params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(application)));
        params.put("sdkVersionCode", 431);
        params.put("mac", DeviceInfo.getMacAddress(application));
        params.put("imei", DeviceInfo.getDeviceId2(application));
        params.put("oaid", ApiClient.oaid);
        params.put("os", "android");
    }

    /**
     * Emits one list of tab items and completes. It fails when the request fails, when
     * "appCategoryConfList" is missing or empty, or when the reply is not a JSON object. The
     * request goes through requestCategoryConf, which builds its own parameter map.
     */
    public static Observable<ArrayList<MattingTabItem>> getMattingTabs() {
        return Observable.create(new ObservableOnSubscribe<ArrayList<MattingTabItem>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ArrayList<MattingTabItem>> emitter) throws Exception {
                putCommonParams(new HashMap());
                requestCategoryConf(Constants.ImageConstants.imageSegmentType, new Callback2<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // The error text joins message and code, e.g. msg "timeout" with code 500
                        // gives "timeout:500".
                        emitter.onError(new Throwable(msg + ":" + code));
                    }

                    @Override
                    public void onSuccess(int code, String convertResult) {
                        try {
                            JSONObject jsonObject = new JSONObject(convertResult);
                            // optString returns "" for a missing key, so the isEmpty check covers
                            // both an absent and an empty list.
                            String tabsJson = jsonObject.optString("appCategoryConfList");
                            if (TextUtils.isEmpty(tabsJson)) {
                                emitter.onError(new Throwable("segment category is empty"));
                            } else {
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // which erasure would otherwise lose, so Gson builds
                                // MattingTabItem objects.
                                ArrayList<MattingTabItem> items = gson.fromJson(tabsJson, new TypeToken<ArrayList<MattingTabItem>>() {
                                }.getType());
                                emitter.onNext(items);
                                emitter.onComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Pages through the items of one category, with categoryId, page and pageSize sent exactly as
     * given. Unlike getMattingTabs, a missing or empty "faceSegmentConfList" emits an empty list
     * instead of an error.
     */
    public static Observable<ArrayList<MattingBean>> getMattingBeans(int categoryId, int page, int pageSize) {
        return Observable.create(new ObservableOnSubscribe<ArrayList<MattingBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ArrayList<MattingBean>> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                params.put("categoryId", categoryId);
                params.put("page", page);
                params.put("pageSize", pageSize);
                ApiClient.postWithHostPrefix(FACE_PATH, "getFaceSegmentConf", params, new Callback2<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        emitter.onError(new Throwable(msg + ":" + code));
                    }

                    @Override
                    public void onSuccess(int code, String convertResult) {
                        try {
                            JSONObject jsonObject = new JSONObject(convertResult);
                            String matteTabsJson = jsonObject.optString("faceSegmentConfList");
                            if (TextUtils.isEmpty(matteTabsJson)) {
                                emitter.onNext(new ArrayList<>());
                            } else {
                                Gson gson = new Gson();
                                ArrayList<MattingBean> items = gson.fromJson(matteTabsJson, new TypeToken<ArrayList<MattingBean>>() {
                                }.getType());
                                emitter.onNext(items);
                            }
                            // Completion follows either branch, so a subscriber always sees
                            // exactly one onNext before onComplete on success.
                            emitter.onComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * @param imgUrl 图片地址
     */
    public static Observable<BodySegmentResult> getBodySegment(final String imgUrl) {
        // Sends the image URL to "portraitSegment". A null result from BodySegmentResult.parse
        // becomes an error instead of a null onNext, which RxJava 2 would reject.
        return Observable.create(new ObservableOnSubscribe<BodySegmentResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BodySegmentResult> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                putCommonParams(params);
                params.put("imgUrl", imgUrl);
                ApiClient.postWithHostPrefix(FACE_PATH, "portraitSegment", params, new Callback2<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        emitter.onError(new Throwable(msg + ":" + code));
                    }

                    @Override
                    public void onSuccess(int code, String convertResult) {
                        BodySegmentResult bodySegmentResult = BodySegmentResult.parse(convertResult);
                        if (bodySegmentResult != null) {
                            emitter.onNext(bodySegmentResult);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable("BodySegmentResult is null"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts one "addField" record with fieldName from params, targetName from filename and
     * targetId from status. Both callbacks are empty, so nothing reaches the emitter and the
     * returned Observable neither emits nor completes; subscribing only sends the request.
     */
    private static Observable<Object> addField(final String params, final String filename, final int status) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                Map<String, Object> ps = new HashMap<>();
                putCommonParams(ps);
                ps.put("fieldName", params);
                ps.put("targetName", filename);
                ps.put("targetId", status);
                ApiClient.postWithHostPrefix(APP_PATH, "addField", ps, new Callback2<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(int code, String convertResult) {

                    }
                });
            }
        });

    }

    /**
     * 上报 faceSegmentConf 的 userNum 字段
     */

    public static Observable<Object> recordUserNum(final int status) {
        // Records status under field "userNum" of target "faceSegmentConf".
        return addField("userNum", "faceSegmentConf", status);
    }


    /**
     * A null or empty categoryName leaves the key out entirely, so the server gets no category
     * filter. The callback is a raw Callback2.
     */
    private static void requestCategoryConf(String categoryName, Callback2 callback2) {
        Map<String, Object> params = new HashMap<>();
        putCommonParams(params);
        if (!TextUtils.isEmpty(categoryName)) {
            params.put("categoryName", categoryName);
        }

        ApiClient.postWithHostPrefix(APP_PATH, "getCategoryConf", params, callback2);
    }

}
