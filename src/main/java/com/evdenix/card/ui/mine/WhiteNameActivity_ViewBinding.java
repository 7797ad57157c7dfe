/*
 * Binds WhiteNameActivity's title, list and refresh fields to views by id, and no click handlers
 * are bound here. unbind therefore only nulls those three fields. Each lookup is required, so a
 * layout lacking any of these ids fails at construction.
 */
package com.evdenix.card.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WhiteNameActivity_ViewBinding implements Unbinder {
  private WhiteNameActivity target;

  @UiThread
  public WhiteNameActivity_ViewBinding(WhiteNameActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhiteNameActivity_ViewBinding(WhiteNameActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteNameActivity target = this.target;
    // A null target means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.refresh = null;
  }
}
