package com.evdenix.card;

import static com.evdenix.card.AppTestBase.backend;
import static com.evdenix.card.AppTestBase.idle;
import static com.evdenix.card.AppTestBase.nextStarted;
import static com.evdenix.card.AppTestBase.tick;
import static com.evdenix.card.AppTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.socket.JWebSocketClient;
import com.evdenix.card.service.ImService;
import com.flyco.tablayout.CommonTabLayout;

import java.lang.reflect.Field;
import java.util.Random;

/** What a user does on the screens, for the account tests. */
final class Steps {
    private static final Random RANDOM = new Random();

    /** Taps a view. ButterKnife drops a second click until the main looper has run, as between two taps. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void clickTab(Activity a, int position) {
        CommonTabLayout tl = a.findViewById(R.id.tl);
        click(((ViewGroup) tl.getChildAt(0)).getChildAt(position));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of a screen's title bar. */
    static String title(Activity a) {
        return text(a, R.id.tv_title_text);
    }

    /** Waits until the app starts this screen and returns its intent (screens started before it are passed over). */
    static Intent awaitStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted())
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** A phone number that no account has yet. */
    static String freshPhone() {
        return "137" + (10000000 + RANDOM.nextInt(90000000));
    }

    /** Registers a new account through the app's api calls and returns its phone. */
    static String newAccount(String pwd) {
        String phone = freshPhone();
        assertEquals("ok", call(h -> ApiManager.vericode(null, phone, h)));
        assertEquals("ok", call(h -> ApiManager.register(null, phone, backend.lastCode(phone), pwd, h)));
        return phone;
    }

    /** "ok", or the server's reason why this login is refused. */
    static String loginAnswer(String phone, String pwd) {
        return call(h -> ApiManager.login(null, phone, pwd, h));
    }

    private static String call(java.util.function.Consumer<RawResponseHandler> api) {
        String[] out = new String[1];
        api.accept(new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                out[0] = "ok";
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                out[0] = errorMsg;
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /**
     * The service's socket, closed by the app, is still closed after the reconnect delay (5 s) has
     * passed, and the server has no socket of this user.
     */
    static void staysClosed(ImService service, String openid) throws Exception {
        Field f = ImService.class.getDeclaredField("mClient");
        f.setAccessible(true);
        JWebSocketClient client = (JWebSocketClient) f.get(service);
        assertTrue(client.isClosing() || client.isClosed());
        client.closeBlocking(); // only waits for the close the app began to finish
        tick(6000);
        waitFor(() -> client.isClosed() || client.isOpen());
        assertTrue(client.isClosed());
        assertTrue(!backend.online(openid));
    }
}
