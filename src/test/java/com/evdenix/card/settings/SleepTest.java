/*
 * Checks the power schedule screen: the start and end times must be at least five minutes apart
 * before the menu saves them, and the on/off switch saves by itself and closes the screen. Each
 * test reopens the screen to read back what was stored.
 */
package com.evdenix.card.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckedTextView;

import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.card.R;
import com.evdenix.card.ui.mine.SleepActivity;

import org.junit.Before;
import org.junit.Test;

/** J25: the power on/off schedule. */
public class SleepTest extends SettingsTestBase {

    /**
     * Resets the schedule, so each test starts from 07:00 to 21:00 with the switch off.
     */
    @Before
    public void factorySchedule() {
        call(h -> ApiManager.opReset(null, h));
    }

    @Test
    public void timesAtLeastFiveMinutesApartSavedAndReadBack() {
        SleepActivity a = launch(SleepActivity.class);
        until(() -> "07:00".equals(info(a, R.id.start)));
        assertEquals("21:00", info(a, R.id.end));
        click(a, R.id.start);
        // 20:57 is only 3 minutes before the end time of 21:00, so it is refused and the start
        // stays at 07:00.
        pick(20, 57);
        assertEquals("开关机时间最少要相差5分钟", lastToast());
        assertEquals("07:00", info(a, R.id.start));
        click(a, R.id.start);
        pick(6, 30);
        click(a, R.id.end);
        pick(22, 15);
        clickMenu(a);
        until(a::isFinishing);
        assertEquals("保存成功", lastToast());

        SleepActivity b = launch(SleepActivity.class);
        until(() -> "06:30".equals(info(b, R.id.start)));
        assertEquals("22:15", info(b, R.id.end));
        // Saving the times leaves the switch off.
        assertFalse(((CheckedTextView) b.findViewById(R.id.onoff)).isChecked());
    }

    @Test
    public void switchSavesAtOnce() {
        SleepActivity a = launch(SleepActivity.class);
        CheckedTextView onoff = a.findViewById(R.id.onoff);
        until(() -> "07:00".equals(info(a, R.id.start)));
        assertFalse(onoff.isChecked());
        // One tap saves and finishes the screen, with no menu tap.
        click(onoff);
        until(a::isFinishing);
        assertTrue(onoff.isChecked());

        SleepActivity b = launch(SleepActivity.class);
        until(() -> ((CheckedTextView) b.findViewById(R.id.onoff)).isChecked());
        assertEquals("21:00", info(b, R.id.end));
    }
}
