/*
 * Tests the my-devices list. Three devices are bound, and the main screen stores the first one as
 * the device it shows. Devices are then unbound one by one through a confirm dialog, checking
 * which device stays stored after each step and, once the list is empty, that the binder screen is
 * opened.
 */
package com.evdenix.card.device;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evdenix.baselibrary.database.UserData;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.MainActivity;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.BinderActivity;
import com.evdenix.card.ui.device.MyDeviceActivity;

import org.junit.Test;

/** J13: my devices list, unbind with confirm, and the empty list sends the user to BinderActivity. */
public class MyDevicesTest extends AppTestBase {

    @Test
    public void listUnbindAndEmptyOpensBinder() {
        newLogin();
        bind("860000000000034", "张一", "111");
        bind("860000000000035", "张二", "111");
        bind("860000000000038", "张三", "111");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> UserData.getDeviceData() != null);
        // Of the three bound devices, the first one bound is the one the main screen stores.
        assertEquals("860000000000034", UserData.getDeviceData().imei);
        click(main, R.id.device);
        Intent next = nextStarted();
        assertEquals(MyDeviceActivity.class.getName(), next.getComponent().getClassName());

        MyDeviceActivity my = launch(MyDeviceActivity.class, next);
        RecyclerView list = my.findViewById(R.id.list);
        // The rows come from a request, so the test waits until all three are there.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("张一", text(row(list, 0), R.id.name));
        // The deviceType view holds the IMEI.
        assertEquals("860000000000034", text(row(list, 0), R.id.deviceType));
        assertEquals("13900000034", text(row(list, 0), R.id.phone));
        assertEquals("张二", text(row(list, 1), R.id.name));
        assertEquals("张三", text(row(list, 2), R.id.name));

        // cancel keeps the device; unbinding another device keeps the stored one
        click(row(list, 1).findViewById(R.id.unbinder));
        Dialog confirm = dialogWith(R.id.mTvText);
        assertEquals("确定解绑张二", text(confirm.findViewById(R.id.mTvText)));
        click(confirm.findViewById(R.id.mBtnCancel));
        // Cancel closes the dialog without a request, so the count stays at 3.
        assertEquals(3, list.getAdapter().getItemCount());
        click(row(list, 1).findViewById(R.id.unbinder));
        click(dialogWith(R.id.mTvText).findViewById(R.id.mBtnConfirm));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // After 035 is unbound, 038 moves up to row 1.
        assertEquals("张三", text(row(list, 1), R.id.name));
        assertEquals("860000000000034", UserData.getDeviceData().imei);
        // unbinding the stored device moves it to the first one left
        click(row(list, 0).findViewById(R.id.unbinder));
        click(dialogWith(R.id.mTvText).findViewById(R.id.mBtnConfirm));
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "860000000000038".equals(UserData.getDeviceData().imei));
        // Checks the server as well as the screen: one device is left bound.
        assertEquals(1, deviceList().size());

        click(row(list, 0).findViewById(R.id.unbinder));
        click(dialogWith(R.id.mTvText).findViewById(R.id.mBtnConfirm));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, deviceList().size());
        // Unbinding the last device opens the binder screen.
        assertEquals(BinderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
