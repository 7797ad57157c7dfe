/*
 * Drives the fence screens end to end: the list opens the setting screen, whose map shows a marker
 * and a circle for the fence, then the name screen saves, and each result is handed back one
 * screen at a time until the list shows the fence. The three tests take the centre from the device
 * location, a map long press and an address search, and the last one also deletes a fence and
 * relaunches the list to check the change was kept.
 */
package com.evdenix.card.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.FenceActivity;
import com.evdenix.card.ui.device.FenceAddressActivity;
import com.evdenix.card.ui.device.FenceDetailsActivity;
import com.evdenix.card.ui.device.FenceSearchActivity;
import com.evdenix.card.ui.device.FenceSettingActivity;

import org.junit.Test;

/** J24: fences. */
public class FenceTest extends SettingsTestBase {

    /**
     * The AMap behind the screen's map view, read for its markers and circles.
     */
    private static AMap map(android.app.Activity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    /**
     * Fails unless the first marker and the first circle share a centre, then gives that centre
     * and the radius, cut to an int, as text, e.g. "30.2768,120.1638 r100".
     */
    private static String centre(AMap m) {
        LatLng marker = m.getMarkers().get(0).getPosition(), circle = m.getCircles().get(0).getCenter();
        assertEquals(marker.latitude, circle.latitude, 1e-9);
        assertEquals(marker.longitude, circle.longitude, 1e-9);
        return marker.latitude + "," + marker.longitude + " r" + (int) m.getCircles().get(0).getRadius();
    }

    /**
     * Taps the clickable view around the add text in the list and returns the setting screen that
     * tap started.
     */
    private static FenceSettingActivity openSetting(FenceActivity a) {
        click(clickable(a.findViewById(R.id.list), "添加围栏地址"));
        return launchStarted(FenceSettingActivity.class);
    }

    /** Names the fence and saves it; the list takes it back. */
    private static void save(FenceSettingActivity s, FenceActivity a, String name) {
        // The name screen is reached from the setting screen's menu and saves from its own menu.
        clickMenu(s);
        FenceAddressActivity f = launchStarted(FenceAddressActivity.class);
        ((EditText) f.findViewById(R.id.addressName)).setText(name);
        clickMenu(f);
        // Results go back only after the name screen has finished: first to the setting screen,
        // then on to the list.
        until(f::isFinishing);
        giveResult(f, s);
        giveResult(s, a);
        // The list reloads after the save, so wait until it shows the new name.
        until(() -> texts(a.findViewById(R.id.list), R.id.name).contains(name));
    }

    @Test
    public void addedAroundDeviceLocationWithRadiusAndName() {
        FenceActivity a = launch(FenceActivity.class);
        FenceSettingActivity s = openSetting(a);
        // With no other input, the centre is the device location with its address and a 100 m
        // radius.
        assertEquals("杭州市拱墅区武林广场", text(s, R.id.search));
        assertEquals("30.2768,120.1638 r100", centre(map(s)));
        ((SeekBar) s.findViewById(R.id.sbar)).setProgress(150);
        // The bar adds its progress to 100: progress 150 shows 250m, and the circle grows to r250.
        assertEquals("250m", text(s, R.id.progress));
        assertEquals("30.2768,120.1638 r250", centre(map(s)));

        clickMenu(s);
        FenceAddressActivity f = launchStarted(FenceAddressActivity.class);
        // A name of spaces only is refused with a toast, and the screen stays open.
        type(f, R.id.addressName, "  ");
        clickMenu(f);
        assertEquals("请输入地址名称", lastToast());
        type(f, R.id.addressName, "家");
        clickMenu(f);
        until(f::isFinishing);
        assertEquals("保存成功", lastToast());
        giveResult(f, s);
        giveResult(s, a);
        ViewGroup list = a.findViewById(R.id.list);
        until(() -> texts(list, R.id.name).contains("家"));
        assertEquals("杭州市拱墅区武林广场", text(row(list, "家"), R.id.address));
        // The list writes the radius with 米 where the setting screen wrote m.
        assertEquals("250米", text(row(list, "家"), R.id.radius));
    }

    @Test
    public void centreFromLongPressShownOnDetailsMap() {
        FenceActivity a = launch(FenceActivity.class);
        FenceSettingActivity s = openSetting(a);
        // The expected centre is not the camera target exactly, so the test pins the point and
        // address that the long press yields.
        map(s).animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(30.2820, 120.1665), 15, 0, 0)));
        s.findViewById(R.id.map).performLongClick();
        // The address arrives after the press, so wait for it before reading the centre.
        until(() -> "西湖文化广场".contentEquals(((TextView) s.findViewById(R.id.search)).getText()));
        assertEquals("30.2819,120.1662 r100", centre(map(s)));
        save(s, a, "学校");
        ViewGroup list = a.findViewById(R.id.list);
        assertEquals("西湖文化广场", text(row(list, "学校"), R.id.address));

        click(clickable(list, "学校"));
        FenceDetailsActivity d = launchStarted(FenceDetailsActivity.class);
        // The details screen draws the saved fence again: one marker, the same centre and radius
        // 100.
        assertEquals(1, map(d).getMarkers().size());
        assertEquals("30.2819,120.1662 r100", centre(map(d)));
    }

    @Test
    public void centreFromAddressSearchThenDeletedAfterConfirm() {
        // A second fence with radius 200 is added first, so that deleting the new fence still
        // leaves a row to check.
        call(h -> ApiManager.addRail(null, "图书馆", 30.2725, 120.1424, 200, "浙江图书馆", h));
        FenceActivity a = launch(FenceActivity.class);
        FenceSettingActivity s = openSetting(a);
        click(s, R.id.search);
        FenceSearchActivity search = launchStarted(FenceSearchActivity.class);
        type(search, R.id.search, "雷峰");
        ViewGroup found = search.findViewById(R.id.list);
        // Search results arrive later, so wait for the wanted place.
        until(() -> texts(found, R.id.name).contains("雷峰塔"));
        click(clickable(found, "雷峰塔"));
        giveResult(search, s);
        assertEquals("雷峰塔", text(s, R.id.search));
        // The chosen place becomes the centre, while the radius stays at the default 100.
        assertEquals("30.2311,120.1487 r100", centre(map(s)));
        save(s, a, "公园");

        ViewGroup list = a.findViewById(R.id.list);
        // Counted after the save, so the delete must remove exactly one row.
        int before = texts(list, R.id.name).size();
        click(clickable(row(list, "公园"), "删除"));
        assertEquals("确定删除公园吗？", text(dialogWith(R.id.mTvText).findViewById(R.id.mTvText)));
        confirm();
        until(() -> texts(list, R.id.name).size() == before - 1);
        // A freshly launched list reloads from the server, which shows the delete was kept and the
        // other fence left as it was.
        ViewGroup again = launch(FenceActivity.class).findViewById(R.id.list);
        until(() -> texts(again, R.id.name).size() == before - 1);
        assertFalse(texts(again, R.id.name).contains("公园"));
        assertEquals("200米", text(row(again, "图书馆"), R.id.radius));
    }
}
