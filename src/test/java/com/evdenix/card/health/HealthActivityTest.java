/*
 * Tests the health screen on two devices: one supports all five features, the other only steps and
 * heart rate. The account is made once for the class and kept in a static field; each later test
 * logs in to it again. page() shows a tab's page and returns the fragment's view. The tests check
 * the tab titles, the steps list with today's figure, and each chart's values, x labels and
 * "today" text.
 */
package com.evdenix.card.health;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdenix.card.AppTestBase;
import com.evdenix.card.R;
import com.evdenix.card.ui.health.HealthActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** J27: HealthActivity's tabs and the five health pages, on devices 860000000000601 (all) and 602 (steps, heart). */
public class HealthActivityTest extends AppTestBase {
    /**
     * FULL supports all five features, FEW only steps and heart rate.
     */
    private static final String FULL = "860000000000601", FEW = "860000000000602";
    /**
     * Static so that it lasts across the class's tests; JUnit makes a new test instance for each
     * test method.
     */
    private static String phone;

    @Before
    public void account() {
        // Only the first test of the class creates the account and binds both devices; the later
        // ones log in again with the same phone.
        if (phone == null) {
            phone = newLogin();
            bind(FULL, "小健", null);
            bind(FEW, "小步", null);
        } else {
            login(phone, PWD);
        }
    }

    private static List<String> tabs(HealthActivity a) {
        SlidingTabLayout tl = a.findViewById(R.id.tl);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tl.getTabCount(); i++) titles.add(tl.getTitleView(i).getText().toString());
        return titles;
    }

    /** Shows page i; the adapter hands out the fragments it was built with. */
    private static View page(HealthActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.pager);
        // Without smooth scrolling, the page is current at once; idle() then lets the fragment
        // create its view.
        pager.setCurrentItem(i, false);
        idle();
        // getItem returns the same fragment instance the pager shows, so its view is the one on
        // screen.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    @Test
    public void oneTabPerSupportedFeature() {
        useDevice(FULL);
        assertEquals(Arrays.asList("步数", "睡眠", "心率", "血氧", "体温"), tabs(launch(HealthActivity.class)));

        useDevice(FEW);
        HealthActivity a = launch(HealthActivity.class);
        assertEquals(Arrays.asList("步数", "心率"), tabs(a));
        // With sleep unsupported on FEW, heart rate moves to index 1.
        View heart = page(a, 1);
        waitFor(() -> ((LineChart) heart.findViewById(R.id.chart)).getData() != null);
        assertEquals("90次/分", text(heart, R.id.today));
    }

    @Test
    public void stepsListAndToday() {
        useDevice(FULL);
        View step = page(launch(HealthActivity.class), 0);
        RecyclerView list = step.findViewById(R.id.list);
        waitFor(() -> text(step, R.id.todayStep).equals("5230"));
        assertEquals(today("MM月dd日"), text(step, R.id.date));
        // The list is measured and laid out at 1000 by 2000 so that its rows are created as child
        // views and can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(text(list.getChildAt(i), R.id.date) + " " + text(list.getChildAt(i), R.id.step));
        long day = 86_400_000L;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Rows come oldest first: two days ago, yesterday, then today with the same 5230 shown at
        // the top.
        assertEquals(Arrays.asList(f.format(new Date(System.currentTimeMillis() - 2 * day)) + " 6100",
                f.format(new Date(System.currentTimeMillis() - day)) + " 7400", today("yyyy-MM-dd") + " 5230"), rows);
    }

    @Test
    public void chartsDrawTheSeriesWithTheirLabelsAndToday() {
        useDevice(FULL);
        HealthActivity a = launch(HealthActivity.class);
        // One row per chart page, for pages 1 to 4 (sleep, heart rate, blood oxygen, temperature):
        // the today text, the Y values in order, then the x-axis labels.
        String[][] expect = {
                {"7.5小时", "8.5,7.5", new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86_400_000L)) + "," + today("MM月dd日")},
                {"78次/分", "72.0,85.0,78.0", "08:00,10:30,12:15"},
                {"95%", "97.0,95.0", "08:00,11:00"},
                {"36.8 °c", "36.4,36.8", "08:00,11:00"}};
        // Starts at 1, since page 0 is the steps list and has no chart.
        for (int i = 1; i <= 4; i++) {
            View v = page(a, i);
            LineChart chart = v.findViewById(R.id.chart);
            waitFor(() -> chart.getData() != null);
            LineDataSet set = chart.getData().getDataSetByIndex(0);
            List<String> ys = new ArrayList<>();
            for (int k = 0; k < set.getEntryCount(); k++) ys.add(String.valueOf(set.getEntryForIndex(k).getY()));
            String[] e = expect[i - 1];
            assertEquals(e[0], text(v, R.id.today));
            assertEquals(e[1], String.join(",", ys));
            assertEquals(e[2], String.join(",", chart.getXLabels()));
            // Only the sleep page, at index 1, also shows a date, and it must be today's.
            if (i == 1) assertEquals(today("MM月dd日"), text(v, R.id.date));
        }
    }
}
