/*
 * Declares one GET request to /query/ that sends the app name and language as query parameters and
 * delivers the parsed QueryResponse asynchronously to the callback.
 */
package lorlatra.vistoenforocoches.restclient;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

import lorlatra.vistoenforocoches.datamodel.QueryResponse;

public interface RequestInterface {
    @GET("/query/")
    void getContent(@Query("name_app") String appName, @Query("lang") String language, Callback<QueryResponse> callback);
}
