package br.com.brarenix.passageiros.session;

import com.google.gson.Gson;

/**
 * One Gson for everything the app stores or passes as JSON.
 */
public class GsonProvider {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }

        return gson;
    }
}
