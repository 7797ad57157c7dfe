/*
 * Tests for the class-time disable periods, which allow at most three. The header row doubles as
 * the add button and is hidden while three exist. Each test resets the server, adds or seeds
 * periods, changes them through AddDisturbActivity or the row controls, and relaunches to read the
 * result back. Day masks use seven characters, the first standing for 周一.
 */
package com.evdenix.card.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.AddDisturbActivity;
import com.evdenix.card.ui.device.DisturbSettingActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** J22: class-time disable periods. */
public class DisturbSettingTest extends SettingsTestBase {
    /**
     * Its presence shows that another period may still be added.
     */
    private static final String HEADER = "+ 添加上课禁用时段";

    @Before
    public void noPeriods() {
        call(h -> ApiManager.opReset(null, h));
    }

    @Test
    public void addedWhileFewerThanThreeToggledAndDeleted() {
        // Mask "0000011" marks only the last two days, listed as 重复：周末.
        call(h -> ApiManager.addDisturbBan(null, "0000011", "09:00", "10:00", 1, h));
        DisturbSettingActivity a = launch(DisturbSettingActivity.class);
        ViewGroup list = a.findViewById(R.id.list);
        until(() -> texts(list, R.id.time).size() == 1);
        click(clickable(list, HEADER));
        AddDisturbActivity add = launchStarted(AddDisturbActivity.class);
        // The start minute is left untouched and ends as 00, giving 08:00-11:30.
        setWheel(add, R.id.startHours, 8);
        setWheel(add, R.id.endHours, 11);
        setWheel(add, R.id.endMin, 30);
        clickMenu(add);
        assertEquals("请选择星期", lastToast());
        chooseDays(add, "周一", "周二", "周三", "周四", "周五");
        clickMenu(add);
        until(add::isFinishing);
        giveResult(add, a);
        until(() -> texts(list, R.id.time).size() == 2);
        assertEquals(Arrays.asList("重复：周末", "重复：周一至周五"), texts(list, R.id.repeat));

        call(h -> ApiManager.addDisturbBan(null, "1000000", "14:00", "15:00", 1, h));
        ViewGroup full = launch(DisturbSettingActivity.class).findViewById(R.id.list);
        until(() -> texts(full, R.id.time).size() == 3);
        assertEquals(Arrays.asList("09:00-10:00", "08:00-11:30", "14:00-15:00"), texts(full, R.id.time));
        // At three periods the add header disappears.
        assertNull(withText(full, HEADER));

        click(clickable(row(full, "09:00-10:00"), "删除"));
        confirm();
        // Deleting one period brings the header back.
        until(() -> withText(full, HEADER) != null);
        click(row(full, "14:00-15:00").findViewById(R.id.onoff));
        until(() -> !((CheckedTextView) row(full, "14:00-15:00").findViewById(R.id.onoff)).isChecked());

        ViewGroup again = launch(DisturbSettingActivity.class).findViewById(R.id.list);
        until(() -> texts(again, R.id.time).size() == 2);
        assertEquals(Arrays.asList("08:00-11:30", "14:00-15:00"), texts(again, R.id.time));
        assertFalse(((CheckedTextView) row(again, "14:00-15:00").findViewById(R.id.onoff)).isChecked());
    }

    @Test
    public void editKeepsEachDayOfThePeriod() {
        // Mask 1010101 is 周一, 周三, 周五 and 周日.
        call(h -> ApiManager.addDisturbBan(null, "1010101", "08:00", "12:00", 1, h));
        DisturbSettingActivity a = launch(DisturbSettingActivity.class);
        ViewGroup list = a.findViewById(R.id.list);
        until(() -> texts(list, R.id.time).size() == 1);
        click(clickable(list, "08:00-12:00"));
        AddDisturbActivity edit = launchStarted(AddDisturbActivity.class);
        assertEquals("周一 周三 周五 周日 ", info(edit, R.id.repeat));
        setWheel(edit, R.id.endHours, 11);
        // Toggling 周日 off and 周二 on turns 1010101 into 1110100. The end hour changes alone, so the
        // row becomes 08:00-11:00 with 周一 周二 周三 周五.
        chooseDays(edit, "周日", "周二");
        clickMenu(edit);
        until(edit::isFinishing);
        giveResult(edit, a);
        until(() -> texts(list, R.id.time).contains("08:00-11:00"));
        assertEquals("重复：周一 周二 周三 周五 ", text(row(list, "08:00-11:00"), R.id.repeat));
    }
}
