/*
 * Binds FenceActivity's title and list fields to their views by id and clears them again on
 * unbind. The one-argument constructor looks the views up in the activity's window decor view, and
 * a missing or wrongly typed view makes the lookup fail. A second unbind throws because target has
 * already been set to null.
 */
package com.evdenix.card.ui.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FenceActivity_ViewBinding implements Unbinder {
  private FenceActivity target;

  @UiThread
  public FenceActivity_ViewBinding(FenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenceActivity_ViewBinding(FenceActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
  }
}
