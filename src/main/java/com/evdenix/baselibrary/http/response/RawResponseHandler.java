package com.evdenix.baselibrary.http.response;

import okhttp3.Response;

/**
 * Hands the answer on as text. Success and failure follow ApiBody (code 0 in the JSON body).
 * Called on the main thread.
 */
public abstract class RawResponseHandler implements IResponseHandler {

    public abstract void onSuccess(int statusCode, String response);

    @Override
    public final void onSuccess(Response response) {
        ApiBody body = new ApiBody(response);
        if (body.success) {
            onSuccess(body.statusCode, body.text);
        } else {
            onFailure(body.failCode, body.failMsg);
        }
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
    }
}
