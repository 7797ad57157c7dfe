/*
 * Connects AttentionStudentActivity's annotated fields to views found in a layout, and routes
 * clicks on the relation and config views to its onViewClicked. The one-argument constructor
 * searches the activity's decor view. Each lookup requires the view to be present with the
 * expected type. unbind clears every field and both click listeners, and it can run only once per
 * instance.
 */
package com.evdenix.card.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class AttentionStudentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AttentionStudentActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been cleared.
   */
  private View relationView;

  private View configView;

  public AttentionStudentActivity_ViewBinding(AttentionStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttentionStudentActivity_ViewBinding(final AttentionStudentActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", MenuView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", MenuView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", MenuView.class);
    // Looked up as a plain View first, so one reference serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.relation, "field 'relation' and method 'onViewClicked'");
    target.relation = Utils.castView(view, R.id.relation, "field 'relation'", MenuView.class);
    relationView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.devicePhone = Utils.findRequiredViewAsType(source, R.id.devicePhone, "field 'devicePhone'", MenuView.class);
    view = Utils.findRequiredView(source, R.id.config, "field 'config' and method 'onViewClicked'");
    target.config = Utils.castView(view, R.id.config, "field 'config'", TextView.class);
    configView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AttentionStudentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.nickname = null;
    target.head = null;
    target.headLayout = null;
    target.male = null;
    target.birthday = null;
    target.relation = null;
    target.devicePhone = null;
    target.config = null;

    // Removing the listeners drops these views' references to the anonymous classes that hold the
    // activity.
    relationView.setOnClickListener(null);
    relationView = null;
    configView.setOnClickListener(null);
    configView = null;
  }
}
