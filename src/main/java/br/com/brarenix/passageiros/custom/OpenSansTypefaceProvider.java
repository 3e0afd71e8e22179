/*
 * Loads the open-sans-light.ttf asset as a Typeface. getInstance hands out one shared provider,
 * created under a class lock. getTypeface reads the asset again on each call, so every caller
 * receives a new Typeface object. The public constructor can still make separate instances with
 * any context.
 */
package br.com.brarenix.passageiros.custom;

import android.content.Context;
import android.graphics.Typeface;

public class OpenSansTypefaceProvider {

    private static OpenSansTypefaceProvider instance;

    private Context context;

    public OpenSansTypefaceProvider(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context of the first call; contexts passed later are ignored.
     */
    public static OpenSansTypefaceProvider getInstance(Context context) {
        synchronized (OpenSansTypefaceProvider.class) {
            if (instance == null) {
                instance = new OpenSansTypefaceProvider(context.getApplicationContext());
            }

            return instance;
        }
    }

    public Typeface getTypeface() {
        String assetName = "open-sans-light.ttf";
        return Typeface.createFromAsset(context.getResources().getAssets(), assetName);
    }
}
