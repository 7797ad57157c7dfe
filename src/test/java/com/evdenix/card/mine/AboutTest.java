/*
 * Covers the about screen: the version shown and the update check against a server that offers
 * version 2, the common-questions drill-down, the agreement and privacy web pages, feedback, and
 * the update download. The download flow first sends the user to the all-files-access settings and
 * resumes when the result comes back. One account is made for the whole class, because the field
 * is static, and @Before logs it in before each test. started polls because the update check
 * answers asynchronously, and setAllFilesAccess flips the Robolectric app-op that the update
 * screen checks before it downloads.
 */
package com.evdenix.card.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdenix.baselibrary.httpBean.mine.VersionBean;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;
import com.evdenix.card.ui.mine.AboutUsActivity;
import com.evdenix.card.ui.mine.QuectionActivity;
import com.evdenix.card.ui.mine.QuectionContentActivity;
import com.evdenix.card.ui.mine.QuectionOtherActivity;
import com.evdenix.card.ui.mine.UpdateActivity;
import com.evdenix.card.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AboutTest extends AppTestBase {
    private static String phone;

    @Before
    public void account() {
        if (phone == null) phone = newAccount();
        login(phone, PWD);
    }

    /**
     * The one-element array lets the lambda store the intent, which a captured local variable
     * cannot do.
     */
    private static Intent started() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** About → check for update → the UpdateActivity the app starts (the server has version 2). */
    private static UpdateActivity openUpdate() {
        launch(AboutUsActivity.class).findViewById(R.id.update).performClick();
        Intent update = started();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        return launch(UpdateActivity.class, update);
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid on the shadow AppOpsManager.
     * MODE_ERRORED denies all-files access and MODE_ALLOWED grants it.
     */
    private static void setAllFilesAccess(int mode) {
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app().getApplicationInfo().uid, app().getPackageName(), mode);
    }

    @Test
    public void versionAndCheckForUpdate() {
        AboutUsActivity a = launch(AboutUsActivity.class);
        assertEquals("V1.0.0", text(a, R.id.version));
        a.findViewById(R.id.update).performClick();
        Intent update = started();
        VersionBean version = update.getParcelableExtra(UpdateActivity.VERSIONEXT);
        // Installed version 1.0.0 against server version 2, so the check starts UpdateActivity
        // with the server's VersionBean.
        assertEquals(2, version.version_code);
        UpdateActivity u = launch(UpdateActivity.class, update);
        assertEquals("1. 优化定位显示\n2. 修复已知问题", text(u, R.id.android_content));

        // Raising the installed version code, both the int and the long form, to 2 makes it equal
        // to the server's, so the next check only toasts and starts nothing.
        PackageInfo installed = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        installed.versionCode = 2;
        installed.setLongVersionCode(2);
        a.findViewById(R.id.update).performClick();
        waitFor(() -> "已是最新版本".equals(lastToast()));
        assertNull(nextStarted());
    }

    @Test
    public void commonQuestionsDownToOneAnswer() {
        launch(AboutUsActivity.class).findViewById(R.id.question).performClick();
        QuectionActivity q = launch(QuectionActivity.class, nextStarted());
        RecyclerView list = q.findViewById(R.id.list);
        // Three list items. Row 0 holds two question titles, which texts collects in order, row 1
        // shows a section title, and row 2 is clicked to open a section.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertArrayEquals(new Object[]{"设备无法开机怎么办？", "如何绑定设备？"}, texts(row(list, 0), R.id.title).toArray());
        assertEquals("设备使用", text(row(list, 1), R.id.title));
        row(list, 2).performClick();

        QuectionOtherActivity other = launch(QuectionOtherActivity.class, nextStarted());
        assertEquals("账号与绑定", text(other, R.id.tv_title_text));
        RecyclerView titles = other.findViewById(R.id.list);
        waitFor(() -> titles.getAdapter().getItemCount() == 2);
        assertEquals("如何绑定设备？", text(row(titles, 0), R.id.title));
        row(titles, 1).performClick();

        QuectionContentActivity content = launch(QuectionContentActivity.class, nextStarted());
        assertEquals("如何关注已被绑定的设备？", text(content, R.id.name));
        // The answer is loaded as HTML through loadDataWithBaseURL, so the check is on the loaded
        // data rather than on a URL.
        String page = shadowOf((WebView) content.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("扫码后选择关系，向管理员发送关注申请，管理员同意后即可查看。"));
    }

    @Test
    public void agreementAndPrivacyPages() {
        AboutUsActivity a = launch(AboutUsActivity.class);
        // Each row opens WebActivity with its title, and the loaded URL ends in the matching
        // article path.
        String[] titles = {"用户协议", "隐私政策"}, paths = {"getway/artitletype/9", "getway/artitletype/10"};
        int[] rows = {R.id.users, R.id.privacy};
        for (int i = 0; i < rows.length; i++) {
            click(a.findViewById(rows[i]));
            WebActivity web = launch(WebActivity.class, nextStarted());
            assertEquals(titles[i], text(web, R.id.tv_title_text));
            assertTrue(shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl().endsWith(paths[i]));
        }
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        launch(AboutUsActivity.class).findViewById(R.id.feedback).performClick();
        Dialog dialog = dialogWith(R.id.input);
        // An empty input is refused with a toast and the dialog stays open for the retry.
        dialog.findViewById(R.id.mBtnConfirm).performClick();
        assertEquals("请输入反馈内容", lastToast());
        // Appending the account's phone makes the text unique, so the backend check finds this
        // test's feedback.
        String words = "希望增加夜间模式 " + phone;
        ((EditText) dialog.findViewById(R.id.input)).setText(words);
        dialog.findViewById(R.id.mBtnConfirm).performClick();
        waitFor(() -> "感谢您的反馈".equals(lastToast()));
        assertFalse(dialog.isShowing());
        assertTrue(backend.feedback().contains(words));
    }

    @Test
    public void updateAsksAllFilesAccessThenDownloadsAndInstalls() {
        ShadowEnvironment.addExternalDir("sdcard");
        // With access denied, pressing update swaps the button for the progress layout and sends
        // the user to the system settings for this package.
        setAllFilesAccess(AppOpsManager.MODE_ERRORED);
        UpdateActivity u = openUpdate();
        click(u, R.id.update);
        assertEquals(View.GONE, u.findViewById(R.id.update).getVisibility());
        assertEquals(View.VISIBLE, u.findViewById(R.id.downLayout).getVisibility());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());

        List<String> progress = new ArrayList<>();
        ((TextView) u.findViewById(R.id.pbTv)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                progress.add(s.toString().replaceAll("\\D", ""));
            }
        });
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        // The result code is RESULT_CANCELED, yet the download proceeds, so the screen re-reads
        // the permission rather than trusting the result code.
        shadowOf(u).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent install = started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the progress moves between 0 % and 100 % and reads 100 % before the installer is handed the file
        assertTrue(progress.toString(), progress.stream().anyMatch(p -> !p.equals("0") && !p.equals("100")));
        assertEquals("100", progress.get(progress.size() - 1));
        assertTrue(text(u, R.id.pbTv).startsWith("正在下载安装包"));
        // The package is written to card/card.apk under external storage before the install intent
        // is started.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "card/card.apk").length() > 0);
    }

    @Test
    public void failedDownloadAsksToRetry() {
        ShadowEnvironment.addExternalDir("sdcard");
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        UpdateActivity first = openUpdate();
        // The URL taken from the first screen is changed to one the server lacks, and a new
        // UpdateActivity is started with it.
        VersionBean gone = first.getIntent().getParcelableExtra(UpdateActivity.VERSIONEXT);
        gone.android_url += ".missing";
        UpdateActivity.startActivity(first, gone);
        UpdateActivity u = launch(UpdateActivity.class, nextStarted());
        u.findViewById(R.id.update).performClick();
        waitFor(() -> "下载失败，请重试！".equals(lastToast()));
        // After a failed download only the retry toast appears; no install intent is started.
        assertNull(nextStarted());
    }
}
