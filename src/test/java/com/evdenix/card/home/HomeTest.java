/*
 * Tests the main screen's Home panel for one bound device. The panel's address, online state,
 * battery, signal, map and head image are checked, and the test checks that they follow a newly
 * stored device. Other tests cover the call button, which is held back while no device is loaded;
 * location refresh, map type, navigation, calling after a device switch, and the shortcut buttons;
 * and the SOS screen's timed polling, which must stop when that screen is destroyed. The helpers
 * home(), icon() and map() share the main field, so home() or a direct launch must run before
 * them.
 */
package com.evdenix.card.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.utils.DateUtils;
import com.evdenix.card.MainActivity;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.DeviceSettingActivity;
import com.evdenix.card.ui.health.HealthActivity;
import com.evdenix.card.ui.leave.AttendanceActivity;
import com.evdenix.card.ui.leave.LeaveListActivity;
import com.evdenix.card.ui.message.MessageActivity;
import com.evdenix.card.ui.sos.SosActivity;
import com.evdenix.card.ui.track.TrackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class HomeTest extends DeviceTestBase {

    @Override
    String imei() {
        // One of the IMEIs set aside for these tests, bound by DeviceTestBase before each test.
        return "860000000000701";
    }

    private MainActivity main;

    /**
     * Home is ready once it shows the nickname bound in DeviceTestBase.
     */
    private void home() {
        main = launch(MainActivity.class);
        waitFor(() -> "小红".equals(text(main, R.id.name)));
    }

    /**
     * Gives the drawable resource the image view was created from, so the tests can compare state
     * icons.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private AMap map() {
        return ((MapView) main.findViewById(R.id.map)).getMap();
    }

    /**
     * Uses a 1e-9 tolerance, since coordinates are stored as doubles.
     */
    static void assertAt(double lat, double lon, LatLng at) {
        assertEquals(lat, at.latitude, 1e-9);
        assertEquals(lon, at.longitude, 1e-9);
    }

    @Test
    public void panelShowsDeviceAndFollowsDeviceEvents() {
        home();
        DeviceBean stored = UserData.getDeviceData();
        assertEquals(imei(), stored.imei);
        assertEquals("上海市黄浦区人民大道", text(main, R.id.address));
        // The refresh time is the stored fix timestamp formatted by the same DateUtils call.
        assertEquals(DateUtils.getNewLocationMsgCenterTime(stored.lastLocation.timestamp), text(main, R.id.refreshTime));
        assertEquals("在线", text(main, R.id.state));
        assertEquals(R.drawable.shape_dot_green, icon(R.id.stateImg));
        assertEquals(R.drawable.img_battery_100, icon(R.id.stateElect));
        assertEquals(R.drawable.img_signal_4, icon(R.id.state4g));
        // Waits for the device marker before checking that the head image is no longer the
        // default.
        waitFor(() -> !map().getMarkers().isEmpty());
        assertNotEquals(R.drawable.img_head_default, icon(R.id.headImg));
        assertAt(31.2304, 121.4737, map().getCameraPosition().target);
        assertAt(31.2304, 121.4737, map().getMarkers().get(0).getPosition());

        // another device's data, stored as the app stores a fetched device
        useDevice("860000000000702");
        // Lets Home react to the newly stored device before its panel is read.
        idle();
        assertEquals("上海市浦东新区陆家嘴环路", text(main, R.id.address));
        assertEquals("离线", text(main, R.id.state));
        assertEquals(R.drawable.shape_dot_gray, icon(R.id.stateImg));
        assertEquals(R.drawable.img_battery_25, icon(R.id.stateElect));
        assertEquals(R.drawable.img_signal_1, icon(R.id.state4g));
        assertAt(31.2397, 121.4998, map().getCameraPosition().target);
    }

    @Test
    public void beforeAnyDeviceIsLoadedCallWaitsAndSwitchListChecksNone() throws Exception {
        offline(); // the first device fetch fails: no device is shown or stored
        main = launch(MainActivity.class);
        // With no device loaded there is no number to call, so no confirm dialog appears.
        click(main, R.id.call);
        assertNull(dialogWith(R.id.mBtnConfirm));

        online();
        click(main, R.id.head);
        RecyclerView list = dialogWith(R.id.diviceList).findViewById(R.id.diviceList);
        // The list arrives after going online, but with no stored device no row is checked.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            assertEquals(R.drawable.img_device_u, shadowOf(row(list, i).findViewById(R.id.check).getBackground()).getCreatedFromResId());
        click(row(list, 0));
        waitFor(() -> "小红".equals(text(main, R.id.name)));
        click(main, R.id.call);
        // The call dialog names the number of the device picked from the list.
        assertEquals("呼叫13900000701", text(ShadowDialog.getLatestDialog().findViewById(R.id.mTvText)));
    }

    /** Waits until no request shows its loading dialog. */
    private static void settle() {
        // A loading dialog is one that contains mIvLoading; dialogs that have been shown but are
        // now hidden don't count.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.mIvLoading) != null));
    }

    @Test
    public void locateMapTypeNavigateCallAndShortcuts() {
        home();
        // The bound device's stored fix is old, so the refresh time doesn't read "just now" yet.
        assertNotEquals("刚刚", text(main, R.id.refreshTime));
        click(main, R.id.location);
        settle();
        // the device answered the location request, so the next refresh shows a fresh fix
        click(main, R.id.location);
        waitFor(() -> "刚刚".equals(text(main, R.id.refreshTime)));

        click(main, R.id.mapType);
        // Each tap switches between types 2 and 1, and the choice is also saved in UserData.
        assertEquals(2, map().getMapType());
        assertEquals(2, UserData.getMapType());
        click(main, R.id.mapType);
        assertEquals(1, map().getMapType());
        assertEquals(1, UserData.getMapType());

        // With no third-party map app installed, navigation confirms and then only shows a toast.
        click(main, R.id.navi);
        confirm();
        assertEquals("请安装第三方地图方可导航", lastToast());

        // With CALL_PHONE granted, confirming dials directly with ACTION_CALL instead of opening
        // the dialer.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.call);
        assertEquals("呼叫13900000701", text(ShadowDialog.getLatestDialog().findViewById(R.id.mTvText)));
        confirm();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000701", dial.getDataString());
        // after a switch to another device the dialog names its number, and the call goes there
        bind("860000000000703", "小明", "");
        click(main, R.id.head);
        RecyclerView list = dialogWith(R.id.diviceList).findViewById(R.id.diviceList);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 1));
        waitFor(() -> "小明".equals(text(main, R.id.name)));
        click(main, R.id.call);
        assertEquals("呼叫13900000703", text(ShadowDialog.getLatestDialog().findViewById(R.id.mTvText)));
        confirm();
        assertEquals("tel:13900000703", nextStarted().getDataString());

        // Each pair is a shortcut button and the screen it must start.
        Object[][] shortcuts = {{R.id.mapListory, TrackActivity.class}, {R.id.msg, MessageActivity.class},
                {R.id.setting, DeviceSettingActivity.class}, {R.id.leave, LeaveListActivity.class},
                {R.id.attdance, AttendanceActivity.class}, {R.id.health, HealthActivity.class}};
        Intent trackIntent = null;
        for (Object[] s : shortcuts) {
            click(main, (Integer) s[0]);
            Intent next = nextStarted();
            assertEquals(((Class<?>) s[1]).getName(), next.getComponent().getClassName());
            // Keeps the first intent, the one for the track screen, to launch it below.
            if (trackIntent == null) trackIntent = next;
        }
        // this device has no track: its speed can't be set
        TrackActivity track = launch(TrackActivity.class, trackIntent);
        // Opening the track screen for a device with no track shows this toast.
        waitFor(() -> "当天没有轨迹记录".equals(lastToast()));
        click(track, R.id.multiple);
        assertEquals("当前无轨迹", lastToast());
        // Clears the toasts so that the next check sees a toast raised by play, not the one left
        // over from speed.
        ShadowToast.reset();
        click(track, R.id.play);
        assertEquals("当前无轨迹", lastToast());
    }

    @Test
    public void sosScreenPollsItsDeviceUntilCancelled() throws Exception {
        home();
        Intent intent = new Intent(main, SosActivity.class).putExtra(Constants.IMEIEXT, imei());
        // Built through a controller so the test can destroy the screen itself and then inspect
        // the handler.
        ActivityController<SosActivity> c = Robolectric.buildActivity(SosActivity.class, intent).setup();
        SosActivity sos = c.get();
        TextView address = sos.findViewById(R.id.address);
        AMap sosMap = ((MapView) sos.findViewById(R.id.map)).getMap();
        waitFor(() -> "上海市黄浦区人民大道".equals(address.getText().toString()));
        assertAt(31.2304, 121.4737, sosMap.getCameraPosition().target);

        // the map is moved away; the next poll, 3 s on, centres it on the device again
        sosMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(0, 0), 10, 0, 0)));
        // Advances the clock by the poll interval so the next poll runs.
        tick(3000);
        waitFor(() -> sosMap.getCameraPosition().target.latitude != 0);
        assertAt(31.2304, 121.4737, sosMap.getCameraPosition().target);

        // The poll is a private field; reflection gets it so the test can check that it is queued
        // on the app handler.
        Field poll = SosActivity.class.getDeclaredField("runnable");
        poll.setAccessible(true);
        Runnable runnable = (Runnable) poll.get(sos);
        assertTrue(BaseApp.getInstance().mHandler.hasCallbacks(runnable));
        // The title menu cancels the SOS, which finishes the screen.
        sos.findViewById(R.id.tv_title_menu).performClick();
        assertTrue(sos.isFinishing());
        c.pause().stop().destroy();
        // Once the screen is destroyed, the poll must no longer be queued, so no further requests
        // run.
        assertFalse(BaseApp.getInstance().mHandler.hasCallbacks(runnable));
    }
}
