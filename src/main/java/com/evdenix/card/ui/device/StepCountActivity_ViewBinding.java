/*
 * Assigns StepCountActivity's title, step list and today's count text from the layout, and nulls
 * them in unbind, which may run only once.
 */
package com.evdenix.card.ui.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class StepCountActivity_ViewBinding implements Unbinder {
  private StepCountActivity target;

  @UiThread
  public StepCountActivity_ViewBinding(StepCountActivity target) {
    // Uses the activity's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepCountActivity_ViewBinding(StepCountActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.todayStep = Utils.findRequiredViewAsType(source, R.id.todayStep, "field 'todayStep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.todayStep = null;
  }
}
