package com.evdenix.card.home;

import com.evdenix.baselibrary.http.response.IResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.card.AppTestBase;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/**
 * A fresh account per test class that binds one of the devices reserved for these tests in the
 * sample data (IMEIs 860000000000701 and 860000000000702); each test logs in again, since the
 * stored login is cleared between tests.
 */
abstract class DeviceTestBase extends AppTestBase {
    static final String PWD = "abc123";

    /** The IMEI the class binds (its phone is 13900000 plus the IMEI's last three digits). */
    abstract String imei();

    private static String phone;
    private static Class<?> owner;

    @Before
    public void account() throws Exception {
        // ButterKnife's click debouncer is enabled again by a main-looper message, which a test that
        // ends right after a click leaves behind; a new test's looper has lost it.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        if (owner != getClass()) {
            owner = getClass();
            phone = "139" + (Math.floorMod(System.nanoTime(), 90000000L) + 10000000L);
            call(h -> ApiManager.vericode(null, phone, h));
            call(h -> ApiManager.register(null, phone, backend.lastCode(phone), PWD, h));
            login(phone, PWD);
            File avatar = File.createTempFile("avatar", ".png");
            avatar.deleteOnExit();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", avatar);
            call(h -> ApiManager.bindDevice(null, imei(), "小红", "girl", "2016-03-01",
                    "13900000" + imei().substring(12), avatar.getPath(), "妈妈", 2, "", h));
        } else {
            login(phone, PWD);
        }
    }

    /** Runs an api call and waits for its success. */
    static void call(Consumer<IResponseHandler> api) {
        boolean[] done = new boolean[1];
        api.accept(new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                done[0] = true;
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor(() -> done[0]);
    }
}
