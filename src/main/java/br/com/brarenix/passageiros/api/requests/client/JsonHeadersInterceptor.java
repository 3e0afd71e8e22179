package br.com.brarenix.passageiros.api.requests.client;

import retrofit.RequestInterceptor;

public class JsonHeadersInterceptor implements RequestInterceptor {

    private static final String TAG = JsonHeadersInterceptor.class.getSimpleName();

    @Override
    public void intercept(RequestFacade requestFacade) {
        // Runs for every request of both services, GET ones included, passing each name and value
        // pair to addHeader.
        requestFacade.addHeader("Content-Type", "application/json");
        requestFacade.addHeader("Accept", "application/json");
    }
}
