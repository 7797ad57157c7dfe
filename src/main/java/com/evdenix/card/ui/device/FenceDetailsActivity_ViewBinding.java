/*
 * Binds the fence details screen's title bar and map view onto the activity's fields when created,
 * and clears them again in unbind. The one-argument constructor searches the activity's whole
 * window for those views.
 */
package com.evdenix.card.ui.device;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class FenceDetailsActivity_ViewBinding implements Unbinder {
  private FenceDetailsActivity target;

  @UiThread
  public FenceDetailsActivity_ViewBinding(FenceDetailsActivity target) {
    // Uses the window's decor view as the search root, so both ids must exist somewhere in the
    // inflated layout or binding fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenceDetailsActivity_ViewBinding(FenceDetailsActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
  }

  @Override
  public void unbind() {
    FenceDetailsActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.map = null;
  }
}
