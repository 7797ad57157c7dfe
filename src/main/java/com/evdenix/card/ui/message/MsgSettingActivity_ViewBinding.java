/*
 * Looks up the title bar in the activity's view tree and stores it in the activity's title field,
 * then clears that field again on unbind.
 */
package com.evdenix.card.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

/**
 * Only binds the title. There are no click handlers, so unbind just clears the field.
 */
public class MsgSettingActivity_ViewBinding implements Unbinder {
  private MsgSettingActivity target;

  @UiThread
  public MsgSettingActivity_ViewBinding(MsgSettingActivity target) {
    // Without an explicit view, lookups search the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgSettingActivity_ViewBinding(MsgSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or that view is not a
    // TitleView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSettingActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
