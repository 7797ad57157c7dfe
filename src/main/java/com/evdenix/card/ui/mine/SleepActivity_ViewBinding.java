/*
 * Binds the title, two time rows and check box of SleepActivity to its layout, and routes clicks
 * on the rows and the check box to onViewClicked. The three clickable views are kept in fields so
 * that unbind can detach their listeners.
 */
package com.evdenix.card.ui.mine;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class SleepActivity_ViewBinding implements Unbinder {
  private SleepActivity target;

  /**
   * Kept only so that unbind can remove the listener set on the start row.
   */
  private View startView;

  private View endView;

  private View onoffView;

  public SleepActivity_ViewBinding(SleepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SleepActivity_ViewBinding(final SleepActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // Throws if the layout has no view with this id; the message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onViewClicked'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", MenuView.class);
    startView = view;
    // The debouncing listener ignores repeated clicks that land before the next main-loop pass. A
    // double tap therefore does not open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.end, "field 'end' and method 'onViewClicked'");
    target.end = Utils.castView(view, R.id.end, "field 'end'", MenuView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.onoff, "field 'onoff' and method 'onViewClicked'");
    target.onoff = Utils.castView(view, R.id.onoff, "field 'onoff'", CheckedTextView.class);
    onoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SleepActivity target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.start = null;
    target.end = null;
    target.onoff = null;

    // The listeners are removed so the views no longer hold a reference to the activity.
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    onoffView.setOnClickListener(null);
    onoffView = null;
  }
}
