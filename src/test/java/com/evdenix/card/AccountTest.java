/*
 * Walks the account screens end to end. Login shows an agreement dialog until it is accepted, and
 * it checks the phone, the password length and the agree box before sending. A refused password
 * keeps the screen open, while success opens MainActivity; after that, later launches skip the
 * dialog and prefill the phone. Register and reset password both use the code the server issued
 * and a retry countdown of about a minute that locks the phone input. Each then confirms the new
 * password by logging in. The last test follows the agreement and privacy links from the dialog
 * and from both screens into WebActivity, and checks the pages.
 */
package com.evdenix.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.card.ui.login.ForgetPwdActivity;
import com.evdenix.card.ui.login.LoginActivity;
import com.evdenix.card.ui.login.RegisterActivity;
import com.evdenix.card.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J3 login, J4 register, J5 reset password, J6 the agreement and privacy pages. */
public class AccountTest extends AppTestBase {

    @Test
    public void loginAsksAgreementChecksAndOpensMain() {
        String phone = newAccount("abc123");
        LoginActivity a = launch(LoginActivity.class);
        // The latest dialog is the agreement shown on launch. Cancelling it finishes the activity
        // and leaves needAgree set.
        Dialog agreement = ShadowDialog.getLatestDialog();
        click(agreement.findViewById(R.id.mBtnCancel));
        assertTrue(a.isFinishing());
        assertTrue(UserData.needAgree());

        // A second launch shows the dialog again, because the first one was not accepted.
        a = launch(LoginActivity.class);
        agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        click(agreement.findViewById(R.id.mBtnConfirm));
        assertFalse(UserData.needAgree());
        click(a, R.id.login);
        assertEquals("请输入手机号", lastToast());
        type(a, R.id.phone, phone);
        // A five-character password is rejected before any request; six characters pass the local
        // check.
        type(a, R.id.pwd, "abc12");
        click(a, R.id.login);
        assertEquals("请检查密码", lastToast());
        type(a, R.id.pwd, "abc123");
        click(a, R.id.login);
        assertEquals("请勾选同意后再登录", lastToast());
        // Ticking agree lets the request go out. The server refuses abc124, which shows only as
        // the loading dialog closing while the screen stays open.
        click(a, R.id.agree);
        type(a, R.id.pwd, "abc124");
        click(a, R.id.login);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the server refused it
        assertFalse(a.isFinishing());
        type(a, R.id.pwd, "abc123");
        click(a, R.id.login);
        waitFor(a::isFinishing);
        awaitStarted(MainActivity.class);
        assertNotNull(UserData.getLoginData().accesstoken);

        // Next time: no agreement dialog, the phone that worked is filled in.
        int dialogs = ShadowDialog.getShownDialogs().size();
        a = launch(LoginActivity.class);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(phone, text(a, R.id.phone));
    }

    @Test
    public void registerWithCodeCountdown() {
        // Marks the agreement as accepted so no dialog covers the login screen.
        UserData.setNeedAgree(false);
        click(launch(LoginActivity.class), R.id.register);
        // awaitStarted returns the intent LoginActivity sent, and that intent is then used to
        // launch RegisterActivity.
        RegisterActivity r = launch(RegisterActivity.class, awaitStarted(RegisterActivity.class));
        assertEquals("注册", title(r));
        click(r, R.id.getCode);
        assertEquals("请输入手机号", lastToast());
        String phone = freshPhone();
        type(r, R.id.phone, phone);
        click(r, R.id.getCode);
        TextView getCode = r.findViewById(R.id.getCode);
        waitFor(() -> !getCode.isEnabled());
        // The first reading is 59 or 60, depending on whether a tick has already passed.
        long left = secondsLeft(getCode);
        assertTrue(left == 59 || left == 60);
        assertFalse(r.findViewById(R.id.phone).isEnabled());
        tick(1000);
        // One second later the text shows one second fewer.
        assertEquals(r.getString(R.string.text_code_retry, left - 1), getCode.getText().toString());
        // Past the full countdown the button reads "重新获取", and both the button and the phone input
        // are enabled again.
        tick(60000);
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled() && r.findViewById(R.id.phone).isEnabled());

