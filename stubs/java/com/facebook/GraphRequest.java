// Stand-in for the Facebook SDK (com.facebook): Graph requests need a login, which never exists here, so every
// request answers, on the main thread, with an empty response.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class GraphRequest {

    /** Receives the result of a Graph request. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final Callback m_callback;

    private GraphRequest(Callback callback) {
        m_callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(callback);
    }

    public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject,
                                              Callback callback) {
        return new GraphRequest(callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> m_callback.onCompleted(new GraphResponse()));
    }
}
