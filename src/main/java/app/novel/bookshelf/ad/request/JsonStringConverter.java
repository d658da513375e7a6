/*
 * Converts a parsed JSON object back into its compact JSON string form.
 */
package app.novel.bookshelf.ad.request;

import org.json.JSONObject;

import novel.task.JsonParser;

public final class JsonStringConverter implements JsonParser{

    @Override
    public Object parse(JSONObject jo) {
        return jo.toString();
    }

}