        click(r, R.id.register);
        assertEquals("请输入验证码", lastToast());
        type(r, R.id.code, backend.lastCode(phone));
        // A password of spaces only is treated as empty.
        type(r, R.id.pwd, "      ");
        click(r, R.id.register);
        assertEquals("密码不能为空", lastToast());
        type(r, R.id.pwd, "abc12");
        click(r, R.id.register);
        assertEquals("密码不能少于6位", lastToast());
        type(r, R.id.pwd, "abc123");
        click(r, R.id.register);
        assertEquals("请勾选同意后再注册", lastToast());
        click(r, R.id.agree);
        click(r, R.id.register);
        waitFor(r::isFinishing);
        assertEquals("注册成功", lastToast());
        assertEquals("ok", loginAnswer(phone, "abc123"));
    }

    @Test
    public void resetPassword() {
        String phone = newAccount("abc123");
        UserData.setNeedAgree(false);
        click(launch(LoginActivity.class), R.id.forget);
        ForgetPwdActivity f = launch(ForgetPwdActivity.class, awaitStarted(ForgetPwdActivity.class));
        assertEquals("忘记密码", title(f));
        type(f, R.id.phone, phone);
        click(f, R.id.getCode);
        waitFor(() -> !f.findViewById(R.id.getCode).isEnabled());
        assertTrue(secondsLeft(f.findViewById(R.id.getCode)) >= 59);
        click(f, R.id.save);
        assertEquals("请输入验证码", lastToast());
        // The issued code with an extra digit passes the local checks but is refused by the
        // server.
        type(f, R.id.code, backend.lastCode(phone) + "1");
        // " 12345 " is seven characters long yet still draws the too-short message, so the
        // surrounding spaces are not counted.
        type(f, R.id.pwd, " 12345 ");
        click(f, R.id.save);
        assertEquals("密码不能少于6位", lastToast());
        type(f, R.id.pwd, "new456");
        click(f, R.id.save);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // wrong code: the server refused it
        assertFalse(f.isFinishing());
        type(f, R.id.code, backend.lastCode(phone));
        click(f, R.id.save);
        waitFor(f::isFinishing);
        assertEquals("密码已重置", lastToast());
        // Logging in with both passwords proves the reset replaced the old one.
        assertEquals("ok", loginAnswer(phone, "new456"));
        assertEquals("密码错误", loginAnswer(phone, "abc123"));
    }

    @Test
    public void agreementPagesFromLoginAndRegister() {
        LoginActivity login = launch(LoginActivity.class);
        // mTvText holds the agreement text, and its two clickable spans are the agreement and
        // privacy links, in that order.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.mTvText);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(spans[1]), spanned.getSpanEnd(spans[1])).toString());
        spans[0].onClick(text);
        assertPage("用户协议", Constants.userAgreementUrl);
        spans[1].onClick(text);
        assertPage("隐私政策", Constants.privacypolicyUrl);
        confirm();

        click(login, R.id.users);
        assertPage("用户协议", Constants.userAgreementUrl);
        click(login, R.id.register);
        Activity register = launch(RegisterActivity.class, awaitStarted(RegisterActivity.class));
        click(register, R.id.users);
        assertPage("用户协议", Constants.userAgreementUrl);
        click(register, R.id.privacy);
        // The privacy intent sent from register is kept and launched as WebActivity at the end,
        // after one more check from login.
        Intent page = awaitStarted(WebActivity.class);
        click(login, R.id.privacy);
        assertPage("隐私政策", Constants.privacypolicyUrl);

        WebActivity web = launch(WebActivity.class, page);
        assertEquals("隐私政策", title(web));
        // The WebView must have been asked to load exactly the privacy address carried in the
        // intent.
        assertEquals(Constants.privacypolicyUrl, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /** The seconds in the countdown text text_code_retry ("%d秒后重试"). */
    private static long secondsLeft(TextView getCode) {
        String text = getCode.getText().toString();
        // Fails unless the text is digits followed by the suffix, then parses the digits.
        assertTrue(text, text.matches("\\d+秒后重试"));
        return Long.parseLong(text.replace("秒后重试", ""));
    }

    /** WebActivity is started with this title and address, which the backend stand-in answers with the page. */
    private static void assertPage(String title, String url) {
        Intent page = awaitStarted(WebActivity.class);
        assertEquals(title, page.getStringExtra(WebActivity.TITLEEXT));
        assertEquals(url, page.getStringExtra(WebActivity.URLEXT));
        // The address must be on the test server so it can be fetched here. The fetched page must
        // carry the title inside an h3.
        assertTrue(url, url.startsWith(backend.httpBase()));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>" + title + "</h3>"));
        } catch (IOException e) {
            // A failed fetch fails the test, with the address as the message.
            throw new AssertionError(url, e);
        }
    }
}
