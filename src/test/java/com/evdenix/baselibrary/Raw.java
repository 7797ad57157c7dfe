package com.evdenix.baselibrary;

import com.evdenix.baselibrary.http.response.RawResponseHandler;

/** Keeps one text answer or failure. */
public class Raw extends RawResponseHandler {
    public String text;
    public int code;
    public String error;

    @Override
    public void onSuccess(int statusCode, String response) {
        code = statusCode;
        text = response;
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        this.code = code;
        error = errorMsg;
    }

    public boolean done() {
        return text != null || error != null;
    }
}
