/*
 * Connects TemperatureFragment's date, today and chart fields to views found in the given root,
 * and clears them again. The constructor looks up each id as a required view of the stated type,
 * and unbind nulls all three fields.
 */
package com.evdenix.card.ui.health;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evdenix.card.R;

public class TemperatureFragment_ViewBinding implements Unbinder {
  private TemperatureFragment target;

  public TemperatureFragment_ViewBinding(TemperatureFragment target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    TemperatureFragment target = this.target;
    // Because target is cleared just below, a second unbind call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.today = null;
    target.chart = null;
  }
}
