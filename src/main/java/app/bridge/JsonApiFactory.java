package app.bridge;

import android.content.Context;

import org.json.JSONObject;

/**
 * API构建工厂
 */
public interface JsonApiFactory {

    /**
     * 创建API对象的实例
     *
     * @param apiName    api名称
     * @param jsonObject api参数
     * @return api实例
     */
    JsonApi create(Context context, String apiName, JSONObject jsonObject);
}
