/*
 * Finds the bind, changeAccpunt and unsubscribe views of a BinderActivity by id and stores them in
 * the activity's fields. A click on any of the three goes to the activity's onViewClicked method.
 * The three views are kept here so that unbind can remove their listeners. unbind also clears the
 * activity's fields and may run only once for each binding.
 */
package com.evdenix.card.ui.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.card.R;

public class BinderActivity_ViewBinding implements Unbinder {
  private BinderActivity target;

  private View bindView;
  private View changeAccpuntView;
  private View unsubscribeView;

  public BinderActivity_ViewBinding(BinderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BinderActivity_ViewBinding(final BinderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bind, "field 'bind' and method 'onViewClicked'");
    target.bind = Utils.castView(view, R.id.bind, "field 'bind'", TextView.class);
    bindView = view;
    // The debouncing listener suppresses rapid repeated clicks, which stops a quick double tap
    // from, for example, starting two delete-account flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeAccpunt, "field 'changeAccpunt' and method 'onViewClicked'");
    target.changeAccpunt = Utils.castView(view, R.id.changeAccpunt, "field 'changeAccpunt'", TextView.class);
    changeAccpuntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unsubscribe, "field 'unsubscribe' and method 'onViewClicked'");
    target.unsubscribe = Utils.castView(view, R.id.unsubscribe, "field 'unsubscribe'", TextView.class);
    unsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BinderActivity target = this.target;
    // A repeated unbind throws here rather than running setOnClickListener on view references that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later call hits the guard above.
    this.target = null;

    target.bind = null;
    target.changeAccpunt = null;
    target.unsubscribe = null;

    // Removing the listeners drops their captured reference to the activity, and then the views
    // themselves are released.
    bindView.setOnClickListener(null);
    bindView = null;
    changeAccpuntView.setOnClickListener(null);
    changeAccpuntView = null;
    unsubscribeView.setOnClickListener(null);
    unsubscribeView = null;
  }
}
