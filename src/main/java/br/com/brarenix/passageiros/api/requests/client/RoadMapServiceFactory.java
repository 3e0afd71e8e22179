/*
 * Builds two cached Retrofit clients of RoadMapInterface, one for the app backend and one for the
 * directions host. Each getter builds its client on the first call. It reads the endpoint from a
 * system property with a fixed default, logs full requests and responses, and adds JSON headers
 * through JsonHeadersInterceptor. Later calls return the cached instance, so a property changed
 * after the first call has no effect.
 */
package br.com.brarenix.passageiros.api.requests.client;

import br.com.brarenix.passageiros.api.requests.interfaces.RoadMapInterface;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RoadMapServiceFactory {

    private static RoadMapInterface alternativeService;
    private static RoadMapInterface mapboxService;

    public static RoadMapInterface getAlternativeService() {
        if (alternativeService == null) {
            // Each service gets its own OkHttpClient, given 60 seconds of read and connect timeout.
            OkHttpClient client = new OkHttpClient();
            client.setReadTimeout(60L, TimeUnit.SECONDS);
            client.setConnectTimeout(60L, TimeUnit.SECONDS);

            // The backend.url property, read only here, overrides the default endpoint.
            alternativeService = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(System.getProperty("backend.url", "https://backend.example"))
                    .setClient(new OkClient(client))
                    .setRequestInterceptor(new JsonHeadersInterceptor())
                    .build()
                    .create(RoadMapInterface.class);

        }

        return alternativeService;
    }

    public static RoadMapInterface getMapboxService() {
        if (mapboxService == null) {
            OkHttpClient client = new OkHttpClient();
            client.setReadTimeout(60L, TimeUnit.SECONDS);
            client.setConnectTimeout(60L, TimeUnit.SECONDS);

            // The directions.url property overrides the default host for directions calls.
            mapboxService = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(System.getProperty("directions.url", "https://api.mapbox.com"))
                    .setClient(new OkClient(client))
                    .setRequestInterceptor(new JsonHeadersInterceptor())
                    .build()
                    .create(RoadMapInterface.class);

        }

        return mapboxService;
    }
}
