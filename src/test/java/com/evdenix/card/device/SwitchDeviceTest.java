/*
 * Tests switching the device shown on Home through the dialog opened from the head image. Two
 * devices are bound, and the first one bound is shown. Picking the second row updates the name,
 * address, map centre, child and class on Home, and the stored device. Reopening the dialog moves
 * the check mark to that row, and the add-device entry closes the dialog and opens the scanner.
 */
package com.evdenix.card.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.MainActivity;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.QrCodeActivity;

import org.junit.Test;

/** J14: switching the shown device from the Home head dialog; add device opens the scanner. */
public class SwitchDeviceTest extends AppTestBase {

    @Test
    public void switchFromHomeHeadDialog() {
        newLogin();
        bind("860000000000036", "赵一", "111");
        bind("860000000000037", "赵二", "211");
        MainActivity main = launch(MainActivity.class);
        TextView name = main.findViewById(R.id.name), child = main.findViewById(R.id.childNmae);
        TextView childClass = main.findViewById(R.id.childClass);
        // Home fills in the panel only after its device request returns, so the test waits for the
        // name.
        waitFor(() -> "赵一".equals(name.getText().toString()));
        assertEquals("赵一", child.getText().toString());
        assertEquals("一年级", childClass.getText().toString());

        click(main, R.id.head);
        Dialog dialog = dialogWith(R.id.diviceList);
        RecyclerView list = dialog.findViewById(R.id.diviceList);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 shows the selected icon because its device is the one on Home.
        assertEquals(R.drawable.img_device_s, checkMark(list, 0));
        assertEquals("赵一", text(row(list, 0), R.id.name));
        assertEquals("赵二", text(row(list, 1), R.id.name));
        click(row(list, 1));
        // Picking a row closes the dialog before Home shows the new device.
        waitFor(() -> !dialog.isShowing());
        assertEquals("赵二", name.getText().toString());
        assertEquals("北京市丰台区丽泽路", text(main, R.id.address));
        // The map is centred on the new device's location, so the camera target moves to its
        // latitude.
        assertEquals(39.937, ((MapView) main.findViewById(R.id.map)).getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals("赵二", child.getText().toString());
        assertEquals("三年级", childClass.getText().toString());
        assertEquals("860000000000037", UserData.getDeviceData().imei);

        // reopened, the dialog marks the device now shown
        click(main, R.id.head);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(R.drawable.img_device_u, checkMark(list, 0));
        assertEquals(R.drawable.img_device_s, checkMark(list, 1));
        // The add-device button belongs to the same dialog, now shown again.
        click(dialogWith(R.id.addDivice).findViewById(R.id.addDivice));
        assertFalse(dialog.isShowing());
        assertEquals(QrCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Gives the drawable resource the row's check view background was inflated from, either
     * img_device_s or img_device_u.
     */
    private static int checkMark(RecyclerView list, int row) {
        return shadowOf(row(list, row).findViewById(R.id.check).getBackground()).getCreatedFromResId();
    }
}
