// Small working replacement for MPAndroidChart: the settings an axis shares (minimum, step, label formatter).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected boolean customMinimum;
    protected float axisMinimum;
    protected float granularity = 1f;
    protected ValueFormatter valueFormatter = new ValueFormatter() { };

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setAxisMinimum(float min) { customMinimum = true; axisMinimum = min; }
    public boolean hasAxisMinimum() { return customMinimum; }
    public float getAxisMinimum() { return axisMinimum; }
    /**
     * MPAndroidChart's setGranularity also enables granularity; this stub has no such switch and
     * only stores the step.
     */
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public float getGranularity() { return granularity; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
}
