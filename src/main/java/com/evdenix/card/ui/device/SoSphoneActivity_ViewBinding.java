/*
 * Assigns SoSphoneActivity's title and its four phone input fields from the layout, and clears
 * them again in unbind. No click listeners are attached here; the save action is set in initView.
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

public class SoSphoneActivity_ViewBinding implements Unbinder {
  private SoSphoneActivity target;

  @UiThread
  public SoSphoneActivity_ViewBinding(SoSphoneActivity target) {
    // Searches the activity's decor view, so all five ids must be present in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoSphoneActivity_ViewBinding(SoSphoneActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.phone1 = Utils.findRequiredViewAsType(source, R.id.phone1, "field 'phone1'", ClearEditText.class);
    target.phone2 = Utils.findRequiredViewAsType(source, R.id.phone2, "field 'phone2'", ClearEditText.class);
    target.phone3 = Utils.findRequiredViewAsType(source, R.id.phone3, "field 'phone3'", ClearEditText.class);
    target.phone4 = Utils.findRequiredViewAsType(source, R.id.phone4, "field 'phone4'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoSphoneActivity target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.phone1 = null;
    target.phone2 = null;
    target.phone3 = null;
    target.phone4 = null;
  }
}
