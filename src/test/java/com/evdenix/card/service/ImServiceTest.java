/*
 * Tests of ImService, the message socket MainActivity starts, run against the test backend.
 * startMain logs in a new account and binds the reserved IMEI, then sets up MainActivity. It takes
 * the service intent MainActivity issued and runs the service through a ServiceController, because
 * Robolectric only records started services. push sends one typed message and blocks until the app
 * acknowledges its uuid, so each test proceeds in step with the socket. tearDown destroys the
 * service and unbinds the device, so the reserved IMEI is free for the next test.
 */
package com.evdenix.card.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.card.AppTestBase;
import com.evdenix.card.MainActivity;
import com.evdenix.card.R;
import com.evdenix.card.ui.leave.LeaveListActivity;
import com.evdenix.card.ui.message.AttentionMsgActivity;
import com.evdenix.card.ui.sos.SosActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** J40: the message socket MainActivity's ImService keeps open. */
public class ImServiceTest extends AppTestBase {
    /** Reserved for these tests in sample-data.json. */
    private static final String IMEI = "860000000000081";
    private String openid;
    private ActivityController<MainActivity> main;
    private ServiceController<ImService> service;
    /**
     * Set only once bind has run, so tearDown deletes the device only when this test bound it.
     */
    private boolean bound;

    /** Starts MainActivity with a fresh login and a device, and runs the service it starts, as the app does. */
    private void startMain() {
        openid = login(newAccount(), PWD).openid;
        bind(IMEI, "小明", "");
        bound = true;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Robolectric records started services instead of running them. The test checks that the
        // recorded intent targets ImService and then builds the service itself.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(ImService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(ImService.class, started).create().startCommand(0, 0);
        // Setup is ready only when the backend sees this openid online and the app has stored the
        // device data.
        waitFor(() -> backend.online(openid) && UserData.getDeviceData() != null);
    }

    @After
    public void tearDown() {
        // startMain may have failed before the service was built, so the service is destroyed only
        // if it exists.
        if (service != null) service.destroy();
        if (bound) call(h -> ApiManager.deleteDevice(null, IMEI, h));
    }

    /** Pushes a message and waits until the app has handled and acknowledged it. */
    private String push(String type, Object... fields) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        // fields are alternating key and value pairs; an odd count throws on fields[i + 1]. For
        // example, push("fence", "push_title", "x") sends type=fence, push_title=x and a generated
        // uuid such as fence-<nanoTime>.
        for (int i = 0; i < fields.length; i += 2) m.put((String) fields[i], fields[i + 1]);
        String uuid = type + "-" + System.nanoTime();
        // putIfAbsent keeps a uuid the caller supplied, which the repeat test needs.
        m.putIfAbsent("uuid", uuid);
        backend.push(openid, m);
        // The uuid is read back so the wait and the return value cover both generated and supplied
        // ids.
        String last = (String) m.get("uuid");
        waitFor(() -> backend.acked().contains(last));
        return last;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String screen(Notification n) {
        // Gives the activity class the notification's content PendingIntent would open.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void notifiesEachNewUuidOnceAndPings() {
        startMain();
        // LinkedHashMap keeps the push order: one message of each type, mapped to the screen its
        // notification must open.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("lowbat", MainActivity.class.getName());
        expected.put("fence", MainActivity.class.getName());
        expected.put("apply", AttentionMsgActivity.class.getName());
        expected.put("binddevice", MainActivity.class.getName());
        expected.put("applyleaveresult", LeaveListActivity.class.getName());
        String first = null;
        for (String type : expected.keySet()) {
            String uuid = push(type, "push_title", "标题" + type, "push_body", "内容" + type);
            if (first == null) first = uuid;
        }
        // the same uuid again, then a new one: the socket keeps order, so the repeat was handled first
        push("lowbat", "uuid", first, "push_title", "重复");
        push("fence", "push_title", "标题fence2");
        idle();
        // push returned at once for the repeat, because first was already in the ack list. Waiting
        // for fence2's ack is what proves the repeat was handled, and a count of 1 shows it was
        // not acknowledged again.
        assertEquals(1, Collections.frequency(backend.acked(), first));
        List<Notification> shown = notifications();
        // 6 = the five first pushes plus fence2; the repeated uuid adds no notification.
        assertEquals(6, shown.size());
        Map<String, String> screens = new HashMap<>();
        // Titles are unique per push, so keying by title pairs each notification with its type.
        for (Notification n : shown) screens.put(n.extras.getString(Notification.EXTRA_TITLE), screen(n));
        for (String type : expected.keySet()) assertEquals(expected.get(type), screens.get("标题" + type));
        assertNull(screens.get("重复"));

        // no ping before 10 s (a pushed message's ack, sent after it, shows the socket is caught up)
        int pings = backend.pings();
        // 9000 ms is just short of the 10 s ping interval. The 1000 ms tick after the check
        // reaches it, and a new ping must then arrive.
        tick(9000);
        push("apply", "push_title", "标题apply2");
        assertEquals(pings, backend.pings());
        tick(1000);
        waitFor(() -> backend.pings() > pings);
    }

