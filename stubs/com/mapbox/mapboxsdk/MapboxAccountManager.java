// Stand-in for the Mapbox Android SDK's MapboxAccountManager (the SDK is not served by any
// registry): it only keeps the access token the app starts it with.
package com.mapbox.mapboxsdk;

import android.content.Context;

public class MapboxAccountManager {

    private static MapboxAccountManager instance;

    private final Context context;
    private final String accessToken;

    private MapboxAccountManager(Context context, String accessToken) {
        this.context = context.getApplicationContext();
        this.accessToken = accessToken;
    }

    public static MapboxAccountManager start(Context context, String accessToken) {
        instance = new MapboxAccountManager(context, accessToken);
        return instance;
    }
}
