/*
 * Request callbacks: failure with a code and message, success with the raw OkHttp Response, and
 * byte progress.
 */
package com.evdenix.baselibrary.http.response;

import okhttp3.Response;

public interface IResponseHandler {

    void onFailure(int code, String error_msg);

    void onSuccess(Response response);

    void onProgress(long currentBytes, long totalBytes);

}
