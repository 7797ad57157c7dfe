/*
 * Checks where the app goes from SplashActivity, by the state stored before launch: with no
 * ISFIRST flag it opens the guide, with ISFIRST false and no login it opens login, and with a
 * stored login it opens the main screen. It also checks the login screen's empty-phone toast.
 */
package com.evdenix.card;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.evdenix.card.ui.SplashActivity;
import com.evdenix.card.ui.login.LoginActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstRunOpensGuide() {
        launch(SplashActivity.class);
        // The clock moves 1000 ms, so posts delayed up to then run before the started screen is
        // read.
        tick(1000);
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void noLoginOpensLogin() {
        // resetStatics cleared the preferences, so only this test and the next see ISFIRST as
        // false.
        SPUtils.getInstance().put("ISFIRST", false);
        launch(SplashActivity.class);
        tick(1000);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensMain() {
        SPUtils.getInstance().put("ISFIRST", false);
        // Stores the login as LoginActivity does, so the splash finds one.
        login("13800000000", "123456");
        launch(SplashActivity.class);
        tick(1000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Only checks that the shell sets up with this stored login without throwing.
        launch(MainActivity.class);
    }

    @Test
    public void loginChecksEmptyPhone() {
        click(launch(LoginActivity.class), R.id.login);
        assertEquals("请输入手机号", lastToast());
    }
}
