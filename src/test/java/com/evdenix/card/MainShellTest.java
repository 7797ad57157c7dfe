/*
 * Drives the main screen: a fresh account logs in, MainActivity is set up, and the ImService it
 * asks to start is built by hand and run until its socket is open and the backend lists the user
 * online. The tests then cover the two tabs, logout by event and from the mine tab, password
 * change, and BinderActivity's bind, switch-account and delete-account actions. The shell's stop
 * of the service is only recorded, so stopped destroys it, and staysClosed checks that the socket
 * does not come back. The im and shell fields are shared by openMain, clearTask, stopped and
 * stopIm.
 */
package com.evdenix.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.event.EventManager;
import com.evdenix.baselibrary.socket.JWebSocketClient;
import com.evdenix.card.service.ImService;
import com.evdenix.card.ui.device.BinderActivity;
import com.evdenix.card.ui.device.QrCodeActivity;
import com.evdenix.card.ui.login.LoginActivity;
import com.evdenix.card.ui.mine.EditPwdActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * J7 the main shell (tabs, events 100 and 101, the IM service it starts), J8 logout, J9 change
 * password, J10 BinderActivity.
 */
public class MainShellTest extends AppTestBase {
    /**
     * The service openMain runs; null once stopped has destroyed it, so stopIm skips it.
     */
    private ServiceController<ImService> im;
    /**
     * The last shell openMain built; clearTask ends its lifecycle.
     */
    private ActivityController<MainActivity> shell;

    @After
    public void stopIm() {
        if (im != null) im.destroy();
    }

    /** Logs a new account (no device) in and opens the main screen; runs the IM service it starts. */
    private MainActivity openMain(String phone) {
        // Each caller registered the account with this password through newAccount("abc123").
        login(phone, "abc123");
        shell = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = shell.get();
        // Robolectric records startService without creating the service, so it is built here from
        // that intent.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(ImService.class.getName(), service.getComponent().getClassName());
        im = Robolectric.buildService(ImService.class, service).create().startCommand(0, 0);
        String openid = UserData.getLoginData().openid;
        // Both the server side and the client side of the socket must be up before the test goes
        // on.
        waitFor(() -> backend.online(openid) && client(im.get()).isOpen());
        return main;
    }

    /** What NEW_TASK | CLEAR_TASK does to the shell below the started screen: it is finished and destroyed. */
    private void clearTask() {
        shell.get().finish();
        // Paused, stopped and destroyed in this order, as a live activity must be.
        shell.pause().stop().destroy();
    }

