/*
 * Drives the track screen, opened from the main screen, for the device that imei() names. It
 * checks today's line and its start and end labels, and sets the playback speed through the
 * options picker, which is read out of the activity by reflection. It then plays the track while
 * simulated time advances and picks two earlier days from the date picker. The field track is set
 * once the activity is launched and picker reads from it, so picker only works after that launch.
 */
package com.evdenix.card.home;

import static com.evdenix.card.home.HomeTest.assertAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckedTextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.evdenix.card.MainActivity;
import com.evdenix.card.R;
import com.evdenix.card.ui.track.TrackActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.LocalDate;

public class TrackTest extends DeviceTestBase {

    /**
     * Device id handed to the base class; the track data asserted below belongs to this id.
     */
    @Override
    String imei() {
        return "860000000000702";
    }

    /**
     * Null until the test launches TrackActivity. picker reads its private fields from this
     * instance.
     */
    private TrackActivity track;

    /**
     * Reads a private field of TrackActivity by reflection and casts it, unchecked, to whatever
     * type the caller assigns. A wrong name throws NoSuchFieldException and a wrong target type
     * throws ClassCastException at the call site.
     */
    private <T> T picker(String name) throws Exception {
        Field f = TrackActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(track);
    }

    @Test
    public void dayTrackPlaybackSpeedAndDatePicker() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // Waits until the main screen shows the bound child's name, so the device data is loaded
        // before the track button is pressed.
        waitFor(() -> "小红".equals(text(main, R.id.name)));
        main.findViewById(R.id.mapListory).performClick();
        track = launch(TrackActivity.class, nextStarted());
        AMap map = ((MapView) track.findViewById(R.id.map)).getMap();
        // The line is drawn after an asynchronous load, so the point count can only be read once a
        // polyline exists.
        waitFor(() -> !map.getPolylines().isEmpty());
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        assertEquals("上海市黄浦区西藏中路", text(track, R.id.startAddress));
        assertEquals(LocalDate.now() + " 07:30:00", text(track, R.id.startTime));
        assertEquals("上海市浦东新区陆家嘴环路", text(track, R.id.endAddress));
        assertEquals(LocalDate.now() + " 08:30:00", text(track, R.id.endTime));

        // speed 5倍 (5 s for the whole track), then playback
        click(track, R.id.multiple);
        OptionsPickerView speed = picker("pvOptions");
        // Wheel index 3 is the entry whose label, checked next, promises the whole track in 5
        // seconds.
        speed.getWheel().setCurrentItem(3);
        speed.getSubmitButton().performClick();
        assertEquals("5倍（5秒）", text(track, R.id.multiple));
        // Marker 0 sits on the first track point before playback starts.
        LatLng start = map.getMarkers().get(0).getPosition();
        assertAt(31.2300, 121.4700, start);
        click(track, R.id.play);
        CheckedTextView playing = track.findViewById(R.id.playCheck);
        assertTrue(playing.isChecked());
        // After 1000 ms of a 5 s playback the marker must have left the start point.
        tick(1000);
        assertNotEquals(start.latitude, map.getMarkers().get(0).getPosition().latitude);
        // Changing speed while playing is refused with a "pause first" toast, and the speed stays
        // unchanged.
        click(track, R.id.multiple);
        assertEquals("请先暂停", lastToast());
        // 1000 + 4500 = 5500 ms, which is past the 5 s playback, so the play toggle unchecks and
        // the marker rests on the last point.
        tick(4500);
        assertFalse(playing.isChecked());
        assertAt(31.2397, 121.4998, map.getMarkers().get(0).getPosition());

        // the picker reaches today: two days ago has no track, yesterday has one
        track.findViewById(R.id.iv_title_menu).performClick();
        // Two days ago has no track, so the info panel is hidden and a "no track that day" toast
        // is shown.
        LocalDate before = LocalDate.now().minusDays(2);
        pickValues(before.getYear(), before.getMonthValue(), before.getDayOfMonth());
        waitFor(() -> track.findViewById(R.id.infoLayout).getVisibility() == View.GONE);
        assertEquals("当天没有轨迹记录", lastToast());
        LocalDate yesterday = LocalDate.now().minusDays(1);
        track.findViewById(R.id.iv_title_menu).performClick();
        pickValues(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        waitFor(() -> !map.getPolylines().isEmpty());
        // Yesterday's track has two points, and its labels replace today's.
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        assertEquals("上海市静安区南京西路", text(track, R.id.startAddress));
        assertEquals(yesterday + " 09:00:00", text(track, R.id.startTime));
        assertEquals("上海市静安区延安中路", text(track, R.id.endAddress));
        assertEquals(yesterday + " 10:00:00", text(track, R.id.endTime));
    }
}
