package com.evdenix.baselibrary;

import com.evdenix.baselibrary.http.response.GsonResponseHandler;

/** Keeps one parsed answer or failure; make it as new Got<Bean>() {} so T is known. */
public abstract class Got<T> extends GsonResponseHandler<T> {
    public T value;
    public int code;
    public String error;

    @Override
    public void onSuccess(int statusCode, T response) {
        value = response;
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        this.code = code;
        error = errorMsg;
    }

    public boolean done() {
        return value != null || error != null;
    }
}
