// Small working replacement for Android-PickerView: a picker dialog with one WheelView for each of
// 年, 月, 日, 时, 分, 秒 that setType switches on. It opens on setDate (default: now) and keeps every
// wheel within setRangDate (default 1900-01-01 00:00:00 .. 2100-12-31 23:59:59): a field's range
// narrows where the fields before it sit on the range's first or last value, and the day wheel
// follows the month. Fields without a wheel keep setDate's value. On 确定 the listener gets
// onTimeSelect(picked date, the 确定 view). getWheel(field) is a field's wheel (null when not shown).
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    public static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] MIN = {0, 1, 1, 0, 0, 0}, MAX = {9999, 12, 31, 23, 59, 59};

    private final WheelView[] wheels = new WheelView[6];
    private final int[] lows = new int[6];
    private final Calendar picked = Calendar.getInstance();
    private final Calendar start, end;
    private boolean updating;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : at(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : at(2100, 11, 31, 23, 59, 59);
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) continue;
            wheels[i] = addWheel();
            wheels[i].setLabel(LABELS[i]);
            wheels[i].setOnItemSelectedListener(index -> {
                if (!updating) update(read());
            });
        }
        update(values(options.date != null ? options.date : Calendar.getInstance()));
    }

    private static Calendar at(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo, d, h, mi, s);
        return c;
    }

    /** The six fields of c, months counted from 1. */
    private static int[] values(Calendar c) {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) v[i] = c.get(FIELDS[i]) + (i == MONTH ? 1 : 0);
        return v;
    }

    /** The fields as the wheels show them; fields without a wheel keep the last picked value. */
    private int[] read() {
        int[] v = values(picked);
        for (int i = 0; i < 6; i++) if (wheels[i] != null) v[i] = lows[i] + wheels[i].getCurrentItem();
        return v;
    }

    /** Sets picked to v kept within the range, and gives each wheel the range its field has there. */
    private void update(int[] v) {
        updating = true;
        int[] s = values(start), e = values(end);
        boolean atStart = true, atEnd = true;
        picked.clear();
        for (int i = 0; i < 6; i++) {
            int lo = MIN[i], hi = MAX[i];
            if (i == DAY) {
                picked.set(Calendar.DAY_OF_MONTH, 1);
                hi = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            if (atStart) lo = Math.max(lo, s[i]);
            if (atEnd) hi = Math.min(hi, e[i]);
            hi = Math.max(lo, hi);
            int x = Math.max(lo, Math.min(v[i], hi));
            picked.set(FIELDS[i], i == MONTH ? x - 1 : x);
            atStart &= x == s[i];
            atEnd &= x == e[i];
            lows[i] = lo;
            if (wheels[i] != null) {
                wheels[i].setAdapter(new NumericWheelAdapter(lo, hi));
                wheels[i].setCurrentItem(x - lo);
            }
        }
        updating = false;
    }

    public WheelView getWheel(int field) { return wheels[field]; }

    @Override
    public void returnData() {
        update(read());
        if (options.timeSelectListener != null)
            options.timeSelectListener.onTimeSelect(picked.getTime(), getSubmitButton());
    }
}
