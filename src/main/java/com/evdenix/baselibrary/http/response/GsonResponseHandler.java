package com.evdenix.baselibrary.http.response;

import com.evdenix.baselibrary.base.BaseApp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the answer into T, the type argument of the (anonymous) subclass, with BaseApp's Gson.
 * Success and failure follow ApiBody: a non-zero code, a non-2xx status or a body that does not
 * parse into T all end in onFailure. Called on the main thread.
 */
public abstract class GsonResponseHandler<T> implements IResponseHandler {

    private final Type mType;

    public GsonResponseHandler() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("GsonResponseHandler needs a type argument");
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public abstract void onSuccess(int statusCode, T response);

    @Override
    public final void onSuccess(Response response) {
        ApiBody body = new ApiBody(response);
        if (!body.success) {
            onFailure(body.failCode, body.failMsg);
            return;
        }
        T result;
        try {
            result = BaseApp.getInstance().mGSon.fromJson(body.json, mType);
        } catch (Exception e) {
            onFailure(body.statusCode, "数据解析失败");
            return;
        }
        onSuccess(body.statusCode, result);
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
    }
}
