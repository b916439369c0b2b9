// Stand-in for okhttputils 2.6 (not served on Maven Central): the request callback.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This callback has no progress hook and no hook to judge the response, unlike okhttputils'
 * Callback.
 */
public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Runs on OkHttp's worker thread; the result is handed to onResponse on the main thread.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
