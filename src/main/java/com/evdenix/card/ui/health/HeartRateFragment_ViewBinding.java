/*
 * Connects HeartRateFragment's date, today and chart fields to views found by id under the given
 * root, and clears them on unbind. It can assign the fields directly because they are
 * package-private and this class is in the same package.
 */
package com.evdenix.card.ui.health;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evdenix.card.R;

public class HeartRateFragment_ViewBinding implements Unbinder {
  private HeartRateFragment target;

  public HeartRateFragment_ViewBinding(HeartRateFragment target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    HeartRateFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.today = null;
    target.chart = null;
  }
}
