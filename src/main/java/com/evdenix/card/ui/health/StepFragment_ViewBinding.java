/*
 * Assigns StepFragment's todayStep, list and date fields from views found by id under the root,
 * and nulls them on unbind. Package-private fields let this class, in the same package, set them
 * directly.
 */
package com.evdenix.card.ui.health;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class StepFragment_ViewBinding implements Unbinder {
  private StepFragment target;

  public StepFragment_ViewBinding(StepFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of the wrong type; the quoted text
    // names the field.
    target.todayStep = Utils.findRequiredViewAsType(source, R.id.todayStep, "field 'todayStep'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    StepFragment target = this.target;
    // Calling unbind a second time throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayStep = null;
    target.list = null;
    target.date = null;
  }
}
