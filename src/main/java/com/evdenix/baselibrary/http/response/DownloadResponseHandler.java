/*
 * Download callbacks: onStart and onCancel do nothing unless overridden, while progress, the
 * finished File and failure must be implemented.
 */
package com.evdenix.baselibrary.http.response;

import java.io.File;

public abstract class DownloadResponseHandler {

    public void onStart(long totalBytes) {
    }

    public void onCancel() {
    }

    public abstract void onProgress(long progress, long total);

    public abstract void onFinish(File downloadFile);

    public abstract void onFailure(String error_msg);

}
