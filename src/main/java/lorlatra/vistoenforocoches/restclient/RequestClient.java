/*
 * Lazily builds one Retrofit service for RequestInterface and caches it in a static field. The
 * endpoint comes from the api.url system property, or API_URL when that property is unset.
 */
package lorlatra.vistoenforocoches.restclient;

import retrofit.RestAdapter;

public class RequestClient {

    private static final String API_URL = "https://service.example/api";
    private static RequestInterface sApiClient;

    public static RequestInterface getApiService() {

        if (sApiClient == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("api.url", API_URL))
                    .build();
            // Later calls return this cached instance, so any change to api.url after the first
            // call is ignored.
            sApiClient = restAdapter.create(RequestInterface.class);
        }
        return sApiClient;
    }
}
