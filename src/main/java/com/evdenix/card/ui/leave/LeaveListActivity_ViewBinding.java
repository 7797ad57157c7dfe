/*
 * Sets LeaveListActivity's three view fields from views found under a root view and clears them on
 * unbind. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup is required, so a missing id or a wrong view type fails during binding and not at first
 * use.
 */
package com.evdenix.card.ui.leave;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LeaveListActivity_ViewBinding implements Unbinder {
  private LeaveListActivity target;

  public LeaveListActivity_ViewBinding(LeaveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaveListActivity_ViewBinding(LeaveListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LeaveListActivity target = this.target;
    // unbind may run only once: after the first call target is null, and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.refresh = null;
  }
}
