package app.base.bridge;

import android.content.Context;

import org.json.JSONObject;

import app.bridge.JsonApiFactory;
import app.bridge.JsonApi;

/**
 * The host adds no APIs of its own: no name is known here.
 */
public class DefaultJsonApiFactory implements JsonApiFactory {

    @Override
    public JsonApi create(Context context, String apiName, JSONObject jsonObject) {
        return null;
    }
}
