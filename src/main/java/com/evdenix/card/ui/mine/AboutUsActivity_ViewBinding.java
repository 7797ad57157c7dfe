/*
 * Connects AboutUsActivity to its views: each field is found by id in the given view tree, and the
 * five rows also get a listener that forwards the clicked view to onViewClicked, whose switch on
 * the id chooses the action. unbind reverses this, using its own references to the row views
 * because the activity's fields are already null by then.
 */
package com.evdenix.card.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

/**
 * Binds AboutUsActivity's fields to its layout and sends clicks on the five rows to
 * onViewClicked.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;
  /**
   * The row views are kept here so unbind can remove their listeners after it has set the
   * activity's fields to null.
   */
  private View updateView;
  private View questionView;
  private View usersView;
  private View privacyView;
  private View feedbackView;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // With no explicit view, the whole decor view of the activity's window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: found once as a plain View, cast to MenuView for the field,
    // and given its click listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // findRequiredView throws if the id is absent; the message names both the field and the
    // method, since both depend on this view.
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", MenuView.class);
    updateView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked row, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onViewClicked'");
    target.question = Utils.castView(view, R.id.question, "field 'question'", MenuView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.users, "field 'users' and method 'onViewClicked'");
    target.users = Utils.castView(view, R.id.users, "field 'users'", MenuView.class);
    usersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", MenuView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", MenuView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.version = null;
    target.update = null;
    target.question = null;
    target.users = null;
    target.privacy = null;
    target.feedback = null;

    // Each anonymous listener holds the final target, so removing the listeners stops the views
    // from keeping the activity reachable.
    updateView.setOnClickListener(null);
    updateView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    usersView.setOnClickListener(null);
    usersView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
