package com.evdenix.card.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;

import org.junit.Before;
import org.robolectric.annotation.Config;

/**
 * A fresh account per test class holds the two devices kept for these tests (IMEIs 860000000000051
 * and 860000000000052 in the sample data); the account of the class before gives them up first.
 * Each test logs in again and stores device 51 as the app does after its getDevices call.
 * The screen is tall enough for a list of five rows under its header.
 */
@Config(qualifiers = "h900dp")
abstract class SettingsTestBase extends AppTestBase {
    static final String IMEI = "860000000000051", OTHER_IMEI = "860000000000052";
    static String holder;
    private static Class<?> holderClass;

    @Before
    public void holdDevices() {
        if (holderClass != getClass()) {
            String fresh = newAccount();
            if (holder != null) {
                login(holder, PWD);
                for (String imei : new String[]{IMEI, OTHER_IMEI}) call(h -> ApiManager.deleteDevice(null, imei, h));
            }
            login(fresh, PWD);
            for (String imei : new String[]{IMEI, OTHER_IMEI}) bind(imei, "小明", "");
            holder = fresh;
            holderClass = getClass();
        }
        login(holder, PWD);
        useDevice(IMEI);
    }

    static <T extends Activity> T launchStarted(Class<T> cls) {
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
        return launch(cls, intent);
    }

    static void clickMenu(Activity a) {
        click(a, R.id.tv_title_menu);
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
        click(a, R.id.repeat);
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

    /** The list row (a direct child) holding this text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }
}
