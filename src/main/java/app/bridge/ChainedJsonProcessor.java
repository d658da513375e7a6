/*
 * Chain of JSON array transforms: process runs this stage's transform, then passes a non-empty
 * result and the same tag map to the next stage. The chain stops at the first null or empty array,
 * which is then returned.
 */
package app.bridge;

import android.util.ArrayMap;

import org.json.JSONArray;

abstract public class ChainedJsonProcessor {
    public ChainedJsonProcessor next;

    public void setNext(ChainedJsonProcessor next) {
        this.next = next;
    }

    /**
     * 执行 transform 方法，并把非空结果传递给下一级
     * @return 转换后的数组
     */
    public final JSONArray process(JSONArray src, ArrayMap<String, String> tagMap) {
        JSONArray result = transform(src, tagMap);
        if (result != null && result.length() > 0 && next != null) {
            return next.process(result, tagMap);
        } else {
            return result;
        }
    }

    public abstract JSONArray transform(JSONArray src, ArrayMap<String, String> tagMap);
}
