package com.evdenix.card.device;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdenix.baselibrary.database.UserData;
import com.evdenix.card.MainActivity;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.BinderActivity;
import com.evdenix.card.ui.device.MyDeviceActivity;

import org.junit.Test;

/** J13: my devices list, unbind with confirm, and the empty list sends the user to BinderActivity. */
public class MyDevicesTest extends DeviceTestBase {

    @Test
    public void listUnbindAndEmptyOpensBinder() {
        newAccount();
        bind("860000000000034", "张一", "111");
        bind("860000000000035", "张二", "111");
        bind("860000000000038", "张三", "111");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> UserData.getDeviceData() != null);
        assertEquals("860000000000034", UserData.getDeviceData().imei);
        click(main.findViewById(R.id.device));
        Intent next = nextStarted();
        assertEquals(MyDeviceActivity.class.getName(), next.getComponent().getClassName());

        MyDeviceActivity my = launch(MyDeviceActivity.class, next);
        RecyclerView list = my.findViewById(R.id.list);
        waitFor(() -> rows(list) == 3);
        assertEquals("张一", text(list, 0, R.id.name));
        assertEquals("860000000000034", text(list, 0, R.id.deviceType));
        assertEquals("13900000034", text(list, 0, R.id.phone));
        assertEquals("张二", text(list, 1, R.id.name));
        assertEquals("张三", text(list, 2, R.id.name));

        // cancel keeps the device; unbinding another device keeps the stored one
        click(row(list, 1).findViewById(R.id.unbinder));
        Dialog confirm = dialogWith(R.id.mTvText);
        assertEquals("确定解绑张二", ((TextView) confirm.findViewById(R.id.mTvText)).getText().toString());
        click(confirm.findViewById(R.id.mBtnCancel));
        assertEquals(3, rows(list));
        click(row(list, 1).findViewById(R.id.unbinder));
        click(dialogWith(R.id.mTvText).findViewById(R.id.mBtnConfirm));
        waitFor(() -> rows(list) == 2);
        assertEquals("张三", text(list, 1, R.id.name));
        assertEquals("860000000000034", UserData.getDeviceData().imei);
        // unbinding the stored device moves it to the first one left
        click(row(list, 0).findViewById(R.id.unbinder));
        click(dialogWith(R.id.mTvText).findViewById(R.id.mBtnConfirm));
        waitFor(() -> rows(list) == 1 && "860000000000038".equals(UserData.getDeviceData().imei));
        assertEquals(1, deviceList().size());

        click(row(list, 0).findViewById(R.id.unbinder));
        click(dialogWith(R.id.mTvText).findViewById(R.id.mBtnConfirm));
        waitFor(() -> rows(list) == 0);
        assertEquals(0, deviceList().size());
        assertEquals(BinderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    static int rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter().getItemCount();
    }

    static android.view.View row(RecyclerView list, int i) {
        rows(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }
}
