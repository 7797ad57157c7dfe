/*
 * Builds OkHttp requests through three fluent builders and runs each on one shared OkHttpClient.
 * Parameter and upload requests go through the private enqueue, which sets the tag and may show a
 * loading dialog. It reads the whole body on OkHttp's thread and posts the handler's result to the
 * main thread. Downloads use their own callback that streams the body into a file. Building errors
 * such as a bad URL come back to the handler as failures, not exceptions, and cancel(tag) matches
 * calls by the tag each builder sets.
 */
package com.evdenix.baselibrary.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.dialog.ui.LoadingDialog;
import com.evdenix.baselibrary.http.response.DownloadResponseHandler;
import com.evdenix.baselibrary.http.response.IResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 请求封装. get() and delete() send the params in the query string, post() and patch() as
 * a form body, upload() as a multipart form (POST or PATCH); a param whose value is null is left
 * out. Every callback runs on the main thread; a call cancelled through cancel(tag) calls back
 * nothing (a download reports onCancel).
 * <p>
 * The Activity given to enqueue is the screen the user is acting on: while the request runs a
 * LoadingDialog is shown on it (when it is not finishing). null means a background load: no dialog.
 */
public class MyOkHttp {

    /**
     * The dispatcher of this client is what cancel(tag) searches for queued and running calls.
     */
    private final OkHttpClient mClient;
    /**
     * Every handler callback is posted through this main-looper Handler, because OkHttp calls back
     * on its own threads.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MyOkHttp(OkHttpClient client) {
        this.mClient = client;
    }

    public ParamsBuilder get() {
        return new ParamsBuilder("GET");
    }

    public ParamsBuilder post() {
        return new ParamsBuilder("POST");
    }

    public ParamsBuilder delete() {
        return new ParamsBuilder("DELETE");
    }

    public ParamsBuilder patch() {
        return new ParamsBuilder("PATCH");
    }

    public UploadBuilder upload() {
        return new UploadBuilder();
    }

    public DownloadBuilder download() {
        return new DownloadBuilder();
    }

    /**
     * Cancels every queued or running call whose tag equals this one.
     */
    public void cancel(Object tag) {
        // A null tag cancels nothing.
        if (tag == null) return;
        // Queued and running calls are gathered into one list so a single loop can cancel both
        // kinds.
        List<Call> calls = new ArrayList<>(mClient.dispatcher().queuedCalls());
        calls.addAll(mClient.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, so the dialog is up before the call is
        // enqueued; from any other thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mMainHandler.post(runnable);
    }

    private void enqueue(Request.Builder builder, Object tag, IResponseHandler handler, Activity activity) {
        Request request = builder.tag(tag).build();
        // A one-element array lets the lambdas below set and read the dialog later, since a
        // captured local must be effectively final.
        final LoadingDialog[] loading = new LoadingDialog[1];
        // isFinishing is checked here to avoid posting at all, and again inside the runnable
        // because the screen may finish before it runs.
        if (activity != null && !activity.isFinishing()) {
            runOnMain(() -> {
                if (!activity.isFinishing()) {
                    loading[0] = new LoadingDialog(activity);
                    loading[0].show();
                }
            });
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(() -> {
                    if (loading[0] != null) loading[0].hide();
                    // Code 0 means no HTTP status was received; String.valueOf turns a null
                    // exception message into the text "null".
                    if (!call.isCanceled()) handler.onFailure(0, String.valueOf(e.getMessage()));
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read here, off the main thread; the handler gets it buffered.
                final Response buffered;
                try (ResponseBody body = response.body()) {
                    // bytes() reads the whole body here; the buffered copy can still be read on
                    // the main thread after try-with-resources closes the original.
                    buffered = response.newBuilder().body(ResponseBody.create(body.contentType(), body.bytes())).build();
                } catch (IOException e) {
                    // A failed read takes the same failure path, so the dialog is still hidden and
                    // the handler told.
                    onFailure(call, e);
                    return;
                }
                mMainHandler.post(() -> {
                    if (loading[0] != null) loading[0].hide();
                    if (!call.isCanceled()) handler.onSuccess(buffered);
                });
            }
        });
    }

    private static HttpUrl parseUrl(String url) {
        // HttpUrl.parse returns null for a malformed URL, so null and unparsable URLs both end in
        // the exception below.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // The builders catch this exception and report it through handler.onFailure.
        if (httpUrl == null) throw new IllegalArgumentException("bad url: " + url);
        return httpUrl;
    }

    /**
     * get / post / delete / patch
     */
    public class ParamsBuilder {
        private final String method;
        private String url;
        /**
         * null means the request carries no parameters.
         */
        private Map<String, String> params;
        private Object tag;

        ParamsBuilder(String method) {
            this.method = method;
        }

        public ParamsBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ParamsBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public ParamsBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public void enqueue(IResponseHandler handler, Activity activity) {
            Request.Builder builder = new Request.Builder();
            try {
                // GET and DELETE get a null body; their parameters are URL-encoded into the query
                // string instead.
                if ("GET".equals(method) || "DELETE".equals(method)) {
                    HttpUrl.Builder urlBuilder = parseUrl(url).newBuilder();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            if (e.getValue() != null) urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                        }
                    }
                    builder.url(urlBuilder.build()).method(method, null);
                } else {
                    FormBody.Builder form = new FormBody.Builder();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            if (e.getValue() != null) form.add(e.getKey(), e.getValue());
                        }
                    }
                    // With no params this sends an empty form body.
                    builder.url(parseUrl(url)).method(method, form.build());
                }
            } catch (RuntimeException e) {
                // Posted rather than called directly, so a build error also reaches the handler
                // later and on the main thread, like a network result.
                mMainHandler.post(() -> handler.onFailure(0, String.valueOf(e.getMessage())));
                return;
            }
            // Qualified with MyOkHttp.this because this builder's own method is also named
            // enqueue.
            MyOkHttp.this.enqueue(builder, tag, handler, activity);
        }
    }

    /**
     * Multipart form: params and files; type Constants.HTTPPOST (0) or Constants.HTTPPATCH (1).
     */
    public class UploadBuilder {
        private String url;
        private Map<String, String> params;
        /**
         * Each entry is {part name, File}, sent as parts in the order they were added.
         */
        private final List<Object[]> files = new ArrayList<>();
        private Object tag;

        public UploadBuilder url(String url) {
            this.url = url;
            return this;
        }

        public UploadBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public UploadBuilder addFile(String name, File file) {
            files.add(new Object[]{name, file});
            return this;
        }

        public UploadBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public void enqueue(int type, IResponseHandler handler, Activity activity) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) body.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            for (Object[] f : files) {
                File file = (File) f[1];
                // The MIME type is guessed from the file name's extension; when none is known the
                // part is sent as application/octet-stream.
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                body.addFormDataPart((String) f[0], file.getName(),
                        RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), file));
            }
            Request.Builder builder = new Request.Builder();
            try {
                // Any type other than Constants.HTTPPATCH sends POST.
                builder.url(parseUrl(url)).method(type == Constants.HTTPPATCH ? "PATCH" : "POST", body.build());
            } catch (RuntimeException e) {
                mMainHandler.post(() -> handler.onFailure(0, String.valueOf(e.getMessage())));
                return;
            }
            MyOkHttp.this.enqueue(builder, tag, handler, activity);
        }
    }

    /**
     * GET url into filePath (its folder is made when missing); progress at most about once per
     * percent. A failed or cancelled download deletes the partial file.
     */
    public class DownloadBuilder {
        private String url;
        private String filePath;
        private Object tag;

        public DownloadBuilder url(String url) {
            this.url = url;
            return this;
        }

        public DownloadBuilder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public DownloadBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public void enqueue(DownloadResponseHandler handler) {
            final Request request;
            try {
                // A missing path is reported to handler.onFailure, like a bad URL.
                if (filePath == null) throw new IllegalArgumentException("no file path");
                request = new Request.Builder().url(parseUrl(url)).tag(tag).build();
            } catch (RuntimeException e) {
                mMainHandler.post(() -> handler.onFailure(String.valueOf(e.getMessage())));
                return;
            }
            final File file = new File(filePath);
            // Downloads show no loading dialog and take no Activity.
            mClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The partial file is deleted on a cancelled download too; onCancel is
                    // reported instead of onFailure then.
                    file.delete();
                    mMainHandler.post(() -> {
                        if (call.isCanceled()) handler.onCancel();
                        else handler.onFailure(String.valueOf(e.getMessage()));
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        // For a non-2xx status the handler gets e.g. "HTTP 404" and nothing is
                        // written.
                        if (!response.isSuccessful()) {
                            mMainHandler.post(() -> handler.onFailure("HTTP " + response.code()));
                            return;
                        }
                        // contentLength is -1 when the server does not send a length.
                        final long total = body.contentLength();
                        mMainHandler.post(() -> handler.onStart(total));
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) parent.mkdirs();
                        long done = 0;
                        long reported = 0;
                        // Example: total 10,000,000 gives a report every 100,000 bytes (about 1%);
                        // total 200,000 gives 2,000, raised to 8,192; an unknown length reports
                        // every 65,536 bytes.
                        long step = total > 0 ? Math.max(total / 100, 8192) : 65536;
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                // Measured from the last report, so reports come at most once per
                                // step.
                                if (done - reported >= step) {
                                    reported = done;
                                    // Copied to a final local because done keeps changing while
                                    // the lambda waits to run.
                                    final long current = done;
                                    mMainHandler.post(() -> handler.onProgress(current, total));
                                }
                            }
                        }
                        final long size = done;
                        mMainHandler.post(() -> {
                            // A last progress call always precedes onFinish; with no known length
                            // the size read stands in as the total, so it shows as complete.
                            handler.onProgress(size, total > 0 ? total : size);
                            handler.onFinish(file);
                        });
                    } catch (IOException e) {
                        // An IOException from reading or writing, including a cancel mid-stream,
                        // goes to onFailure, which deletes the file and reports.
                        onFailure(call, e);
                    }
                }
            });
        }
    }
}
