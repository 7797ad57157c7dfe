/*
 * Connects MineInfoActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the name, headLayout, male, birthday and relation rows to onViewClicked. The title,
 * head and phone views are only assigned and get no listener. unbind reverses the work: it nulls
 * the activity's fields, removes the listeners and clears its own references, and it may run once
 * per instance.
 */
package com.evdenix.card.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private MineInfoActivity target;

  /**
   * The click-bound views are kept here so that unbind can remove their listeners after the
   * activity's fields have already been nulled.
   */
  private View nameView;

  private View headLayoutView;

  private View maleView;

  private View birthdayView;

  private View relationView;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // findRequiredView fails when the id is missing from the layout, and castView fails when the
    // view is not a MenuView.
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", MenuView.class);
    nameView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished, so a quick double tap does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.male, "field 'male' and method 'onViewClicked'");
    target.male = Utils.castView(view, R.id.male, "field 'male'", MenuView.class);
    maleView = view;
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
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", MenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoActivity target = this.target;
    // A second call throws IllegalStateException, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;
    target.head = null;
    target.headLayout = null;
    target.male = null;
    target.birthday = null;
    target.relation = null;
    target.phone = null;

    // Removing the listeners drops their references to the activity, whose fields are already
    // null.
    nameView.setOnClickListener(null);
    nameView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    maleView.setOnClickListener(null);
    maleView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    relationView.setOnClickListener(null);
    relationView = null;
  }
}
