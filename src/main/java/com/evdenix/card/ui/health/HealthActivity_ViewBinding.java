/*
 * Connects HealthActivity's four annotated view fields to views looked up by id under a root view,
 * and clears them again on unbind. The fields are package-private, which lets this class, in the
 * same package, assign them directly.
 */
package com.evdenix.card.ui.health;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class HealthActivity_ViewBinding implements Unbinder {
  private HealthActivity target;

  public HealthActivity_ViewBinding(HealthActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public HealthActivity_ViewBinding(HealthActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HealthActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.bg = null;
    target.tl = null;
    target.pager = null;
  }
}
