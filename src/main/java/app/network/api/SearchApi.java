/*
 * Retrofit service for GET "su", resolved against the ApiClient base URL, with the four arguments
 * sent as query parameters.
 */
package app.network.api;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    @GET("su")
    Observable<List<Object>> search(@Query("from") String from, @Query("wd") String wd,
                                @Query("ie") String ie, @Query("action") String action);
}
