/*
 * Stand-in for OkGo (com.lzy.okgo): the callback of a request. convertSuccess() turns the
 * response into the result off the main thread; onSuccess/onError and then onAfter are called on
 * the main thread.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /**
     * Reads the result out of a successful response (called on the network thread).
     */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * The request failed, the server answered with an error code, or the conversion threw.
     */
    public void onError(Call call, Response response, Exception e) {
    }

    /**
     * Called last, after onSuccess (with the result) or onError (with the exception).
     */
    public void onAfter(T t, Exception e) {
    }
}
