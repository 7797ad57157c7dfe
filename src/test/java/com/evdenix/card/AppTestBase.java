package com.evdenix.card;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpBean.login.LoginBean;

import org.greenrobot.eventbus.EventBus;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * Runs the app under Robolectric against the backend stand-in, which starts once for the whole run
 * and to which HttpIp is pointed through the card.http and card.ws settings.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) backend = Backend.start();
        // Each Robolectric sandbox (e.g. another graphics mode) loads these classes anew, with a
        // backend of its own: point the app at the one this class sees.
        System.setProperty("card.http", backend.httpBase());
        System.setProperty("card.ws", backend.wsBase());
    }

    /**
     * Robolectric gives each test a new application, but static singletons of the libraries outlive
     * it: SPUtils keeps the last test's preferences in memory, EventBus its subscribers, and
     * ButterKnife's click debounce stays off when the message that turns it on is dropped.
     */
    @Before
    public void resetStatics() throws Exception {
        SPUtils.getInstance().clear(true);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from okhttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast; ToastUtils shows it in a view of its own. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c.get();
    }

    /** Logs in through the app's own api call and stores the login as LoginActivity does. */
    protected static LoginBean login(String phone, String pwd) {
        LoginBean[] out = new LoginBean[1];
        ApiManager.login(null, phone, pwd, new GsonResponseHandler<LoginBean>() {
            @Override
            public void onSuccess(int statusCode, LoginBean response) {
                out[0] = response;
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor(() -> out[0] != null);
        UserData.setLoginData(out[0]);
        UserData.setLoginPhone(phone);
        return out[0];
    }

    protected static void tick(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
