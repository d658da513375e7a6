/*
 * Creates one SearchApi proxy from the shared ApiClient when the class loads, and wraps the search
 * term with three fixed query values.
 */
package app.network.api;

import java.util.List;

import io.reactivex.Observable;

public class SearchService {

    private static SearchApi searchApi = ApiClient.getInstance().create(SearchApi.class);

    public static Observable<List<Object>> search(String wd) {
        return searchApi.search("YOUR_FROM_ID", wd, "utf-8", "opensearch");
    }

}
