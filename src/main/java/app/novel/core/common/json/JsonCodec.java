package app.novel.core.common.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import app.novel.base.json.mapping.annotation.JsonField;

/**
 * Turns objects into JSON text and back, through Gson; a field marked with JsonField goes under
 * the key it names, any other under its own name.
 */
public class JsonCodec {

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonField key = field.getAnnotation(JsonField.class);
            return key != null ? key.value() : field.getName();
        }
    }).create();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