    /** The shell stopped the IM service: Robolectric only records it, so it is destroyed here. */
    private ImService stopped() {
        // The instance is taken before destroy so that staysClosed can still read its client.
        assertEquals(ImService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        ImService service = im.get();
        im.destroy();
        // Cleared so stopIm does not destroy the same service twice.
        im = null;
        return service;
    }

    @Test
    public void tabsNoDeviceAndLogoutEvent() throws Exception {
        MainActivity main = openMain(newAccount("abc123"));
        String openid = UserData.getLoginData().openid;
        CommonTabLayout tl = main.findViewById(R.id.tl);
        // The shell shows two tabs, home and mine, for an account with no device.
        assertEquals(2, tl.getTabCount());
        assertEquals("首页", tl.getTitleView(0).getText().toString());
        assertEquals("我的", tl.getTitleView(1).getText().toString());
        FragmentManager fm = main.getSupportFragmentManager();
        // Tabs switch by hiding fragments, so each is found by tag and only its hidden flag
        // changes.
        assertFalse(fm.findFragmentByTag("home").isHidden());
        assertTrue(fm.findFragmentByTag("mine").isHidden());
        clickTab(main, 1);
        assertTrue(fm.findFragmentByTag("home").isHidden());
        assertFalse(fm.findFragmentByTag("mine").isHidden());
        // The account has no device: Home posts 101 and the shell opens BinderActivity.
        awaitStarted(BinderActivity.class);

        // 100 with the login still valid on the server: the socket must not come back by itself.
        EventManager.post(Constants.LOGOUT_TYPE);
        // Runs the handling of the logout event posted above.
        idle();
        assertNull(UserData.getLoginData());
        Intent login = awaitStarted(LoginActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The mask checks that both NEW_TASK and CLEAR_TASK are set, whatever other flags the
        // intent has.
        assertEquals(flags, login.getFlags() & flags);
        assertTrue(main.isFinishing());
        // The socket must stay closed even though the server still accepts this login.
        staysClosed(stopped(), openid);
    }

    @Test
    public void logoutFromMine() throws Exception {
        String phone = newAccount("abc123");
        MainActivity main = openMain(phone);
        String openid = UserData.getLoginData().openid;
        clickTab(main, 1);
        click(main, R.id.logout);
        // The newest dialog is the confirmation just opened; cancelling it must leave the screen
        // running.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号？", text(confirm.findViewById(R.id.mTvText)));
        click(confirm.findViewById(R.id.mBtnCancel));
        assertFalse(main.isFinishing());
        click(main, R.id.logout);
        confirm();
        waitFor(main::isFinishing);
        assertNull(UserData.getLoginData());
        awaitStarted(LoginActivity.class);
        staysClosed(stopped(), openid);
    }

    @Test
    public void changePassword() {
        String phone = newAccount("abc123");
        login(phone, "abc123");
        MainActivity main = launch(MainActivity.class);
        clickTab(main, 1);
        click(main, R.id.editPwd);
        // Robolectric only records the start, so the screen is launched here from its intent.
        EditPwdActivity e = launch(EditPwdActivity.class, awaitStarted(EditPwdActivity.class));
        assertEquals("修改密码", title(e));
        click(e, R.id.save);
        // Checks come in order: an empty old password, then a 5-character new password below the 6
        // minimum, then a wrong old password.
        assertEquals("请输入原密码", lastToast());
        type(e, R.id.oldPwd, "abc124");
        type(e, R.id.pwd, "xyz78");
        click(e, R.id.save);
        assertEquals("密码不能少于6位", lastToast());
        type(e, R.id.pwd, "xyz789");
        click(e, R.id.save);
        // The latest dialog stops showing once the server has answered, and the screen stays open
        // because abc124 is refused.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // wrong old password: refused
        assertFalse(e.isFinishing());
        type(e, R.id.oldPwd, "abc123");
        click(e, R.id.save);
        waitFor(e::isFinishing);
        assertEquals("密码已修改", lastToast());
        // Afterwards the server accepts only the new password.
        assertEquals("ok", loginAnswer(phone, "xyz789"));
        assertEquals("密码错误", loginAnswer(phone, "abc123"));
    }

    @Test
    public void binderBindSwitchAndDeleteAccount() {
        String phone = newAccount("abc123");
        openMain(phone);
        String first = UserData.getLoginData().openid;
        // The shell started BinderActivity because the new account has no device.
        BinderActivity b = launch(BinderActivity.class, awaitStarted(BinderActivity.class));
        click(b, R.id.bind);
        awaitStarted(QrCodeActivity.class);

        click(b, R.id.changeAccpunt);
        // Switching account clears the stored login at once, before LoginActivity opens.
        assertNull(UserData.getLoginData());
        Intent intent = awaitStarted(LoginActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
        // Finishes the first shell and destroys its service, so the second openMain builds new
        // ones.
        clearTask();
        stopped();
        // the second account gets a socket of its own; the first one's is closed
        String second = newAccount("abc123");
        openMain(second);
        assertTrue(backend.online(UserData.getLoginData().openid));
        // The first socket closes after a while, so the test polls until the backend drops it.
        waitFor(() -> !backend.online(first));

        // The earlier BinderActivity is used again; the deletion hits the account now logged in,
        // the second one.
        click(b, R.id.unsubscribe);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否注销账号，注销账号后信息将被清空。", text(confirm.findViewById(R.id.mTvText)));
        click(confirm.findViewById(R.id.mBtnConfirm));
        intent = awaitStarted(LoginActivity.class);
        assertEquals(flags, intent.getFlags() & flags);
        assertNull(UserData.getLoginData());
        // After the deletion, the server refuses a login for that phone with 账号不存在.
        assertEquals("账号不存在", loginAnswer(second, "abc123"));
        clearTask();
        stopped();
    }

    /**
     * The service's socket, closed by the app, is still closed after the reconnect delay (5 s) has
     * passed, and the server has no socket of this user.
     */
    private static void staysClosed(ImService service, String openid) throws Exception {
        JWebSocketClient client = client(service);
        // The app has already begun closing, so the client is closing or closed.
        assertTrue(client.isClosing() || client.isClosed());
        client.closeBlocking(); // only waits for the close the app began to finish
        // Moves the clock past the 5 s reconnect delay, so any reconnect posted for that time
        // runs.
        tick(6000);
        // Waits until the client is either closed or open, so a reconnect in progress shows as
        // open and fails the next check.
        waitFor(() -> client.isClosed() || client.isOpen());
        assertTrue(client.isClosed());
        // The server also has no socket for this user.
        assertTrue(!backend.online(openid));
    }

    private static JWebSocketClient client(ImService service) {
        try {
            // mClient is private and is read by reflection; if the field is missing, the test
            // fails with an AssertionError.
            Field f = ImService.class.getDeclaredField("mClient");
            f.setAccessible(true);
            return (JWebSocketClient) f.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
