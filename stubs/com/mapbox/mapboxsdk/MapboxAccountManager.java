// Stand-in for the Mapbox Android SDK's MapboxAccountManager. The 4.x SDK this code calls is on
// Maven Central (4.2.2), but its map is drawn by native code built for Android devices
// (libmapbox-gl), which the host cannot load, so the SDK's called part is replaced as a whole:
// this class only keeps the access token the app starts it with.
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
