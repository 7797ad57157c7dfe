/*
 * Finds the views of a BindStudentActivity layout by id and stores them in the activity's fields.
 * Clicks on male, birthday, relation, config and headLayout are all routed to the activity's
 * single onViewClicked method, which tells them apart by view id. The views that received
 * listeners are also kept here so that unbind can detach them. unbind clears both the activity's
 * fields and this object's view references, and it may run only once for each binding.
 */
package com.evdenix.card.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class BindStudentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null doubles as the marker that the bindings are already cleared.
   */
  private BindStudentActivity target;

  /**
   * Only the views that got click listeners are held here, because unbind needs them to remove
   * those listeners. Views bound without a listener, such as title, devicePhone, nickname and
   * head, need no entry.
   */
  private View maleView;
  private View birthdayView;
  private View relationView;
  private View configView;
  private View headLayoutView;

  public BindStudentActivity_ViewBinding(BindStudentActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set when this runs, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public BindStudentActivity_ViewBinding(final BindStudentActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    View view;
    // The view is looked up as a plain View first so the same reference can be cast for the field,
    // saved for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.male, "field 'male' and method 'onViewClicked'");
    target.male = Utils.castView(view, R.id.male, "field 'male'", MenuView.class);
    maleView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a double tap does not
    // trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", MenuView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation, "field 'relation' and method 'onViewClicked'");
    target.relation = Utils.castView(view, R.id.relation, "field 'relation'", MenuView.class);
    relationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.devicePhone = Utils.findRequiredViewAsType(source, R.id.devicePhone, "field 'devicePhone'", ClearEditText.class);
    // config is bound as a TextView, not a MenuView like the other clickable rows; the cast checks
    // the layout's actual type.
    view = Utils.findRequiredView(source, R.id.config, "field 'config' and method 'onViewClicked'");
    target.config = Utils.castView(view, R.id.config, "field 'config'", TextView.class);
    configView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", ClearEditText.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout' and method 'onViewClicked'");
    target.headLayout = Utils.castView(view, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindStudentActivity target = this.target;
    // A second unbind call fails here instead of running setOnClickListener on views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so the guard above trips on any later call.
    this.target = null;

    target.title = null;
    target.male = null;
    target.birthday = null;
    target.relation = null;
    target.devicePhone = null;
    target.config = null;
    target.nickname = null;
    target.head = null;
    target.headLayout = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable after unbind.
    maleView.setOnClickListener(null);
    maleView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    relationView.setOnClickListener(null);
    relationView = null;
    configView.setOnClickListener(null);
    configView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
  }
}
