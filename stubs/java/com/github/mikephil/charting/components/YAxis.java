// Small working replacement for MPAndroidChart: a y axis (the chart draws the left one when enabled).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
