package novel.task;

import org.json.JSONObject;

/**
 * Turns the data object of a novel server reply into a result (BaseTask with useResponseParser
 * off).
 */
public interface JsonParser<T> {
    T parse(JSONObject json);
}
