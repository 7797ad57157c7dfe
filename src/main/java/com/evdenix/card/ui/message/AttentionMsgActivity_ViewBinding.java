/*
 * Wires the follow-record screen's title, list and refresh layout into an AttentionMsgActivity and
 * clears them again on unbind. Each lookup throws if its id is missing or the view has another
 * type. unbind may run only once, and a null target shows that it already has.
 */
package com.evdenix.card.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AttentionMsgActivity_ViewBinding implements Unbinder {
  private AttentionMsgActivity target;

  @UiThread
  public AttentionMsgActivity_ViewBinding(AttentionMsgActivity target) {
    // Searches the whole window decor view for the three ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionMsgActivity_ViewBinding(AttentionMsgActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionMsgActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.refresh = null;
  }
}
