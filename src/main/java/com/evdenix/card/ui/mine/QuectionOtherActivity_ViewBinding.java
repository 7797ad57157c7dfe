/*
 * Connects the title and list fields of QuectionOtherActivity to views in its layout, and clears
 * them again on unbind.
 */
package com.evdenix.card.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class QuectionOtherActivity_ViewBinding implements Unbinder {
  private QuectionOtherActivity target;

  public QuectionOtherActivity_ViewBinding(QuectionOtherActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public QuectionOtherActivity_ViewBinding(QuectionOtherActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    QuectionOtherActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
  }
}
