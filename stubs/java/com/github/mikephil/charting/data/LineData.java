// Small working replacement for MPAndroidChart: the lines a LineChart draws, with their common x and y extent.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> sets;

    public LineData(LineDataSet... dataSets) {
        sets = Arrays.asList(dataSets);
    }

    public int getDataSetCount() { return sets.size(); }
    /**
     * An index out of range throws here, where MPAndroidChart returns null.
     */
    public LineDataSet getDataSetByIndex(int index) { return sets.get(index); }

    public int getEntryCount() {
        int n = 0;
        for (LineDataSet s : sets) n += s.getEntryCount();
        return n;
    }

    public float getXMin() { return extent(true, true); }
    public float getXMax() { return extent(true, false); }
    public float getYMin() { return extent(false, true); }
    public float getYMax() { return extent(false, false); }

    private float extent(boolean x, boolean min) {
        float r = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (LineDataSet s : sets)
            for (int i = 0; i < s.getEntryCount(); i++) {
                float v = x ? s.getEntryForIndex(i).getX() : s.getEntryForIndex(i).getY();
                r = min ? Math.min(r, v) : Math.max(r, v);
            }
        return r;
    }
}
