/*
 * Sends ApiManager requests through both kinds of response handler and checks what reaches them.
 * Got parses the answer into a bean through GsonResponseHandler, while Raw receives the body as
 * text. Each test fires a request and polls with waitFor until the handler holds either a value or
 * an error. The cases are a good answer, a refused login and a non-JSON page. They also cover the
 * loading dialog shown over the top activity during a request, and a download that succeeds next
 * to one that fails.
 */
package com.evdenix.baselibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.evdenix.baselibrary.R;
import com.evdenix.baselibrary.http.response.DownloadResponseHandler;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.login.LoginBean;
import com.evdenix.baselibrary.httpBean.mine.VersionBean;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/** ApiManager through MyOkHttp and both handlers against the backend stand-in. */
public class HttpTest extends AppTestBase {

    /** Keeps one parsed answer or failure; made as new Got<Bean>() {} so T is known. */
    private abstract static class Got<T> extends GsonResponseHandler<T> {
        /**
         * Stays null until onSuccess, so done can tell an answer from none. code and error are set
         * only by onFailure.
         */
        T value;
        int code;
        String error;

        @Override
        public void onSuccess(int statusCode, T response) {
            value = response;
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            this.code = code;
            error = errorMsg;
        }

        /**
         * True once either callback has run. Tests poll this through waitFor.
         */
        boolean done() {
            return value != null || error != null;
        }
    }

    @Test
    public void roundTripThroughBothHandlers() {
        Raw raw = new Raw();
        ApiManager.vericode(null, "13712340000", raw);
        waitFor(raw::done);
        assertNull(raw.error);
        // The body text is also the assertion message, so a mismatch prints what the server sent.
        assertTrue(raw.text, raw.text.contains("\"code\":0"));

        Got<LoginBean> got = new Got<LoginBean>() {};
        ApiManager.login(null, "13800000000", "123456", got);
        waitFor(got::done);
        assertNull(got.error);
        assertEquals(0, got.value.code);
        assertNotNull(got.value.accesstoken);
    }

    @Test
    public void failuresReachOnFailure() {
        Got<LoginBean> got = new Got<LoginBean>() {};
        Raw raw = new Raw();
        ApiManager.login(null, "13800000000", "wrong", got);
        ApiManager.login(null, "13800000000", "wrong", raw);
        // Both requests are in flight together, and the wait ends only when each handler has an
        // outcome.
        waitFor(() -> got.done() && raw.done());
        assertNull(got.value);
        // A refused login reaches onFailure with the server's own code and message, not a parsed
        // bean carrying a non-zero code.
        assertEquals(1001, got.code);
        assertEquals("密码错误", got.error);
        // Raw gets no text on a refusal, only the same code that Got received.
        assertNull(raw.text);
        assertEquals(1001, raw.code);

        // 200 with an HTML page: not JSON
        Got<LoginBean> html = new Got<LoginBean>() {};
        ApiManager.getData(null, "artitle/18", new HashMap<>(), html, null);
        waitFor(html::done);
        assertNull(html.value);
        assertEquals("数据解析失败", html.error);
    }

    @Test
    public void loadingDialogShowsOnTopActivityWhileRequestRuns() {
        launch(LoginActivity.class);
        Raw raw = new Raw();
        ApiManager.vericode(null, "13712340001", raw);
        // Checked straight after the call and before waiting, because the dialog is up only while
        // the request runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNotNull(loading.findViewById(R.id.mIvLoading));
        waitFor(raw::done);
        assertFalse(loading.isShowing());
    }

    @Test
    public void downloadSavesTheFile() throws Exception {
        login("13800000000", "123456");
        Got<VersionBean> version = new Got<VersionBean>() {};
        ApiManager.version(null, version);
        waitFor(version::done);
        // The version answer supplies android_url, the address downloaded below into the app's
        // cache directory.
        File file = new File(app().getCacheDir(), "dl/card.apk");
        File[] done = new File[1];
        String[] failed = new String[1];
        DownloadResponseHandler handler = new DownloadResponseHandler() {
            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void onFinish(File downloadFile) {
                done[0] = downloadFile;
            }

            @Override
            public void onFailure(String error_msg) {
                failed[0] = error_msg;
            }
        };
        ApiManager.download(null, version.value.android_url, file.getPath(), handler);
        waitFor(() -> done[0] != null || failed[0] != null);
        assertNull(failed[0]);
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The saved file must start with the bytes P and K, the ZIP header that an APK carries.
        assertTrue(bytes.length > 0 && bytes[0] == 'P' && bytes[1] == 'K');

        // A missing address with a fresh target path must reach onFailure and leave no file
        // behind.
        ApiManager.download(null, version.value.android_url + ".missing", file.getPath() + "2", handler);
        waitFor(() -> failed[0] != null);
        assertFalse(new File(file.getPath() + "2").exists());
    }
}
