/*
 * Assigns QuectionActivity's title and outer list fields from views found by id, with no click
 * handlers. unbind nulls both fields and throws IllegalStateException if called a second time.
 */
package com.evdenix.card.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class QuectionActivity_ViewBinding implements Unbinder {
  private QuectionActivity target;

  @UiThread
  public QuectionActivity_ViewBinding(QuectionActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuectionActivity_ViewBinding(QuectionActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // This is the outer list; the nested list in the header uses the same id and is looked up
    // separately in QuectionActivity.header.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
  }
}
