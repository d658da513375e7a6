package app.network.api;

import java.util.List;

import ud4b0.ucdcc.uc6e8;

public class SearchService {

    private static SearchApi searchApi = ApiClient.getInstance().create(SearchApi.class);

    public static uc6e8<List<Object>> search(String wd) {
        return searchApi.search("YOUR_FROM_ID", wd, "utf-8", "opensearch");
    }

}
