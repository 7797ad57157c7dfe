/*
 * Assigns OxFragment's date, today and chart fields from views found by id under the root view,
 * and nulls them on unbind. Direct assignment works because those fields are package-private in
 * the same package.
 */
package com.evdenix.card.ui.health;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evdenix.card.R;

public class OxFragment_ViewBinding implements Unbinder {
  private OxFragment target;

  public OxFragment_ViewBinding(OxFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    OxFragment target = this.target;
    // Calling unbind twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.today = null;
    target.chart = null;
  }
}
