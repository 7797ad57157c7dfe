/*
 * Applies one shared style to a LineChart: a description text, no grid lines, a bottom x axis that
 * steps by whole units, a left y axis that starts at zero, and no right axis or legend. Each
 * health fragment calls it from initView before it requests data, so these settings are in place
 * when its setData later attaches a LineData.
 */
package com.evdenix.card.ui.health;

import android.content.Context;
import android.content.res.Resources;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.evdenix.card.R;

public class ChartUtils {

    public static void setChart(Context context, String name, LineChart mChart) {
        Resources resources = context.getResources();
        Description description = new Description();
        description.setText(name);
        description.setTextSize(14);
        description.setTextColor(resources.getColor(R.color.c1a1a1a));
        mChart.setDescription(description);

        // This text shows until setData is called, and it stays if a request fails, because the
        // fragments' failure handlers do nothing.
        mChart.setNoDataText("没有数据撒...");
        mChart.setBorderWidth(1);
//        是否显示网格
        mChart.setDrawGridBackground(false);
//        是否显示边线
        mChart.setDrawBorders(false);
//        是否支持拖拽
        mChart.setDragEnabled(true);
//        是否支持触摸
        mChart.setTouchEnabled(false);
//        是否缩放双击放大
        mChart.setDoubleTapToZoomEnabled(false);

        // The duration is in milliseconds, so the y-axis animation runs for 2.5 seconds.
        mChart.animateY(2500);

        //x坐标线
        XAxis xLineChart = mChart.getXAxis();
        xLineChart.setDrawGridLines(false);
//        y坐标线

        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        YAxis yAxis = mChart.getAxisRight();
        yAxis.setEnabled(false);

        xLineChart.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLineChart.setAxisMinimum(0);
        // Granularity 1 keeps x labels on whole numbers. The fragments plot entry i at x = i, and
        // their formatters cast the label value back to a list index, so labels 0, 1 and 2 map to
        // the first three readings.
        xLineChart.setGranularity(1f);

        // Pins the left axis baseline at zero rather than at the smallest reading.
        axisLeft.setAxisMinimum(0);
        //图例
        Legend mLegend = mChart.getLegend();
        // The legend is off because every fragment builds its single data set with an empty label.
        mLegend.setEnabled(false);
    }
}
