/*
 * Tests for the alarm clock list and the add and edit screen, against the server-backed settings
 * from SettingsTestBase. Each test starts with no alarms. Changes are made through
 * AddClockActivity, whose result is handed back with giveResult so the list reloads. Relaunching
 * AlarmClockActivity then reads the list back from the server.
 */
package com.evdenix.card.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.AddClockActivity;
import com.evdenix.card.ui.device.AlarmClockActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** J21: alarm clocks. */
public class AlarmClockTest extends SettingsTestBase {

    @Before
    public void noAlarms() {
        // Gives each test an empty alarm list on the server.
        call(h -> ApiManager.opReset(null, h));
    }

    /**
     * Finds the row by its time text and reports whether its switch is on.
     */
    private static boolean on(ViewGroup list, String time) {
        return ((CheckedTextView) row(list, time).findViewById(R.id.onoff)).isChecked();
    }

    /**
     * Drives one full add: header row, wheels, days, save, then hands the result back to a. It
     * waits for AddClockActivity to finish before giving the result.
     */
    private static void add(AlarmClockActivity a, int hour, int minute, String... days) {
        // The header row "+ 添加闹钟" is the add button.
        click(clickable(a.findViewById(R.id.list), "+ 添加闹钟"));
        AddClockActivity add = launchStarted(AddClockActivity.class);
        setWheel(add, R.id.startHours, hour);
        setWheel(add, R.id.startMin, minute);
        chooseDays(add, days);
        clickMenu(add);
        until(add::isFinishing);
        giveResult(add, a);
    }

    @Test
    public void addedWithDaysListedAndToggled() {
        AlarmClockActivity a = launch(AlarmClockActivity.class);
        ViewGroup list = a.findViewById(R.id.list);
        until(() -> withText(list, "+ 添加闹钟") != null);
        click(clickable(list, "+ 添加闹钟"));
        AddClockActivity add = launchStarted(AddClockActivity.class);
        clickMenu(add);
        assertEquals("请选择星期", lastToast());
        // Choosing no day raises the same toast again and keeps the week picker open. Cancel
        // closes it, and the screen is then dropped without a result.
        View week = chooseDays(add);
        assertEquals("请选择星期", lastToast());
        assertTrue(week.isShown());
        click(dialogWith(R.id.list).findViewById(R.id.mBtnCancel));
        add.finish();

        add(a, 7, 30, "周一", "周三");
        add(a, 21, 5, "周一", "周二", "周三", "周四", "周五", "周六", "周日");
        until(() -> texts(list, R.id.time).size() == 2);
        assertEquals(Arrays.asList("07:30", "21:05"), texts(list, R.id.time));
        // Chosen days are listed in week order with a trailing space, and all seven together show
        // as 每天.
        assertEquals(Arrays.asList("重复：周一 周三 ", "重复：每天"), texts(list, R.id.repeat));
        assertTrue(on(list, "07:30"));
        click(row(list, "07:30").findViewById(R.id.onoff));
        until(() -> !on(list, "07:30"));

        // A new screen loads from the server, so the switched-off 07:30 alarm must stay off.
        ViewGroup again = launch(AlarmClockActivity.class).findViewById(R.id.list);
        until(() -> texts(again, R.id.time).size() == 2);
        assertFalse(on(again, "07:30"));
        assertTrue(on(again, "21:05"));
    }

    @Test
    public void atMostFiveThenEditedAndDeletedAfterConfirm() {
        String[][] alarms = {{"0000011", "06:00"}, {"1111100", "06:30"}, {"1000000", "07:00"}, {"0100000", "08:00"}, {"0010000", "09:00"}};
        for (String[] x : alarms) call(h -> ApiManager.addVoiceAlarm(null, x[0], x[1], 1, h));
        AlarmClockActivity a = launch(AlarmClockActivity.class);
        ViewGroup list = a.findViewById(R.id.list);
        until(() -> texts(list, R.id.time).size() == 5);
        while (nextStarted() != null) idle();
        click(clickable(list, "+ 添加闹钟"));
        assertEquals("最多只能添加5个闹钟", lastToast());
        assertNull(nextStarted());

        click(clickable(list, "06:30"));
        AddClockActivity edit = launchStarted(AddClockActivity.class);
        assertEquals("周一至周五", info(edit, R.id.repeat));
        setWheel(edit, R.id.startMin, 45);
        // Picking 周六 adds it to 1111100, which gives 1111110, listed as 周一 to 周六.
        chooseDays(edit, "周六");
        clickMenu(edit);
        until(edit::isFinishing);
        giveResult(edit, a);
        until(() -> texts(list, R.id.time).contains("06:45"));
        assertEquals("重复：周一 周二 周三 周四 周五 周六 ", text(row(list, "06:45"), R.id.repeat));

        // Deletion is only done after the confirmation dialog.
        click(clickable(row(list, "07:00"), "删除"));
        confirm();
        until(() -> texts(list, R.id.time).size() == 4);
        click(row(list, "08:00").findViewById(R.id.onoff));
        until(() -> !on(list, "08:00"));

        ViewGroup again = launch(AlarmClockActivity.class).findViewById(R.id.list);
        until(() -> texts(again, R.id.time).size() == 4);
        // The relaunched list shows the edited time in place of 06:30 and no 07:00.
        assertEquals(Arrays.asList("06:00", "06:45", "08:00", "09:00"), texts(again, R.id.time));
        assertFalse(on(again, "08:00"));
        assertTrue(on(again, "09:00"));
    }
}
