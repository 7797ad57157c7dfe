/*
 * Exercises base-library helpers directly. LuBan compression gets two random PNGs and must return
 * smaller files of the same width, and a missing path must produce one failure. The location
 * manager reports a fix taken from the amap.location property, or an error once that property is
 * cleared; the @After method also clears it. DateUtils converts week strings both ways and formats
 * stamps, dates and day gaps, including under another locale and time zone. The countdown helper
 * must tick and finish, unless its lifecycle owner is destroyed first.
 */
package com.evdenix.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.amap.api.location.AMapLocation;
import com.evdenix.baselibrary.map.LocationManager;
import com.evdenix.card.AppTestBase;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/** J42: base-library helpers that no screen of their own runs. */
public class UtilsTest extends AppTestBase {

    @After
    public void clearLocation() {
        System.clearProperty("amap.location");
    }

    /**
     * Pixels are random but seeded from the name, so each name always yields the same picture. PNG
     * also cannot shrink it much, which leaves room for a measurably smaller compressed file.
     */
    private static String picture(String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888);
        Random random = new Random(name.hashCode());
        // The top byte forces full opacity, and nextInt(0xFFFFFF) fills the colour bits.
        for (int y = 0; y < 700; y++)
            for (int x = 0; x < 900; x++) bmp.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
        File file = new File(app().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void luBanCompressesPicturesIntoSmallerFiles() throws Exception {
        List<String> src = Arrays.asList(picture("a.png"), picture("b.png"));
        List<List<String>> done = new ArrayList<>();
        int[] fails = {0};
        LuBanHelper.OnLuBanResultListener listener = new LuBanHelper.OnLuBanResultListener() {
            @Override
            public void OnFail() {
                fails[0]++;
            }

            @Override
            public void OnDone(List<String> fileList) {
                done.add(fileList);
            }
        };
        LuBanHelper.compression(app(), src, listener);
        waitFor(() -> !done.isEmpty());
        assertEquals(2, done.get(0).size());
        // Each output must be smaller than the smaller source, so the check holds whatever order
        // the outputs come back in.
        long smallest = Math.min(new File(src.get(0)).length(), new File(src.get(1)).length());
        for (String out : done.get(0)) {
            assertTrue(new File(out).length() < smallest);
            // Width stays 900, so this compression lowers the byte size without scaling the
            // picture down.
            assertEquals(900, BitmapFactory.decodeFile(out).getWidth());
        }
        // A path with no file must end in exactly one OnFail and no second OnDone.
        LuBanHelper.compression(app(), Arrays.asList("/no/such.png"), listener);
        waitFor(() -> fails[0] == 1);
        assertEquals(1, done.size());
    }

    @Test
    public void locationGivesOneFixOrAnError() {
        System.setProperty("amap.location", "30.2741,120.1551");
        LocationManager manager = LocationManager.getInstance();
        manager.init(app());
        List<AMapLocation> fixes = new ArrayList<>();
        manager.start(fixes::add);
        // Ten seconds of test clock is enough for the manager to deliver exactly one result.
        tick(10000);
        assertEquals(1, fixes.size());
        assertEquals(0, fixes.get(0).getErrorCode());
        assertEquals(30.2741, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(120.1551, fixes.get(0).getLongitude(), 1e-9);

        // With the property cleared, the same start call must deliver a result with a non-zero
        // error code instead of a fix.
        System.clearProperty("amap.location");
        manager.start(fixes::add);
        tick(10000);
        assertEquals(2, fixes.size());
        assertTrue(fixes.get(1).getErrorCode() != 0);
        manager.stop();
    }

    @Test
    public void weekStringsBothWays() {
        // Each pair maps a seven-digit Monday-first string to its text. For example, 1010100 sets
        // digits 1, 3 and 5, giving Monday, Wednesday and Friday, each followed by a space.
        String[][] cases = {{"0000000", "一次"}, {"0000011", "周末"}, {"1111100", "周一至周五"}, {"1111111", "每天"},
                {"1010100", "周一 周三 周五 "}};
        for (String[] c : cases) {
            assertEquals(c[1], DateUtils.getFormatWeekWithoutLF(c[0]));
            assertEquals(c[0], DateUtils.getBinaryWeek(c[1]));
        }
        // The LF form breaks the line after three days: 1110110 gives Monday to Wednesday, a line
        // separator, then Friday and Saturday. getBinaryWeek must read it back across the break.
        String wrapped = DateUtils.getFormatWeekWithLF("1110110");
        assertEquals("周一 周二 周三 " + System.lineSeparator() + "周五 周六 ", wrapped);
        assertEquals("1110110", DateUtils.getBinaryWeek(wrapped));
    }

    @Test
    public void timeFormatting() {
        // The stamp is in seconds with a fraction, and ms is the same instant in whole
        // milliseconds. The expected strings are built from ms in the default locale.
        double stamp = 1600000000.25;
        long ms = 1600000000000L;
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ms), DateUtils.getHourAndTime(stamp));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ms), DateUtils.stamp2Date(stamp));
        assertEquals(new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(ms), DateUtils.stamp2Time(stamp));
        assertEquals("2020年09月13日", DateUtils.getFormatDate("2020-09-13"));
        // Input not in yyyy-MM-dd form gives an empty string rather than throwing.
        assertEquals("", DateUtils.getFormatDate("13.09.2020"));
        assertEquals("07", DateUtils.time2Str(7));
        // The gap has no sign: passing the later date first still gives 3.
        assertEquals(3, DateUtils.getApartBetweenTwoDays("2020-09-13", "2020-09-10"));
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        try { // a German device writes money with a decimal comma; Berlin's last March Sunday has 23 hours
            Locale.setDefault(Locale.GERMANY);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(ms), DateUtils.stamp2Date(stamp));
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            // The gap must count calendar days rather than 24-hour blocks. Across a 23-hour day, a
            // plain millisecond division would come out short of 2.
            assertEquals(2, DateUtils.getApartBetweenTwoDays("2026-03-28", "2026-03-30"));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
        // A stamp taken now must be reported as "刚刚".
        assertEquals("刚刚", DateUtils.getLocationMsgCenterTime(DateUtils.getStampOfCurrentTime()));
    }

    @Test
    public void countDownTicksAndFinishesUnlessDestroyed() {
        List<Long> ticks = new ArrayList<>();
        int[] finished = {0};
        CountDownTimerHelper.OnCountDownChangedListener listener = new CountDownTimerHelper.OnCountDownChangedListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        // A 3000 ms countdown in 1000 ms steps, with five seconds of clock to run out. Two or more
        // ticks and one finish are expected.
        CountDownTimerHelper helper = new CountDownTimerHelper(3000, 1000, listener);
        helper.create();
        helper.startTimer();
        tick(5000);
        assertTrue(ticks.size() >= 2);
        assertEquals(1, finished[0]);

        // A hand-made owner lets the test send ON_DESTROY itself.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        // Moves the registry to CREATED before the helper is added as an observer.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        CountDownTimerHelper destroyed = new CountDownTimerHelper(3000, 1000, listener);
        registry.addObserver(destroyed);
        destroyed.create();
        destroyed.startTimer();
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // The destroyed helper must not finish, so finished stays at the 1 left by the first
        // helper.
        tick(5000);
        assertEquals(1, finished[0]);
    }
}
