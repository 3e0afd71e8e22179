package com.facebook;

import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Test helper in the SDK's package: a reply of Facebook's Graph servers to a request the SDK queued on its executor
 * (held back, as the servers can't be reached), parsed and handed to the request's callback as the SDK does.
 */
public class GraphServer {

    /** Answers the newest GraphRequestAsyncTask among the held commands (each AsyncTask's future keeps its task). */
    public static void reply(List<Runnable> held, String json) throws Exception {
        for (int i = held.size() - 1; i >= 0; i--) {
            for (Field field : held.get(i).getClass().getDeclaredFields()) {
                if (field.getType() == AsyncTask.class && field.trySetAccessible()
                        && field.get(held.get(i)) instanceof GraphRequestAsyncTask) {
                    GraphRequestBatch requests = ((GraphRequestAsyncTask) field.get(held.get(i))).getRequests();
                    GraphRequest.runCallbacks(requests, GraphResponse.createResponsesFromString(json, null, requests));
                    return;
                }
            }
        }
        throw new IllegalStateException("no Graph request was made");
    }
}
