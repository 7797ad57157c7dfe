/*
 * Assigns the fence settings screen's five views to the activity's fields. It wires the address
 * view's clicks to the no-argument onViewClicked. Only that clickable view is remembered, so
 * unbind can remove its listener when clearing the fields.
 */
package com.evdenix.card.ui.device;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class FenceSettingActivity_ViewBinding implements Unbinder {
  private FenceSettingActivity target;

  private View searchView;

  @UiThread
  public FenceSettingActivity_ViewBinding(FenceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenceSettingActivity_ViewBinding(final FenceSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    // The address view is both a field and a click target, so it is looked up once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    // The debounced listener drops rapid repeat taps, so the search screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.sbar = Utils.findRequiredViewAsType(source, R.id.sbar, "field 'sbar'", SeekBar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
  }

  @Override
  public void unbind() {
    FenceSettingActivity target = this.target;
    // Calling unbind a second time throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.map = null;
    target.search = null;
    target.sbar = null;
    target.progress = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
