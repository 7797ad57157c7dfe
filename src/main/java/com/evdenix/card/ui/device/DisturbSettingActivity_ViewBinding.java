/*
 * Binds DisturbSettingActivity's title, list and refresh fields to their views by id and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view,
 * and findRequiredViewAsType fails when a view is missing or has another type. unbind works only
 * once: a second call throws because target is already null, and nulling the fields drops the
 * activity's references to its views.
 */
package com.evdenix.card.ui.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DisturbSettingActivity_ViewBinding implements Unbinder {
  private DisturbSettingActivity target;

  @UiThread
  public DisturbSettingActivity_ViewBinding(DisturbSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisturbSettingActivity_ViewBinding(DisturbSettingActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisturbSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.refresh = null;
  }
}
