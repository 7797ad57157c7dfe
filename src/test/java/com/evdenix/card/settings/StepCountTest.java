/*
 * Checks that the step screen lists the step history oldest first and ends with today, whose count
 * also heads the screen.
 */
package com.evdenix.card.settings;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.evdenix.card.R;
import com.evdenix.card.ui.device.StepCountActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

/** J23: step history with today's count. */
public class StepCountTest extends SettingsTestBase {

    @Test
    public void historyListedWithTodaysCount() {
        StepCountActivity a = launch(StepCountActivity.class);
        ViewGroup list = a.findViewById(R.id.list);
        until(() -> texts(list, R.id.step).size() == 3);
        assertEquals("2580", text(a, R.id.todayStep));
        assertEquals(Arrays.asList("6100", "7300", "2580"), texts(list, R.id.step));
        LocalDate today = LocalDate.now();
        // The expected dates are built from the day the test runs, so the history must end today.
        assertEquals(Arrays.asList(today.minusDays(2).toString(), today.minusDays(1).toString(), today.toString()),
                texts(list, R.id.date));
    }
}