    @Test
    public void sosOpensScreenInFrontElseNotifies() throws Exception {
        // utilcode's activity tracker is static: activities that earlier tests left started would
        // still count as in front
        Class<?> tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        // INSTANCE is a static field, so get(null) reads it. Zeroing the foreground count leaves
        // only this test's MainActivity counted as in front.
        Field instance = tracker.getDeclaredField("INSTANCE"), count = tracker.getDeclaredField("mForegroundCount");
        instance.setAccessible(true);
        count.setAccessible(true);
        count.setInt(instance.get(null), 0);
        startMain();
        push("sos", "imei", IMEI, "push_title", "紧急求救");
        // While MainActivity is in front, an SOS opens SosActivity at once with the device's IMEI
        // as an extra and posts no notification.
        Intent sos = nextStarted();
        assertEquals(SosActivity.class.getName(), sos.getComponent().getClassName());
        assertEquals(IMEI, sos.getStringExtra(Constants.IMEIEXT));
        assertTrue(notifications().isEmpty());

        // Pausing and stopping MainActivity takes it out of the foreground, so the second SOS must
        // arrive as a notification instead of an activity start.
        main.pause().stop();
        push("sos", "imei", IMEI, "push_title", "紧急求救");
        idle();
        assertNull(nextStarted());
        Notification n = notifications().get(0);
        assertEquals("紧急求救", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SosActivity.class.getName(), screen(n));
        // The notification's intent also carries the IMEI, so SosActivity gets the same input on
        // either route.
        assertEquals(IMEI, shadowOf(n.contentIntent).getSavedIntent().getStringExtra(Constants.IMEIEXT));
    }

    @Test
    public void newLocationMovesStoredDeviceAndHome() {
        startMain();
        TextView address = main.get().findViewById(R.id.address);
        // The bound device's stored location from the sample data is shown before any push.
        assertEquals("北京市东城区正义路", address.getText().toString());
        // another device's location is not the stored one's
        push("newlocation", "imei", "860000000000001", "address", "别处", "lat", 30.1, "lon", 120.1);
        idle();
        // A location for another IMEI must leave the stored device's location unchanged.
        assertEquals("北京市东城区正义路", UserData.getDeviceData().lastLocation.address);
        push("newlocation", "imei", IMEI, "address", "北京市西城区西单", "lat", 39.913, "lon", 116.375);
        idle();
        assertEquals("北京市西城区西单", UserData.getDeviceData().lastLocation.address);
        assertEquals(39.913, UserData.getDeviceData().lastLocation.lat, 1e-6);
        // The address view on MainActivity updates from the same message, not only the stored
        // data.
        assertEquals("北京市西城区西单", address.getText().toString());
    }
}
