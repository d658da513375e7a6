/*
 * Reports success or failure, each with an insertion-ordered map from integer keys to strings.
 */
package app.bridge;

import java.util.LinkedHashMap;

public interface OptionsCallback {
    void onSuccess(LinkedHashMap<Integer, String> pathMap);

    void onFailure(LinkedHashMap<Integer, String> pathMap);
}
