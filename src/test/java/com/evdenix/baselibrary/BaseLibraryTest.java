/*
 * Checks two base-library pieces. The first test stores login and device data through UserData and
 * follows them to an EventManager subscriber. Setting device data posts the bean, and posting an
 * int delivers a MessageEvent of that type. Clearing login data drops the login and the device but
 * keeps the saved phone. The second test puts a CommonHasEmptyAdapter into a RecyclerView laid out
 * by hand and checks the empty state. An empty list shows one placeholder row, real rows replace
 * it, and removing every row brings it back.
 */
package com.evdenix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.event.EventManager;
import com.evdenix.baselibrary.event.MessageEvent;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.httpBean.login.LoginBean;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.ui.login.LoginActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BaseLibraryTest extends AppTestBase {

    /**
     * Records what the bus delivers. storedImei is read inside the handler, so it shows UserData
     * already holds the device by the time the event arrives.
     */
    public static class Subscriber {
        DeviceBean device;
        String storedImei;
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onDevice(DeviceBean bean) {
            device = bean;
            storedImei = UserData.getDeviceData().imei;
        }

        @Subscribe
        public void onMessage(MessageEvent event) {
            types.add(event.type);
        }
    }

    @Test
    public void storedLoginAndDeviceReachSubscribers() {
        LoginBean login = new LoginBean();
        login.openid = "o1";
        login.accesstoken = "t1";
        UserData.setLoginData(login);
        UserData.setLoginPhone("13800000000");
        assertEquals("t1", UserData.getLoginData().accesstoken);

        Subscriber s = new Subscriber();
        EventManager.register(s);
        // Registered twice on purpose. The single 101 in types after one post shows the second
        // register neither fails nor adds a second delivery.
        EventManager.register(s);
        DeviceBean device = new DeviceBean();
        device.imei = "860000000000009";
        UserData.setDeviceData(device);
        assertSame(device, s.device);
        assertEquals("860000000000009", s.storedImei);
        EventManager.post(101);
        assertEquals(List.of(101), s.types);

        UserData.clearLoginData();
        assertNull(UserData.getLoginData());
        assertNull(UserData.getDeviceData());
        // clearLoginData keeps the saved login phone while dropping the login and device beans.
        assertEquals("13800000000", UserData.loginPhone());
        EventManager.unRegister(s);
        // After unRegister, a post of 100 must leave types unchanged at the single 101.
        EventManager.post(100);
        assertEquals(List.of(101), s.types);
    }

    @Test
    public void emptyRowStandsInForAnEmptyList() {
        Activity activity = launch(LoginActivity.class);
        List<String> list = new ArrayList<>();
        // A one-element array so the anonymous adapter can count calls to onBindEmptyViewHolder.
        int[] emptyBinds = {0};
        CommonHasEmptyAdapter<String> adapter = new CommonHasEmptyAdapter<String>(list, new CommonAdapter.OnMoreBindDataListener<String>() {
            @Override
            public void onBindViewHolder(String model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setText(android.R.id.text1, model);
            }

            @Override
            public int getLayoutId(int type) {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }
        }) {
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder holder, int type, int position) {
                emptyBinds[0]++;
            }
        };
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        layout(rv);
        // An empty list still yields one child, the "暂无数据" placeholder, and it is bound exactly
        // once.
        assertEquals(1, rv.getChildCount());
        assertEquals("暂无数据", ((TextView) rv.getChildAt(0)).getText().toString());
        assertEquals(1, emptyBinds[0]);

        list.add("a");
        list.add("b");
        adapter.notifyDataSetChanged();
        layout(rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("b", ((TextView) rv.getChildAt(1)).getText().toString());

        // Rows are removed one at a time with notifyItemRemoved rather than a full refresh. The
        // adapter must still switch back to the placeholder when the last row goes.
        list.remove(1);
        adapter.notifyItemRemoved(1);
        layout(rv);
        list.remove(0);
        adapter.notifyItemRemoved(0);
        layout(rv);
        // Lets the removal animation run out, so the removed views leave the RecyclerView before
        // children are counted.
        tick(1000);
        layout(rv);
        assertEquals(1, rv.getChildCount());
        assertEquals("暂无数据", ((TextView) rv.getChildAt(0)).getText().toString());
    }

    /**
     * Measures and lays out at an exact 1080 by 1920 size, because the test drives each layout
     * pass itself instead of waiting for a frame.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }
}
