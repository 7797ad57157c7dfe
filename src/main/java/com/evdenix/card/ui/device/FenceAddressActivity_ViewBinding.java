/*
 * Binds FenceAddressActivity's title and addressName fields to their views by id and clears them
 * on unbind. The one-argument constructor searches the activity's window decor view, and a missing
 * view or one of the wrong type makes the lookup fail. unbind may run only once, because the
 * second call finds target null and throws.
 */
package com.evdenix.card.ui.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class FenceAddressActivity_ViewBinding implements Unbinder {
  private FenceAddressActivity target;

  @UiThread
  public FenceAddressActivity_ViewBinding(FenceAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenceAddressActivity_ViewBinding(FenceAddressActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.addressName, "field 'addressName'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenceAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.addressName = null;
  }
}
