package com.evdenix.card.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.http.response.IResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * A fresh account per test class holds the two devices kept for these tests (IMEIs 860000000000051
 * and 860000000000052 in the sample data); the account of the class before gives them up first.
 * Each test logs in again and stores device 51 as the app does after its getDevices call.
 * The screen is tall enough for a list of five rows under its header.
 */
@Config(qualifiers = "h900dp")
abstract class SettingsTestBase extends AppTestBase {
    static final String IMEI = "860000000000051", OTHER_IMEI = "860000000000052", PWD = "123456";
    private static final Random RANDOM = new Random();
    static String holder;
    private static Class<?> holderClass;

    @Before
    public void holdDevices() {
        if (holderClass != getClass()) {
            String fresh = register();
            if (holder != null) {
                login(holder, PWD);
                for (String imei : new String[]{IMEI, OTHER_IMEI}) call(h -> ApiManager.deleteDevice(null, imei, h));
            }
            login(fresh, PWD);
            for (String imei : new String[]{IMEI, OTHER_IMEI})
                call(h -> ApiManager.bindDevice(null, imei, "小明", "boy", "2016-05-01", "139000000" + imei.substring(13),
                        null, "爸爸", 1, "", h));
            holder = fresh;
            holderClass = getClass();
        }
        login(holder, PWD);
        useDevice(IMEI);
    }

    static String register() {
        String phone = "1390" + (1000000 + RANDOM.nextInt(9000000));
        call(h -> ApiManager.vericode(null, phone, h));
        call(h -> ApiManager.register(null, phone, backend.lastCode(phone), PWD, h));
        return phone;
    }

    /** Fetches the device and stores it as the selected one, as the app does. */
    static DeviceBean useDevice(String imei) {
        DeviceBean bean = BaseApp.getInstance().mGSon.fromJson(call(h -> ApiManager.getDevices(null, imei, h)), DeviceBean.class);
        UserData.setDeviceData(bean);
        return bean;
    }

    /** Runs one api call and returns its answer; a failure fails the test. */
    static String call(Consumer<IResponseHandler> api) {
        String[] out = new String[1];
        api.accept(new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String text) {
                out[0] = text;
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                out[0] = "failed: " + msg;
            }
        });
        waitFor(() -> out[0] != null);
        assertFalse(out[0], out[0].startsWith("failed: "));
        return out[0];
    }

    /** Like waitFor, but the clock runs too (refresh animations, layout frames, delayed posts). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            tick(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        tick(50);
    }

    static <T extends Activity> T launchStarted(Class<T> cls) {
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
        return launch(cls, intent);
    }

    /** Hands a finished activity's result to the activity that started it for that result. */
    static void giveResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    static void clickMenu(Activity a) {
        a.findViewById(R.id.tv_title_menu).performClick();
        idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /** The latest showing dialog that holds a view of this id. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    static void confirm() {
        Dialog d = dialogWith(R.id.mBtnConfirm);
        assertNotNull("no confirm dialog", d);
        click(d.findViewById(R.id.mBtnConfirm));
    }

    /** Turns the wheels of the showing picker to these rows and presses 确定. */
    static void pick(int... rows) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            List<View> wheels = views(root, WheelView.class);
            if (!shown.get(i).isShowing() || wheels.isEmpty()) continue;
            for (int w = 0; w < rows.length; w++) ((WheelView) wheels.get(w)).setCurrentItem(rows[w]);
            click(withText(root, "确定"));
            return;
        }
        throw new AssertionError("no picker showing");
    }

    static List<View> views(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return out;
    }

    /** The visible view showing exactly this text, or null. */
    static View withText(View root, String text) {
        for (View v : views(root, TextView.class))
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        return null;
    }

    /** The nearest clickable view holding this text (a list row, a menu item). */
    static View clickable(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /**
     * Opens the repeat row's week dialog, taps these days and confirms; returns the dialog's root.
     */
    static View chooseDays(Activity a, String... days) {
        click(a.findViewById(R.id.repeat));
        Dialog d = dialogWith(R.id.list);
        View root = d.getWindow().getDecorView();
        until(() -> withText(root, "周日") != null);
        for (String day : days) click(clickable(root, day));
        click(d.findViewById(R.id.mBtnConfirm));
        return root;
    }

    static void setWheel(Activity a, int id, int item) {
        ((WheelView) a.findViewById(id)).setCurrentItem(item);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of one view id across a list's rows, in order. */
    static List<String> column(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The list row (a direct child) holding this text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }
}
