/*
 * Checks the four family numbers on SoSphoneActivity: they load from the server, are edited, are
 * saved from the menu, and are read back by a new screen. The edit clears one slot, pads another
 * with spaces and fills the last.
 */
package com.evdenix.card.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.evdenix.card.R;
import com.evdenix.card.ui.device.SoSphoneActivity;

import org.junit.Test;

/** J20: the four family numbers. */
public class FamilyNumbersTest extends SettingsTestBase {

    private static String[] numbers(SoSphoneActivity a) {
        int[] ids = {R.id.phone1, R.id.phone2, R.id.phone3, R.id.phone4};
        String[] out = new String[4];
        // Reads phone1 to phone4 in order, so array index 0 is phone1.
        for (int i = 0; i < 4; i++) out[i] = ((EditText) a.findViewById(ids[i])).getText().toString();
        return out;
    }

    @Test
    public void fourNumbersReadChangedSavedAndReadBack() {
        SoSphoneActivity a = launch(SoSphoneActivity.class);
        // The first number is awaited because the fields fill asynchronously.
        until(() -> numbers(a)[0].length() > 0);
        assertEquals("[13900000061, 13900000062, , ]", java.util.Arrays.toString(numbers(a)));
        type(a, R.id.phone2, "");
        type(a, R.id.phone3, " 13900000063 ");
        type(a, R.id.phone4, "13900000064");
        clickMenu(a);
        until(a::isFinishing);

        SoSphoneActivity b = launch(SoSphoneActivity.class);
        until(() -> numbers(b)[0].length() > 0);
        // The padded number comes back trimmed and the cleared slot stays empty.
        assertEquals("[13900000061, , 13900000063, 13900000064]", java.util.Arrays.toString(numbers(b)));
    }
}
